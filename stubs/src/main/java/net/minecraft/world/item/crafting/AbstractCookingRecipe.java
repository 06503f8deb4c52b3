// Stand-in for the game's cooking recipe: one ingredient, a result, experience and time.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    protected final RecipeType<?> type;
    protected final CookingBookCategory category;
    protected final String group;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    protected final float experience;
    protected final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.category = category;
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public interface Factory<T extends AbstractCookingRecipe> {
        T create(String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime);
    }

    static <T extends AbstractCookingRecipe> MapCodec<T> codec(Factory<T> factory, int defaultTime) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter((T recipe) -> recipe.group),
                CookingBookCategory.CODEC.optionalFieldOf("category", CookingBookCategory.MISC).forGetter((T recipe) -> recipe.category),
                Ingredient.CODEC.fieldOf("ingredient").forGetter((T recipe) -> recipe.ingredient),
                ItemStack.CODEC.fieldOf("result").forGetter((T recipe) -> recipe.result),
                Codec.FLOAT.optionalFieldOf("experience", 0.0F).forGetter((T recipe) -> recipe.experience),
                Codec.INT.optionalFieldOf("cookingtime", defaultTime).forGetter((T recipe) -> recipe.cookingTime)
        ).apply(instance, factory::create));
    }

    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return true; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeType<?> getType() { return type; }
    @Override public String getGroup() { return group; }

    @Override public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> list = NonNullList.create();
        list.add(ingredient);
        return list;
    }

    public float getExperience() { return experience; }
    public int getCookingTime() { return cookingTime; }
    public CookingBookCategory category() { return category; }
}
