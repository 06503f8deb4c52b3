// Stand-in for the game's shaped pattern: a grid of ingredients, matched as given or mirrored.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.NonNullList;

public final class ShapedRecipePattern {
    private record Data(Map<String, Ingredient> key, List<String> pattern) {}

    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.<Data>mapCodec(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(Data::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(Data::pattern)
    ).apply(instance, Data::new)).xmap(ShapedRecipePattern::fromData, pattern -> {
        // The game's codec can write a pattern back.
        throw new UnsupportedOperationException("The stand-in does not write recipes");
    });

    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
    }

    /**
     * There are no checks for an empty pattern, more than three rows or columns, rows of unequal
     * width or unused key symbols, all of which the game's rejects; a short row throws from
     * charAt.
     */
    private static ShapedRecipePattern fromData(Data data) {
        int height = data.pattern().size();
        int width = data.pattern().isEmpty() ? 0 : data.pattern().get(0).length();
        NonNullList<Ingredient> ingredients = NonNullList.withSize(width * height, Ingredient.EMPTY);
        for (int y = 0; y < height; y++) {
            String row = data.pattern().get(y);
            for (int x = 0; x < width; x++) {
                String symbol = String.valueOf(row.charAt(x));
                Ingredient ingredient = symbol.equals(" ") ? Ingredient.EMPTY : data.key().get(symbol);
                // This throws out of parsing, where the game's returns a parse error instead.
                if (ingredient == null) throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                ingredients.set(x + y * width, ingredient);
            }
        }
        return new ShapedRecipePattern(width, height, ingredients);
    }

    public int width() { return width; }
    public int height() { return height; }
    public NonNullList<Ingredient> ingredients() { return ingredients; }

    public boolean matches(CraftingInput input) {
        if (input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ingredient.test(input.getItem(x, y))) return false;
            }
        }
        return true;
    }
}
