/*
 * Combines one cape and one banner in a crafting grid into a copy of the cape that carries the
 * banner's base color and pattern layers. Both matches and assemble call find, which scans the
 * grid once and returns the two stacks, or null when the grid does not fit; assemble then yields
 * an empty stack.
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

public final class CapeBannerRecipe extends CustomRecipe {
    public CapeBannerRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Two cells is the least that can hold a cape and a banner, so a 1x1 grid (product 1) is
        // refused, while 2x1 or 3x3 pass.
        return width * height >= 2;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return find(input) != null;
    }

    private static ItemStack[] find(CraftingInput input) {
        ItemStack cape = ItemStack.EMPTY;
        ItemStack banner = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            // Only the first cape and the first banner are taken; a second cape, a second banner
            // or any other item fails the whole grid, so cape plus banner plus dirt does not
            // match.
            if (stack.getItem() instanceof CapeItem && cape.isEmpty()) cape = stack;
            else if (stack.getItem() instanceof BannerItem && banner.isEmpty()) banner = stack;
            else return null;
        }
        // A grid holding only one of the two, or neither, also yields null.
        if (cape.isEmpty() || banner.isEmpty()) return null;
        return new ItemStack[] { cape, banner };
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack[] parts = find(input);
        if (parts == null) return ItemStack.EMPTY;
        // Copying leaves the input stack untouched, and the count is set to 1 so a stacked cape
        // still produces a single cape.
        ItemStack result = parts[0].copy();
        result.setCount(1);
        // find only stores a BannerItem stack at index 1, so the cast holds; a banner with no
        // patterns writes an empty layer list, replacing any patterns the cape already had.
        result.set(DataComponents.BASE_COLOR, ((BannerItem) parts[1].getItem()).getColor());
        result.set(DataComponents.BANNER_PATTERNS,
                parts[1].getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY));
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RangesMining.CAPE_BANNER.get();
    }
}
