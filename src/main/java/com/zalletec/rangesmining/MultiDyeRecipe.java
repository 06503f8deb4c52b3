/*
 * Crafting recipe that recolours one eligible armour piece, shield or horse armour using dyes
 * placed around it. Both matches() and assemble() start from grid(), which rebuilds a 3x3 view
 * with the piece at index 4. matches() accepts dyes only in the SLOT positions. assemble() stores
 * each dye's firework colour under the KEYS entry at the same position.
 */
package com.zalletec.rangesmining;

import java.util.Arrays;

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

public final class MultiDyeRecipe extends CustomRecipe {
    public MultiDyeRecipe(CraftingBookCategory category) { super(category); }

    /**
     * Row-major 3x3 indices: 1 is top middle, 5 is middle right and 7 is bottom middle; SLOT[i]
     * pairs with KEYS[i].
     */
    private static final int[] SLOT = {1, 5, 7};
    private static final String[] KEYS = {"rm_panels", "rm_trim", "rm_cloth"};

    /**
     * Compares by identity against catalog entries keyed "<metal id>_<type>", so each call scans
     * every metal times six types. grid() calls it once per input slot.
     */
    public static boolean eligible(Item item) {
        for (Metal metal : Metal.values())
            for (String type : new String[] {"helmet","chestplate","leggings","boots","shield","horse_armor"})
                if (item == RangesMining.CATALOG.get(metal.id() + "_" + type).get()) return true;
        return false;
    }

    @Override public boolean canCraftInDimensions(int width, int height) { return width >= 3 && height >= 3; }

    /**
     * The game trims empty outer rows and columns from the input, so the 3x3 grid is rebuilt with
     * the one eligible piece at index 4. Null when there is no such piece or a stack lies outside.
     */
    private static ItemStack[] grid(CraftingInput input) {
        int centre = -1;
        for (int i = 0; i < input.size(); i++) {
            if (!eligible(input.getItem(i).getItem())) continue;
            // A second eligible item leaves no single centre to build the grid around, so the
            // input is rejected.
            if (centre >= 0) return null;
            centre = i;
        }
        if (centre < 0) return null;
        ItemStack[] grid = new ItemStack[9];
        Arrays.fill(grid, ItemStack.EMPTY);
        for (int i = 0; i < input.size(); i++) {
            if (input.getItem(i).isEmpty()) continue;
            // Offsets are taken relative to the piece. Example: in a width-2 input with the piece
            // at index 0 and a dye at index 1, x = 1 - 0 + 1 = 2 and y = 0 - 0 + 1 = 1, so the dye
            // lands at grid index 5.
            int x = i % input.width() - centre % input.width() + 1, y = i / input.width() - centre / input.width() + 1;
            // A stack more than one row or column away from the piece cannot fit a grid centred on
            // it.
            if (x < 0 || x > 2 || y < 0 || y > 2) return null;
            grid[x + y * 3] = input.getItem(i);
        }
        return grid;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The grid is rebuilt around the piece so index 4 is the centre and the SLOT indices line up.
        ItemStack[] grid = grid(input);
        if (grid == null) return false;
        int dyes = 0;
        for (int i = 0; i < grid.length; i++) {
            ItemStack stack = grid[i];
            if (stack.isEmpty()) continue;
            if (i == 4) continue;
            // Anything at a corner or at index 3 makes the recipe fail, even if it is a dye.
            if (i != SLOT[0] && i != SLOT[1] && i != SLOT[2]) return false;
            if (!(stack.getItem() instanceof DyeItem)) return false;
            dyes++;
        }
        // A piece with no dye beside it does not match.
        return dyes > 0;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack[] grid = grid(input);
        if (grid == null) return ItemStack.EMPTY;
        // Copying leaves the input stack untouched, and the count is set to 1 even if the centre
        // stack holds more.
        ItemStack copy = grid[4].copy();
        copy.setCount(1);
        for (int i = 0; i < SLOT.length; i++) {
            final int index = i;
            // Empty slots fail the instanceof test, so only the dyes present are applied.
            if (grid[SLOT[i]].getItem() instanceof DyeItem dye) {
                int color = dye.getDyeColor().getFireworkColor();
                CustomData.update(DataComponents.CUSTOM_DATA, copy, tag -> tag.putInt(KEYS[index], color));
                // Only the slot 1 dye also sets the standard dyed colour, with its tooltip flag
                // on.
                if (i == 0) copy.set(DataComponents.DYED_COLOR, new DyedItemColor(color, true));
            }
        }
        return copy;
    }

    @Override public RecipeSerializer<?> getSerializer() { return RangesMining.MULTI_DYE.get(); }
}
