/*
 * Marks a chunk's ore-bearing columns with single rock blocks on the surface: after a seeded
 * chance roll, place visits the flagged columns in random order and puts the given rock on
 * suitable ground, up to a configured count per chunk.
 */
package com.zalletec.rangesmining;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** Small exposed samples above buried ore. */
final class SurfaceRocks {
    private SurfaceRocks() {
    }

    static void place(WorldGenLevel level, int x0, int z0, boolean[] columns, long salt, Block rock) {
        if (!Config.SURFACE_ORE_SAMPLES.get() || Config.SURFACE_ORE_CHANCE.get() == 0) return;
        // Seeded from the world seed, chunk origin and salt, so a chunk always gets the same roll
        // and column order; the extra XOR keeps this stream apart from the vein's own.
        Random rand = new Random(VeinFeature.mix(level.getSeed(), x0, z0, salt ^ 0x52a5f01eL));
        if (rand.nextInt(100) >= Config.SURFACE_ORE_CHANCE.get()) return;

        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < columns.length; i++) if (columns[i]) candidates.add(i);
        Collections.shuffle(candidates, rand);

        int placedRocks = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i : candidates) {
            if (placedRocks >= Config.SURFACE_ORE_MAX_PER_CHUNK.get()) break;
            // Columns are indexed as x offset times 16 plus z offset, so index 37 is x0+2, z0+5.
            int x = x0 + i / 16;
            int z = z0 + i % 16;
            int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
            // The heightmap gives the first free Y above the top block; surfaces at or below sea
            // level minus 2, or within 2 of the build limit, are skipped.
            if (surfaceY <= level.getSeaLevel() - 2 || surfaceY >= level.getMaxBuildHeight() - 2) continue;

            pos.set(x, surfaceY - 1, z);
            if (!validGround(level.getBlockState(pos))) continue;

            pos.set(x, surfaceY, z);
            if (!level.getBlockState(pos).isAir()) continue;
            level.setBlock(pos, rock.defaultBlockState(), Block.UPDATE_CLIENTS);
            placedRocks++;
        }
    }

    private static boolean validGround(BlockState ground) {
        return ground.is(BlockTags.DIRT) || ground.is(BlockTags.SAND) || ground.is(BlockTags.TERRACOTTA)
                || ground.is(BlockTags.BASE_STONE_OVERWORLD) || ground.is(Blocks.GRAVEL) || ground.is(Blocks.SNOW_BLOCK);
    }
}
