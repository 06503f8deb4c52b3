/*
 * A world-generation feature that fills air pockets underground with solid rock, one whole chunk
 * at a time. It only runs when both cave generation and the solidify option are enabled, and it
 * skips any chunk that holds or references structures. For each column it fills from just above
 * the world bottom up to a ceiling set by the ocean-floor height and a configured cap. It reports
 * whether any block changed.
 */
package com.zalletec.rangesmining;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SolidUndergroundFeature extends Feature<NoneFeatureConfiguration> {
    public SolidUndergroundFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        if (!Config.rangesCaveGenerationEnabled() || !Config.SOLIDIFY_VANILLA_CAVES.get()) return false;
        WorldGenLevel level = context.level();
        // floorDiv keeps negative origins in the right chunk. For example, x = -1 maps to chunk
        // -1, not 0.
        int chunkX = Math.floorDiv(context.origin().getX(), 16);
        int chunkZ = Math.floorDiv(context.origin().getZ(), 16);
        ChunkAccess chunk = level.getChunk(chunkX, chunkZ);
        // Leave chunks that hold or reference structures untouched.
        if (!chunk.getAllStarts().isEmpty() || !chunk.getAllReferences().isEmpty()) return false;
        int startX = chunkX * 16;
        int startZ = chunkZ * 16;
        // The bottom five layers above the minimum build height are never touched.
        int minY = level.getMinBuildHeight() + 5;
        boolean changed = false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = startX; x < startX + 16; x++) {
            for (int z = startZ; z < startZ + 16; z++) {
                int floorY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                // The ceiling stays at least 24 blocks below the column's ocean floor. For
                // example, with a floor at 64 and a cap of 30, filling stops at y = 30, and with a
                // floor at 40 it stops at y = 16.
                int maxY = Math.min(floorY - 24, Config.SOLIDIFY_MAX_Y.get());
                if (maxY <= minY) continue;
                for (int y = minY; y <= maxY; y++) {
                    pos.set(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (naturalVoid(state)) {
                        // Blocks below y = 0 become deepslate and blocks at or above it become
                        // stone. UPDATE_CLIENTS is passed without the neighbour-update flag.
                        level.setBlock(pos, (y < 0 ? Blocks.DEEPSLATE : Blocks.STONE).defaultBlockState(), Block.UPDATE_CLIENTS);
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Only air counts, so water, lava and every other non-air block are left as they are.
     */
    private static boolean naturalVoid(BlockState state) {
        return state.isAir();
    }
}
