// Stand-in for the game's cooking book categories.
package net.minecraft.world.item.crafting;

import java.util.Locale;

import com.mojang.serialization.Codec;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC;

    /**
     * An unknown name throws from valueOf here, where the game's codec gives a parse error.
     */
    public static final Codec<CookingBookCategory> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), category -> category.name().toLowerCase(Locale.ROOT));
}
