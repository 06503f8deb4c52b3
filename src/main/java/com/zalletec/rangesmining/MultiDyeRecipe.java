package com.zalletec.rangesmining;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Colours an armour piece in the centre slot with up to three dyes, each stored as its own colour.
 */
public final class MultiDyeRecipe extends CustomRecipe {
    public MultiDyeRecipe(CraftingBookCategory category) { super(category); }

    /**
     * Row-major 3x3 indices: 1 is top middle, 5 middle right, 7 bottom middle. SLOT[i] writes
     * KEYS[i].
     */
    private static final int[] SLOT = {1, 5, 7};
    private static final String[] KEYS = {"rm_panels", "rm_trim", "rm_cloth"};

    public static boolean eligible(Item item) {
        for (Metal metal : Metal.values())
            for (String type : new String[] {"helmet","chestplate","leggings","boots","shield","horse_armor"})
                if (item == RangesMining.CATALOG.get(metal.id() + "_" + type).get()) return true;
        return false;
    }

    /**
     * Only a grid of at least 3x3 has a centre slot 4.
     */
    @Override public boolean canCraftInDimensions(int width, int height) { return width >= 3 && height >= 3; }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // An exact 3x3 grid is required so index 4 is the centre and the SLOT indices line up.
        if (input.width() != 3 || input.height() != 3 || !eligible(input.getItem(4).getItem())) return false;
        int dyes = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (i == 4) continue;
            // Any item outside the centre and the three dye slots rejects the recipe. At least one
            // dye is needed.
            if (i != SLOT[0] && i != SLOT[1] && i != SLOT[2]) return false;
            if (!(stack.getItem() instanceof DyeItem)) return false;
            dyes++;
        }
        return dyes > 0;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        if (input.width() != 3 || input.height() != 3 || !eligible(input.getItem(4).getItem())) return ItemStack.EMPTY;
        ItemStack copy = input.getItem(4).copy();
        // The result is one item whatever the centre stack count.
        copy.setCount(1);
        for (int i = 0; i < SLOT.length; i++) {
            final int index = i;
            if (input.getItem(SLOT[i]).getItem() instanceof DyeItem dye) {
                int color = dye.getDyeColor().getFireworkColor();
                // A filled slot overwrites its key. An empty slot keeps the value already on the
                // copied item.
                CustomData.update(DataComponents.CUSTOM_DATA, copy, tag -> tag.putInt(KEYS[index], color));
                // Only the first slot also sets the dyed colour, with its tooltip shown.
                if (i == 0) copy.set(DataComponents.DYED_COLOR, new DyedItemColor(color, true));
            }
        }
        return copy;
    }

    @Override public RecipeSerializer<?> getSerializer() { return RangesMining.MULTI_DYE.get(); }
}
