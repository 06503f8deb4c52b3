// Stand-in for the game's recipe serializers: each reads its recipes from data by codec.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", ShapedRecipe.CODEC);
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = register("crafting_shapeless", ShapelessRecipe.CODEC);
    RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = register("smelting", AbstractCookingRecipe.codec(SmeltingRecipe::new, 200));
    RecipeSerializer<BlastingRecipe> BLASTING_RECIPE = register("blasting", AbstractCookingRecipe.codec(BlastingRecipe::new, 100));
    RecipeSerializer<SmokingRecipe> SMOKING_RECIPE = register("smoking", AbstractCookingRecipe.codec(SmokingRecipe::new, 100));
    RecipeSerializer<CampfireCookingRecipe> CAMPFIRE_COOKING_RECIPE = register("campfire_cooking", AbstractCookingRecipe.codec(CampfireCookingRecipe::new, 100));
    RecipeSerializer<StonecutterRecipe> STONECUTTER = register("stonecutting", StonecutterRecipe.CODEC);

    MapCodec<T> codec();

    static <T extends Recipe<?>> RecipeSerializer<T> register(String id, MapCodec<T> codec) {
        // The serializer built here carries only a map codec, unlike the game's recipe
        // serializers, which also supply a stream codec for sending recipes over the network.
        RecipeSerializer<T> serializer = () -> codec;
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, ResourceLocation.withDefaultNamespace(id), serializer);
    }
}
