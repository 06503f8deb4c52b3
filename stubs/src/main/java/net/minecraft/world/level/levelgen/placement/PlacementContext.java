// Stand-in for the game's placement context: the level, the generator and the placed feature.
package net.minecraft.world.level.levelgen.placement;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record PlacementContext(WorldGenLevel level, ChunkGenerator generator, Optional<PlacedFeature> topFeature) {
    public WorldGenLevel getLevel() { return level; }
    public ChunkGenerator generator() { return generator; }

    /** True when the biome at the position lists this placed feature. */
    public boolean biomePlaces(BlockPos pos) {
        return topFeature.isEmpty() || level.getBiome(pos).value().getGenerationSettings().hasFeature(topFeature.get());
    }
}
