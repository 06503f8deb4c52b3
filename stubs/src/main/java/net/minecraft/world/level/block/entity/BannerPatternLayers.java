// Stand-in for the game's banner pattern layers component: patterns, each with a colour.
package net.minecraft.world.level.block.entity;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());
    public static final Codec<BannerPatternLayers> CODEC = Layer.CODEC.listOf().xmap(BannerPatternLayers::new, BannerPatternLayers::layers);

    public record Layer(Holder<BannerPattern> pattern, DyeColor color) {
        /**
         * Patterns decode only as inline definitions here; the game's codec also takes the
         * registry id of a pattern.
         */
        public static final Codec<Layer> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                BannerPattern.DIRECT_CODEC.xmap(Holder::direct, Holder::value).fieldOf("pattern").forGetter(Layer::pattern),
                DyeColor.CODEC.fieldOf("color").forGetter(Layer::color)
        ).apply(instance, Layer::new));
    }
}
