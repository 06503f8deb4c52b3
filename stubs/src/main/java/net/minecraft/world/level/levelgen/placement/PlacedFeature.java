// Stand-in for the game's placed feature: a configured feature and the placement modifiers that
// choose where it goes.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryCodecs;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    public static final Codec<PlacedFeature> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ConfiguredFeature.CODEC.fieldOf("feature").forGetter(PlacedFeature::feature),
            PlacementModifier.CODEC.listOf().optionalFieldOf("placement", List.of()).forGetter(PlacedFeature::placement)
    ).apply(instance, PlacedFeature::new));
    public static final Codec<Holder<PlacedFeature>> CODEC = RegistryCodecs.holder(Registries.PLACED_FEATURE);
    public static final Codec<HolderSet<PlacedFeature>> LIST_CODEC = RegistryCodecs.homogeneousList(Registries.PLACED_FEATURE);
    public static final Codec<List<HolderSet<PlacedFeature>>> LIST_OF_LISTS_CODEC = LIST_CODEC.listOf();

    public Stream<ConfiguredFeature<?, ?>> getFeatures() {
        return feature.value().getFeatures();
    }

    /** Runs each modifier over the positions in turn, then places the feature at each one left. */
    public boolean placeWithBiomeCheck(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        PlacementContext context = new PlacementContext(level, generator, Optional.of(this));
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : placement) {
            positions = positions.flatMap(pos -> modifier.getPositions(context, random, pos));
        }
        ConfiguredFeature<?, ?> configured = feature.value();
        boolean placed = false;
        for (BlockPos pos : positions.toList()) {
            placed |= configured.place(level, generator, random, pos);
        }
        return placed;
    }

    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // The game's place gives the context no top feature, so biome filters skip their check;
        // this stub checks as placeWithBiomeCheck does.
        return placeWithBiomeCheck(level, generator, random, origin);
    }
}
