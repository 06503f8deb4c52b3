// Stand-in for the game's level reader: blocks, biomes and heights.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);

    /** The y just above the highest block the heightmap counts in that column. */
    int getHeight(Heightmap.Types type, int x, int z);

    DimensionType dimensionType();

    int getSeaLevel();

    boolean isClientSide();
}
