/*
 * A special crafting recipe that copies a banner's color and patterns onto a metal shield. matches
 * and assemble both run the same scan, so a grid valid for matching always yields the same shield
 * and banner pair when assembled.
 */
package com.zalletec.rangesmining;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class ShieldBannerRecipe extends CustomRecipe {
    public ShieldBannerRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Any grid with at least two cells qualifies, including 2x1, because the recipe has no
        // fixed shape.
        return width * height >= 2;
    }

    /**
     * Scans every slot and returns the shield and the banner, or null. The grid must hold exactly
     * one MetalShieldItem and one BannerItem and nothing else. For example, shield + banner +
     * banner fails, because the second banner finds banner already set and falls through to return
     * null.
     */
    private static ItemStack[] find(CraftingInput input) {
        ItemStack shield = ItemStack.EMPTY;
        ItemStack banner = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (stack.getItem() instanceof MetalShieldItem && shield.isEmpty()) shield = stack;
            else if (stack.getItem() instanceof BannerItem && banner.isEmpty()) banner = stack;
            else return null;
        }
        // A shield that already carries banner patterns is rejected, so a shield cannot be
        // decorated twice.
        if (shield.isEmpty() || banner.isEmpty() || shield.has(DataComponents.BANNER_PATTERNS)) return null;
        return new ItemStack[] {shield, banner};
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return find(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack[] pair = find(input);
        if (pair == null) return ItemStack.EMPTY;
        // The output copies the shield so its other components carry over. The count is forced to
        // 1 even when the input stack holds more.
        ItemStack output = pair[0].copy();
        output.setCount(1);
        BannerItem banner = (BannerItem) pair[1].getItem();
        output.set(DataComponents.BASE_COLOR, banner.getColor());
        // A plain banner has no pattern component, so the shield gets empty layers plus the
        // banner's base color.
        output.set(DataComponents.BANNER_PATTERNS,
            pair[1].getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY));
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RangesMining.SHIELD_BANNER.get();
    }
}
