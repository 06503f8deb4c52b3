// Stand-in for the game's placement modifier types: count, in_square, biome and a uniform height range.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public record PlacementModifierType<P extends PlacementModifier>(MapCodec<P> codec) {
    /**
     * The game's count takes an int provider from 0 to 256, so a uniform range also decodes; this
     * stub reads only a plain int.
     */
    public static final PlacementModifierType<Count> COUNT = register("count", Codec.intRange(0, 256).fieldOf("count").xmap(Count::new, Count::count));
    public static final PlacementModifierType<InSquare> IN_SQUARE = register("in_square", MapCodec.unit(new InSquare()));
    public static final PlacementModifierType<BiomeFilter> BIOME_FILTER = register("biome", MapCodec.unit(new BiomeFilter()));
    /**
     * The game's height_range reads one height provider under height; this stub instead reads two
     * plain ints, min_inclusive and max_inclusive, at the top level.
     */
    public static final PlacementModifierType<HeightRange> HEIGHT_RANGE = register("height_range", RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.fieldOf("min_inclusive").forGetter(HeightRange::min),
            Codec.INT.fieldOf("max_inclusive").forGetter(HeightRange::max)
    ).apply(instance, HeightRange::new)));

    private static <P extends PlacementModifier> PlacementModifierType<P> register(String id, MapCodec<P> codec) {
        return Registry.register(BuiltInRegistries.PLACEMENT_MODIFIER_TYPE, ResourceLocation.withDefaultNamespace(id), new PlacementModifierType<>(codec));
    }

    /** Repeats the position count times. */
    public static final class Count extends PlacementModifier {
        private final int count;

        Count(int count) { this.count = count; }

        int count() { return count; }

        @Override public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            return IntStream.range(0, count).mapToObj(i -> pos);
        }

        @Override public PlacementModifierType<?> type() { return COUNT; }
    }

    /** Moves the position to a random column of its chunk. */
    public static final class InSquare extends PlacementModifier {
        @Override public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            return Stream.of(new BlockPos(pos.getX() + random.nextInt(16), pos.getY(), pos.getZ() + random.nextInt(16)));
        }

        @Override public PlacementModifierType<?> type() { return IN_SQUARE; }
    }

    /** Keeps the position only when the biome there places this feature. */
    public static final class BiomeFilter extends PlacementModifier {
        @Override public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            // With no top feature, the stub's context keeps every position, where the game's biome
            // filter throws.
            return context.biomePlaces(pos) ? Stream.of(pos) : Stream.empty();
        }

        @Override public PlacementModifierType<?> type() { return BIOME_FILTER; }
    }

    /** Sets a uniform random height between the two bounds. */
    public static final class HeightRange extends PlacementModifier {
        private final int min;
        private final int max;

        HeightRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        int min() { return min; }
        int max() { return max; }

        @Override public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
            return Stream.of(pos.atY(min + random.nextInt(Math.max(1, max - min + 1))));
        }

        @Override public PlacementModifierType<?> type() { return HEIGHT_RANGE; }
    }
}
