// Stand-in for the game's recipe manager: recipes read from data/*/recipe, each by the codec of its
// serializer, and looked up by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<Recipe<?>> CODEC = BuiltInRegistries.RECIPE_SERIALIZER.byNameCodec()
            .<Recipe<?>>dispatch("type", Recipe::getSerializer, serializer -> (com.mojang.serialization.MapCodec) serializer.codec());

    private final HolderLookup.Provider registries;
    private Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public RecipeManager(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    /** Reads each recipe file; one that fails to read is logged and skipped, as the game does. */
    public void apply(Map<ResourceLocation, JsonElement> files) {
        Map<ResourceLocation, RecipeHolder<?>> recipes = new LinkedHashMap<>();
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        files.forEach((id, json) -> {
            // Nothing here catches an exception thrown during parsing, so one such file stops the
            // whole load and byName keeps the old recipes; the game catches it, logs it and skips
            // that file.
            DataResult<Recipe<?>> result = CODEC.parse(ops, json);
            result.error().ifPresent(error -> org.slf4j.LoggerFactory.getLogger(RecipeManager.class).error("Parsing error loading recipe {}: {}", id, error.message()));
            result.result().ifPresent(recipe -> recipes.put(id, new RecipeHolder<>(id, recipe)));
        });
        byName = recipes;
    }

    public Collection<RecipeHolder<?>> getRecipes() { return byName.values(); }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<ResourceLocation, RecipeHolder<?>> replaced = new LinkedHashMap<>();
        for (RecipeHolder<?> recipe : recipes) replaced.put(recipe.id(), recipe);
        byName = replaced;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> found = new ArrayList<>();
        for (RecipeHolder<?> holder : byName.values()) if (holder.value().getType() == type) found.add((RecipeHolder<T>) holder);
        return found;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).findFirst();
    }
}
