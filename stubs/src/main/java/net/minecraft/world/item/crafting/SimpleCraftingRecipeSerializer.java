// Stand-in for the game's serializer of special recipes, which carry only a category.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final MapCodec<T> codec;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) {
        this.codec = CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC)
                .xmap(constructor::create, CraftingRecipe::category);
    }

    /**
     * Only a map codec is given here; the game's serializer also has a network stream codec.
     */
    @Override public MapCodec<T> codec() { return codec; }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
