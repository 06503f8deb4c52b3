// Stand-in for the game's chunk generator: the flat terrain (deepslate below y 0, stone up to the
// surface, grass on top, air above), and the decoration pass that runs each biome's placed
// features step by step.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ChunkGenerator {
    public static final int SURFACE_Y = 64;
    private final Holder<Biome> biome;

    public ChunkGenerator(Holder<Biome> biome) {
        this.biome = biome;
    }

    public Holder<Biome> getBiome() { return biome; }

    public int getSeaLevel() { return 63; }

    public int getMinY() { return -64; }

    public int getGenDepth() { return 384; }

    public BlockState terrainAt(int y) {
        if (y < getMinY()) return Blocks.AIR.defaultBlockState();
        if (y == getMinY()) return Blocks.BEDROCK.defaultBlockState();
        if (y < 0) return Blocks.DEEPSLATE.defaultBlockState();
        if (y < SURFACE_Y) return Blocks.STONE.defaultBlockState();
        if (y == SURFACE_Y) return Blocks.GRASS_BLOCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    /** Places the biome's features for one chunk, each step in order, with a random per chunk and feature. */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk) {
        ChunkPos pos = chunk.getPos();
        BlockPos origin = new BlockPos(pos.getMinBlockX(), level.getMinBuildHeight(), pos.getMinBlockZ());
        List<HolderSet<PlacedFeature>> steps = biome.value().getGenerationSettings().features();
        for (int step = 0; step < steps.size(); step++) {
            int index = 0;
            for (Holder<PlacedFeature> feature : steps.get(step)) {
                long seed = level.getSeed() ^ pos.toLong() * 341873128712L ^ (long) step * 132897987541L ^ index++;
                feature.value().placeWithBiomeCheck(level, this, RandomSource.create(seed), origin);
            }
        }
    }
}
