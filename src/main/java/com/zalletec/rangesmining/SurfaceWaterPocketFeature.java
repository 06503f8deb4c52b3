/*
 * Carves a small round pond into level surface ground during world generation and rings it with
 * sugar cane. place first checks the config toggle and a percent roll, then picks a center inside
 * the 16-by-16 column square holding the origin. Every disk cell is checked before any water is
 * written, so a rejected pond changes no blocks. Cane is then tried only on cells that touch the
 * disk and sit at the same ground height.
 */
package com.zalletec.rangesmining;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class SurfaceWaterPocketFeature extends Feature<NoneFeatureConfiguration> {
    public SurfaceWaterPocketFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        if (!Config.SURFACE_WATER_POCKETS.get()) {
            return false;
        }

        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        // nextInt(100) yields 0 to 99, so a chance of 25 passes on rolls 0 through 24, while 0
        // never passes.
        if (random.nextInt(100) >= Config.SURFACE_WATER_POCKET_CHANCE.get()) {
            return false;
        }

        // floorDiv rounds toward negative infinity, so an origin x of -1 maps to square start -16,
        // not 0.
        int originX = Math.floorDiv(context.origin().getX(), 16) * 16;
        int originZ = Math.floorDiv(context.origin().getZ(), 16) * 16;
        // An offset of 5 to 10 with a radius of at most 3 keeps the disk between 2 and 13 blocks
        // from the square start.
        int centerX = originX + 5 + random.nextInt(6);
        int centerZ = originZ + 5 + random.nextInt(6);
        // A radius of 2 covers 13 cells and a radius of 3 covers 29 under inside().
        int radius = 2 + random.nextInt(2);
        // The heightmap gives the first Y above the top solid block, so subtracting one yields the
        // ground block that becomes water.
        int waterY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, centerX, centerZ) - 1;

        // Also keeps waterY + 1 and the stacked cane above it below the build limit.
        if (waterY < level.getSeaLevel() - 4 || waterY > level.getMaxBuildHeight() - 3) {
            return false;
        }

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (!inside(x, z, radius)) {
                    continue;
                }

                int worldX = centerX + x;
                int worldZ = centerZ + z;
                if (worldX < originX || worldX >= originX + 16 || worldZ < originZ || worldZ >= originZ + 16) {
                    return false;
                }

                int floorY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, worldX, worldZ) - 1;
                // Any differing height aborts, so the pond surface is flat.
                if (floorY != waterY) {
                    return false;
                }

                pos.set(worldX, waterY, worldZ);
                BlockState floor = level.getBlockState(pos);
                if (!naturalGround(floor) || level.getBlockEntity(pos) != null) {
                    return false;
                }

                pos.set(worldX, waterY + 1, worldZ);
                if (!level.getBlockState(pos).isAir()) {
                    return false;
                }

                pos.set(worldX, waterY - 1, worldZ);
                // The block under each water cell must be a full solid block to hold the water.
                if (!level.getBlockState(pos).isSolidRender(level, pos)) {
                    return false;
                }
            }
        }

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (inside(x, z, radius)) {
                    pos.set(centerX + x, waterY, centerZ + z);
                    level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }

        for (int x = -radius - 1; x <= radius + 1; x++) {
            for (int z = -radius - 1; z <= radius + 1; z++) {
                // Picks cells outside the disk that share an edge with a disk cell.
                if (inside(x, z, radius) || !besideWater(x, z, radius)) {
                    continue;
                }

                int worldX = centerX + x;
                int worldZ = centerZ + z;
                // The random roll only happens after the bounds check passes, because of
                // short-circuiting.
                if (worldX < originX || worldX >= originX + 16 || worldZ < originZ || worldZ >= originZ + 16
                        || random.nextInt(4) != 0
                        || level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, worldX, worldZ) - 1 != waterY) {
                    continue;
                }

                pos.set(worldX, waterY, worldZ);
                if (!naturalGround(level.getBlockState(pos))) {
                    continue;
                }

                pos.set(worldX, waterY + 1, worldZ);
                BlockState sugarCane = Blocks.SUGAR_CANE.defaultBlockState();
                // canSurvive runs after the water is placed, so the new pond can satisfy cane's
                // need for adjacent water.
                if (level.getBlockState(pos).isAir() && sugarCane.canSurvive(level, pos)) {
                    level.setBlock(pos, sugarCane, Block.UPDATE_CLIENTS);
                    // Half the time a second cane block is stacked on top; its survival check
                    // rests on the first cane.
                    if (random.nextBoolean()) {
                        pos.move(0, 1, 0);
                        if (level.getBlockState(pos).isAir() && sugarCane.canSurvive(level, pos)) {
                            level.setBlock(pos, sugarCane, Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }
        // Returns true once water is written, even if no cane was placed.
        return true;
    }

    private static boolean inside(int x, int z, int radius) {
        return x * x + z * z <= radius * radius;
    }

    private static boolean besideWater(int x, int z, int radius) {
        return inside(x - 1, z, radius)
                || inside(x + 1, z, radius)
                || inside(x, z - 1, radius)
                || inside(x, z + 1, radius);
    }

    /**
     * Only these seven surface blocks may be turned into water or hold cane.
     */
    private static boolean naturalGround(BlockState state) {
        return state.is(Blocks.GRASS_BLOCK)
                || state.is(Blocks.DIRT)
                || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.PODZOL)
                || state.is(Blocks.SAND)
                || state.is(Blocks.RED_SAND)
                || state.is(Blocks.MUD);
    }
}
