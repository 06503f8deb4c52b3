/*
 * Generates deterministic ore deposits for each configured external ore, one chunk at a time. Each
 * ore divides the world into square cells of its region spacing. A chunk looks at the 3x3 cells
 * around its own, seeds each cell from the world seed, the cell coordinates and a hash of the ore
 * id, and rebuilds that cell's cluster in full. It then writes only the deposit blocks that fall
 * inside the chunk and pass the ore's replace target and biome filter. Overworld ores that placed
 * any block also get surface rocks over the columns that received ore.
 */
package com.zalletec.rangesmining;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class ExternalOreVeinFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Upper bound on blocks in one deposit; createDeposit clamps every configured target to this
     * value.
     */
    public static final int MAX_ORE_BLOCKS = 1024;
    /**
     * At 1024 blocks the horizontal radius in createDeposit is ceil(7 * cbrt(1024 / 96)) = 16, so
     * no deposit cell lies more than 16 blocks from its center horizontally.
     */
    private static final int MAX_HORIZONTAL_OFFSET = 17; // covers every cluster that can touch a chunk
    /**
     * The six face neighbours, so deposits grow as face-connected blobs.
     */
    private static final int[][] DIRECTIONS = {{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}};

    public ExternalOreVeinFeature() { super(NoneFeatureConfiguration.CODEC); }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        if (!ExternalOreConfig.enabled()) return false;
        WorldGenLevel level = context.level();
        List<ExternalOreConfig.RuntimeOre> ores = ExternalOreConfig.oresFor(level.getLevel().dimension());
        if (ores.isEmpty()) return false;

        BlockPos origin = context.origin();
        // floorDiv keeps negative coordinates in the right chunk: origin x = -1 gives chunk -1 and
        // x0 = -16, where plain division would give chunk 0.
        int chunkX = Math.floorDiv(origin.getX(), 16), chunkZ = Math.floorDiv(origin.getZ(), 16);
        int x0 = chunkX * 16, z0 = chunkZ * 16;

        boolean placedAny = false;
        for (ExternalOreConfig.RuntimeOre ore : ores) {
            // Ores with a zero or negative chance are skipped before any cell is rolled.
            if (ore.regionChancePercent() <= 0) continue;
            if (placeOre(level, x0, z0, ore)) placedAny = true;
        }
        // True when at least one ore wrote at least one block.
        return placedAny;
    }

    private static boolean placeOre(WorldGenLevel level, int x0, int z0, ExternalOreConfig.RuntimeOre ore) {
        int spacing = ore.regionSpacingBlocks();
        // floorDiv maps the chunk corner into the cell grid; with spacing 64, x0 = -16 falls in
        // cell -1.
        int cellX = Math.floorDiv(x0, spacing), cellZ = Math.floorDiv(z0, spacing);
        // The salt gives different ores in the same cell independent random sequences.
        int salt = ore.id().hashCode();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        boolean placed = false;
        OreBiomes.Sampler biomes = new OreBiomes.Sampler(level, ore.biomes(), x0, z0);
        // One flag per chunk column, indexed (x - x0) * 16 + (z - z0), recording where ore landed
        // for SurfaceRocks.
        boolean[] oreColumns = new boolean[16 * 16];

        // Neighbouring cells are checked because a cluster centered in an adjacent cell can still
        // reach into this chunk.
        for (int gx = cellX - 1; gx <= cellX + 1; gx++) {
            for (int gz = cellZ - 1; gz <= cellZ + 1; gz++) {
                // The same cell always gets the same seed, whichever chunk asks. The order of
                // draws (chance, cx, cz, cy, target, deposit shape) defines every deposit, so
                // reordering them changes all generated worlds.
                Random random = new Random(mix(level.getSeed(), gx, gz, salt));
                // nextInt(100) yields 0 to 99, so a 25 percent chance passes on rolls 0 through
                // 24.
                if (random.nextInt(100) >= ore.regionChancePercent()) continue;

                // The center lands in the middle third of the cell: with spacing 64 the offset
                // from the cell corner ranges from round(21.76) = 22 to round(42.24) = 42.
                int cx = gx * spacing + (int) Math.round(spacing * (0.34D + random.nextDouble() * 0.32D));
                int cz = gz * spacing + (int) Math.round(spacing * (0.34D + random.nextDouble() * 0.32D));
                // Skipping a cell here leaves its remaining draws unused, which is harmless
                // because each cell builds its own Random.
                if (cx + MAX_HORIZONTAL_OFFSET < x0 || cx - MAX_HORIZONTAL_OFFSET > x0 + 15
                        || cz + MAX_HORIZONTAL_OFFSET < z0 || cz - MAX_HORIZONTAL_OFFSET > z0 + 15) continue;

                // Keeps the center two blocks above the world bottom and three below the top; an
                // ore band outside the world leaves maxY below minY and the cell is skipped.
                int minY = Math.max(level.getMinBuildHeight() + 2, ore.minY());
                int maxY = Math.min(level.getMaxBuildHeight() - 3, ore.maxY());
                if (maxY < minY) continue;
                int cy = minY + random.nextInt(maxY - minY + 1);
                // Vein size is uniform over minVeinBlocks to maxVeinBlocks inclusive.
                int target = ore.minVeinBlocks()
                        + random.nextInt(ore.maxVeinBlocks() - ore.minVeinBlocks() + 1);
                // The whole deposit is built even when most of it lies outside this chunk, since
                // its shape depends on the full random sequence.
                for (BlockPos p : createDeposit(cx, cy, cz, target, random)) {
                    int x = p.getX(), y = p.getY(), z = p.getZ();
                    // Cheap bounds reject before any world query.
                    if (x < x0 || x >= x0 + 16 || z < z0 || z >= z0 + 16
                            || y < level.getMinBuildHeight() + 2 || y >= level.getMaxBuildHeight() - 2) continue;
                    pos.set(x, y, z);
                    BlockState existing = level.getBlockState(pos);
                    if (!canReplace(existing, ore.replace())) continue;

                    // The world query comes before the biome check, and a null state skips the
                    // block.
                    BlockState state = oreState(ore, existing);
                    if (state == null || !biomes.allowed(x, y, z)) continue;
                    level.setBlock(pos, state, Block.UPDATE_CLIENTS);
                    placed = true;
                    // Only columns that actually received ore are flagged.
                    oreColumns[(x - x0) * 16 + (z - z0)] = true;
                }
            }
        }

        // Per-ore surface rocks: the clusters are positionally deterministic so any neighboring chunk can reproduce them.
        if (placed && ore.dimension() == ExternalOreConfig.DimensionTarget.OVERWORLD)
            SurfaceRocks.place(level, x0, z0, oreColumns, salt, RangesMining.GENERIC_ORE_ROCK.get());
        return placed;
    }

    /**
     * Uses the deepslate variant only when one is configured and the replaced block is plain
     * deepslate; otherwise the base ore block.
     */
    private static BlockState oreState(
            ExternalOreConfig.RuntimeOre ore, BlockState existing) {
        if (ore.deepslateBlock() != null && existing.is(Blocks.DEEPSLATE))
            return ore.deepslateBlock().defaultBlockState();
        return ore.block().defaultBlockState();
    }

    /**
     * STONE also accepts deepslate, which is what lets oreState pick the deepslate variant for
     * stone ores.
     */
    private static boolean canReplace(BlockState state, ExternalOreConfig.ReplaceTarget target) {
        return switch (target) {
            case STONE -> state.is(Blocks.STONE) || state.is(Blocks.DEEPSLATE);
            case DEEPSLATE -> state.is(Blocks.DEEPSLATE);
            case NETHER -> state.is(Blocks.NETHERRACK) || state.is(Blocks.BASALT) || state.is(Blocks.BLACKSTONE);
            case END_STONE -> state.is(Blocks.END_STONE);
            case DRIPSTONE -> state.is(Blocks.DRIPSTONE_BLOCK);
            case TERRACOTTA -> isTerracotta(state);
        };
    }

    /**
     * Accepts any minecraft-namespace block whose path ends in "terracotta", so plain, dyed and
     * glazed variants all match; blocks from other namespaces never do.
     */
    private static boolean isTerracotta(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id != null && id.getNamespace().equals("minecraft") && id.getPath().endsWith("terracotta");
    }

    /**
     * Grows a connected blob from the center by adding a random frontier cell each step. It stops
     * at count or when the ellipsoid is exhausted, so the list can be shorter than target.
     */
    private static List<BlockPos> createDeposit(int cx, int cy, int cz, int target, Random random) {
        int count = Math.max(1, Math.min(MAX_ORE_BLOCKS, target));
        // Radii scale with the cube root of the size: count 96 gives 7 horizontally and 4
        // vertically, and count 1 is clamped up to 3 and 2.
        int radius = Math.max(3, (int) Math.ceil(7.0D * Math.cbrt(count / 96.0D)));
        int verticalRadius = Math.max(2, (int) Math.ceil(4.0D * Math.cbrt(count / 96.0D)));
        BlockPos center = new BlockPos(cx, cy, cz);
        List<BlockPos> cells = new ArrayList<>(count);
        List<BlockPos> frontier = new ArrayList<>();
        // Holds packed positions so each cell enters the frontier at most once.
        Set<Long> queued = new HashSet<>(count * 4);
        cells.add(center);
        queued.add(center.asLong());
        addFrontier(center, cx, cy, cz, radius, verticalRadius, queued, frontier);

        while (cells.size() < count && !frontier.isEmpty()) {
            // Picking a random frontier index is what makes the shape irregular; the same Random
            // gives the same shape in every chunk.
            BlockPos next = frontier.remove(random.nextInt(frontier.size()));
            cells.add(next);
            addFrontier(next, cx, cy, cz, radius, verticalRadius, queued, frontier);
        }
        return cells;
    }

    /**
     * Queues each unseen face neighbour of parent that lies inside the ellipsoid; dividing by the
     * radii gives a normalized distance, kept only when it is at most 1.
     */
    private static void addFrontier(BlockPos parent, int cx, int cy, int cz, int radius, int verticalRadius,
            Set<Long> queued, List<BlockPos> frontier) {
        for (int[] direction : DIRECTIONS) {
            int x = parent.getX() + direction[0], y = parent.getY() + direction[1], z = parent.getZ() + direction[2];
            double dx = (x - cx) / (double) radius, dy = (y - cy) / (double) verticalRadius, dz = (z - cz) / (double) radius;
            if (dx * dx + dy * dy + dz * dz > 1.0D) continue;
            BlockPos next = new BlockPos(x, y, z);
            if (queued.add(next.asLong())) frontier.add(next);
        }
    }

    /**
     * Folds seed, cell coordinates and salt into one long, then applies xor-shift and multiply
     * rounds so neighbouring cells get unrelated seeds.
     */
    private static long mix(long seed, int x, int z, long salt) {
        long value = seed ^ x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL ^ salt;
        value ^= value >>> 33; value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33; value *= 0xC4CEB9FE1A85EC53L;
        return value ^ (value >>> 33);
    }
}
