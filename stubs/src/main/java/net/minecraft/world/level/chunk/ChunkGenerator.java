// Stand-in for the game's chunk generator: a flat terrain of block layers over the dimension's
// floor (air below the floor and above the last layer), and the decoration pass that runs each
// biome's placed features step by step.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class ChunkGenerator {
    /** The top of the ground in every dimension's flat terrain. */
    public static final int SURFACE_Y = 64;
    private final Holder<Biome> biome;
    private final DimensionType type;
    private final int seaLevel;
    private final Block[] layers;
    private final int[] layerTops;

    /** Layer i fills from the top of layer i - 1 (or the floor) up to layerTops[i]. */
    public ChunkGenerator(Holder<Biome> biome, DimensionType type, int seaLevel, Block[] layers, int[] layerTops) {
        this.biome = biome;
        this.type = type;
        this.seaLevel = seaLevel;
        this.layers = layers;
        this.layerTops = layerTops;
    }

    public Holder<Biome> getBiome() { return biome; }

    public DimensionType dimensionType() { return type; }

    public int getSeaLevel() { return seaLevel; }

    public BlockState terrainAt(int y) {
        for (int i = 0; y >= type.minY() && i < layers.length; i++) if (y <= layerTops[i]) return layers[i].defaultBlockState();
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
