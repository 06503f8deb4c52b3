/*
 * Generates large ore deposits that cross chunk borders. The world is split into square cells of a
 * configured spacing, and each chunk rebuilds every vein from the 3 by 3 cells around its own from
 * a random stream that depends only on world seed, cell and deposit, keeping just the blocks
 * inside itself, so neighbouring chunks agree on one vein shape. createDeposit grows the shape,
 * the blocks are filtered by height, host rock and biome, and oreState picks the ore; columns that
 * got ore go to SurfaceRocks when the deposit is a Metal.
 */
package com.zalletec.rangesmining;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * One instance serves one deposit id; the vanilla flag, and whether the id is a configured nether
 * resource ore, select the config values, height range, host rock and ore block used.
 */
public final class VeinFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Bounds on vein size enforced in createDeposit whatever the configured min and max are.
     */
    public static final int MIN_ORE_BLOCKS = 1;
    public static final int MAX_ORE_BLOCKS = 1024;
    /**
     * The largest horizontal radius is 16 at 1024 blocks (7 times the cube root of 1024/96 is
     * about 15.4, rounded up), so a center more than 17 blocks outside the chunk cannot reach it.
     */
    private static final int MAX_HORIZONTAL_OFFSET = 17;
    private static final int[][] DIRECTIONS = {
            {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}
    };
    private final String deposit;
    private final boolean vanilla;

    public VeinFeature(String deposit) {
        this(deposit, false);
    }

    public VeinFeature(String deposit, boolean vanilla) {
        super(NoneFeatureConfiguration.CODEC);
        this.deposit = deposit;
        this.vanilla = vanilla;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        boolean resourceOre = !vanilla && Config.NETHER_RESOURCE_ORES.containsKey(deposit);
        // Each kind has its own enable switch: vanilla veins, nether resource ores, or large
        // deposits.
        if (vanilla ? !Config.generateVanillaVein(deposit) : resourceOre ? !Config.netherResourceEnabled(deposit) : !Config.generateLargeDeposit(deposit)) return false;
        WorldGenLevel level = context.level();
        // Resource ores are only placed when generating in the overworld.
        if (resourceOre && level.getLevel().dimension() != Level.OVERWORLD) return false;
        BlockPos origin = context.origin();
        // Work is per chunk: the origin is snapped to its chunk's minimum corner, e.g. X -5 gives
        // chunk -1 and x0 -16.
        int chunkX = Math.floorDiv(origin.getX(), 16);
        int chunkZ = Math.floorDiv(origin.getZ(), 16);
        int x0 = chunkX * 16;
        int z0 = chunkZ * 16;

        // Null for vanilla veins or when no Metal has this id; a null metal also turns off surface
        // rocks.
        Metal metal = vanilla ? null : metalType();
        int spacing = vanilla ? Config.vanillaRegionSpacing(deposit)
                : resourceOre ? Config.resourceRegionSpacing(deposit) : Config.regionSpacing(deposit);
        int chancePercent = vanilla ? Config.vanillaRegionChancePercent(deposit)
                : resourceOre ? Config.resourceRegionChancePercent(deposit) : Config.regionChancePercent(deposit);
        if (chancePercent <= 0) return false;
        int minBlocks = vanilla ? Config.vanillaMinVeinBlocks(deposit)
                : resourceOre ? Config.resourceMinVeinBlocks(deposit) : Config.minVeinBlocks(deposit);
        // Raised to minBlocks so the size roll below always has a bound of at least 1.
        int maxBlocks = Math.max(minBlocks, vanilla ? Config.vanillaMaxVeinBlocks(deposit)
                : resourceOre ? Config.resourceMaxVeinBlocks(deposit) : Config.maxVeinBlocks(deposit));
        int cellX = Math.floorDiv(x0, spacing);
        int cellZ = Math.floorDiv(z0, spacing);

        // Vanilla veins are not biome-filtered.
        OreBiomes.Sampler biomes = vanilla ? null : new OreBiomes.Sampler(
                level, resourceOre ? Config.netherBiomeFilter(deposit) : Config.biomeFilter(deposit), x0, z0);
        boolean[] oreBearingColumns = new boolean[16 * 16];
        boolean placed = false;
        BlockPos.MutableBlockPos position = new BlockPos.MutableBlockPos();
        // Veins centered in neighbouring cells are rebuilt too, since they can reach into this
        // chunk.
        for (int gx = cellX - 1; gx <= cellX + 1; gx++) {
            for (int gz = cellZ - 1; gz <= cellZ + 1; gz++) {
                // Every chunk scanning this cell seeds it the same way and so rebuilds the same
                // vein; the XOR separates vanilla from mod veins of one id. The order of the
                // random draws below fixes each vein, so reordering them changes every generated
                // world.
                Random rand = new Random(mix(level.getSeed(), gx, gz, deposit.hashCode() ^ (vanilla ? 0x6a09e667L : 0L)));
                if (rand.nextInt(100) >= chancePercent) continue;
                // Centers fall in the middle 34% to 66% of the cell; with spacing 64 and a draw of
                // 0.5 the offset is round(64 * 0.5) = 32.
                int centerX = gx * spacing + (int) Math.round(spacing * (0.34 + rand.nextDouble() * 0.32));
                int centerZ = gz * spacing + (int) Math.round(spacing * (0.34 + rand.nextDouble() * 0.32));
                // Skips veins whose center is too far for any of their blocks to reach this chunk.
                if (centerX + MAX_HORIZONTAL_OFFSET < x0 || centerX - MAX_HORIZONTAL_OFFSET > x0 + 15
                        || centerZ + MAX_HORIZONTAL_OFFSET < z0 || centerZ - MAX_HORIZONTAL_OFFSET > z0 + 15) continue;

                int[] vertical = verticalRange(metal);
                // Inclusive range, e.g. -64..-4 gives 61 possible Y values; the max keeps the
                // bound positive for an inverted range.
                int centerY = vertical[0] + rand.nextInt(Math.max(1, vertical[1] - vertical[0] + 1));
                int target = minBlocks + rand.nextInt(maxBlocks - minBlocks + 1);
                for (BlockPos sample : createDeposit(centerX, centerY, centerZ, target, rand)) {
                    int x = sample.getX();
                    int y = sample.getY();
                    int z = sample.getZ();
                    // Only the part of the vein inside this chunk, and at least 2 blocks from the
                    // build limits, is written.
                    if (x < x0 || x >= x0 + 16 || z < z0 || z >= z0 + 16
                            || y < level.getMinBuildHeight() + 2 || y >= level.getMaxBuildHeight() - 2) continue;

                    position.set(x, y, z);
                    BlockState previous = level.getBlockState(position);
                    // Read before replacement so a deepslate host gets the deepslate ore variant.
                    boolean deep = previous.is(Blocks.DEEPSLATE);
                    if (!canReplace(previous) || biomes != null && !biomes.allowed(x, y, z)) continue;
                    level.setBlock(position, oreState(deep), Block.UPDATE_CLIENTS);
                    placed = true;
                    oreBearingColumns[(x - x0) * 16 + (z - z0)] = true;
                }
            }
        }
        if (placed && !vanilla && metal != null) placeSurfaceEvidence(level, x0, z0, oreBearingColumns);
        return placed;
    }

    /**
     * Grows a face-connected blob from the center by repeatedly taking a random cell from the
     * frontier of unvisited neighbours inside an ellipsoid; it stops at the clamped count or when
     * the ellipsoid is full, so the result can be smaller than target, and the center is always
     * first.
     */
    private static List<BlockPos> createDeposit(int centerX, int centerY, int centerZ, int target, Random rand) {
        int count = Math.max(MIN_ORE_BLOCKS, Math.min(MAX_ORE_BLOCKS, target));
        int radius = radius(count);
        // For 96 blocks the radii are 7 and 4; for 12 blocks they are 4 and 2 (cube root 0.5 gives
        // 3.5 and 2.0, rounded up).
        int verticalRadius = Math.max(2, (int) Math.ceil(4.0D * Math.cbrt(count / 96.0D)));
        BlockPos center = new BlockPos(centerX, centerY, centerZ);
        List<BlockPos> cells = new ArrayList<>(count);
        List<BlockPos> frontier = new ArrayList<>();
        // Holds every position ever added to cells or frontier, so none is added twice.
        Set<Long> queued = new HashSet<>(count * 4);
        cells.add(center);
        queued.add(center.asLong());
        addFrontier(center, centerX, centerY, centerZ, radius, verticalRadius, queued, frontier);
        while (cells.size() < count && !frontier.isEmpty()) {
            BlockPos next = frontier.remove(rand.nextInt(frontier.size()));
            cells.add(next);
            addFrontier(next, centerX, centerY, centerZ, radius, verticalRadius, queued, frontier);
        }
        return cells;
    }

    private static int radius(int target) {
        return Math.max(3, (int) Math.ceil(7.0D * Math.cbrt(target / 96.0D)));
    }

    /**
     * Adds the parent's six face neighbours that lie inside the ellipsoid and were never queued.
     */
    private static void addFrontier(BlockPos parent, int cx, int cy, int cz, int radius, int vRadius,
                                    Set<Long> queued, List<BlockPos> frontier) {
        for (int[] direction : DIRECTIONS) {
            int x = parent.getX() + direction[0];
            int y = parent.getY() + direction[1];
            int z = parent.getZ() + direction[2];
            double dx = (double) (x - cx) / radius;
            double dy = (double) (y - cy) / vRadius;
            double dz = (double) (z - cz) / radius;
            // Normalised ellipsoid test: a point 7 blocks out along x with radius 7 gives exactly
            // 1 and is kept; one step further is rejected.
            if (dx * dx + dy * dy + dz * dz > 1.0D) continue;
            BlockPos next = new BlockPos(x, y, z);
            if (queued.add(next.asLong())) frontier.add(next);
        }
    }

    private void placeSurfaceEvidence(WorldGenLevel level, int x0, int z0, boolean[] columns) {
        SurfaceRocks.place(level, x0, z0, columns, deposit.hashCode(), RangesMining.SURFACE_ROCKS.get(deposit).get());
    }

    private Metal metalType() {
        for (Metal m : Metal.values()) if (m.id().equals(deposit)) return m;
        return null;
    }

    /**
     * Chooses the range for the center Y: nether resource ores first, then the Metal's own bounds,
     * then the vanilla table, then a table for the other mod deposits, with -32..48 as the
     * fallback.
     */
    private int[] verticalRange(Metal metal) {
        if (!vanilla && Config.NETHER_RESOURCE_ORES.containsKey(deposit)) return new int[]{-48, 112};
        if (!vanilla && metal != null) return new int[]{metal.lowY(), metal.highY()};
        if (vanilla) return switch (deposit) {
            case "coal" -> new int[]{0, 192};
            case "copper" -> new int[]{-16, 112};
            case "iron" -> new int[]{-48, 160};
            case "gold" -> new int[]{-64, 48};
            case "redstone" -> new int[]{-64, 15};
            case "lapis" -> new int[]{-48, 64};
            case "diamond" -> new int[]{-64, -4};
            case "emerald" -> new int[]{-16, 224};
            case "nether_quartz", "nether_gold" -> new int[]{10, 118};
            case "ancient_debris" -> new int[]{8, 24};
            default -> new int[]{-32, 48};
        };
        return switch (deposit) {
            case "coal" -> new int[]{12, 118};
            case "quartz" -> new int[]{-38, 42};
            case "lapis" -> new int[]{-48, 30};
            case "redstone" -> new int[]{-60, -10};
            default -> new int[]{-32, 48};
        };
    }

    /**
     * Vanilla nether deposits replace only netherrack, basalt or blackstone; every other deposit
     * replaces only stone and deepslate.
     */
    private boolean canReplace(BlockState previous) {
        if (vanilla && (deposit.startsWith("nether_") || deposit.equals("ancient_debris")))
            return previous.is(Blocks.NETHERRACK) || previous.is(Blocks.BASALT) || previous.is(Blocks.BLACKSTONE);
        return previous.is(Blocks.STONE) || previous.is(Blocks.DEEPSLATE);
    }

    /**
     * Vanilla ids map to vanilla blocks and unknown vanilla ids to plain stone; resource ores use
     * their registered block; other mod deposits use vanilla coal, lapis or redstone, or else the
     * registered block named deposit plus _ore, prefixed with deepslate_ when deep.
     */
    private BlockState oreState(boolean deep) {
        if (vanilla) return switch (deposit) {
            case "coal" -> (deep ? Blocks.DEEPSLATE_COAL_ORE : Blocks.COAL_ORE).defaultBlockState();
            case "copper" -> (deep ? Blocks.DEEPSLATE_COPPER_ORE : Blocks.COPPER_ORE).defaultBlockState();
            case "iron" -> (deep ? Blocks.DEEPSLATE_IRON_ORE : Blocks.IRON_ORE).defaultBlockState();
            case "gold" -> (deep ? Blocks.DEEPSLATE_GOLD_ORE : Blocks.GOLD_ORE).defaultBlockState();
            case "redstone" -> (deep ? Blocks.DEEPSLATE_REDSTONE_ORE : Blocks.REDSTONE_ORE).defaultBlockState();
            case "lapis" -> (deep ? Blocks.DEEPSLATE_LAPIS_ORE : Blocks.LAPIS_ORE).defaultBlockState();
            case "diamond" -> (deep ? Blocks.DEEPSLATE_DIAMOND_ORE : Blocks.DIAMOND_ORE).defaultBlockState();
            case "emerald" -> (deep ? Blocks.DEEPSLATE_EMERALD_ORE : Blocks.EMERALD_ORE).defaultBlockState();
            case "nether_quartz" -> Blocks.NETHER_QUARTZ_ORE.defaultBlockState();
            case "nether_gold" -> Blocks.NETHER_GOLD_ORE.defaultBlockState();
            case "ancient_debris" -> Blocks.ANCIENT_DEBRIS.defaultBlockState();
            default -> Blocks.STONE.defaultBlockState();
        };
        if (Config.NETHER_RESOURCE_ORES.containsKey(deposit))
            return RangesMining.NETHER_RESOURCE_ORE_BLOCKS.get(deposit).get().defaultBlockState();
        return switch (deposit) {
            case "coal" -> (deep ? Blocks.DEEPSLATE_COAL_ORE : Blocks.COAL_ORE).defaultBlockState();
            case "lapis" -> (deep ? Blocks.DEEPSLATE_LAPIS_ORE : Blocks.LAPIS_ORE).defaultBlockState();
            case "redstone" -> (deep ? Blocks.DEEPSLATE_REDSTONE_ORE : Blocks.REDSTONE_ORE).defaultBlockState();
            default -> RangesMining.ORES.get((deep ? "deepslate_" : "") + deposit + "_ore").get().defaultBlockState();
        };
    }

    /**
     * Combines seed, coordinates and salt into one long by XORing the multiplied coordinates, then
     * applies three shift-XOR steps with two multiplications between them.
     */
    static long mix(long seed, int x, int z, long salt) {
        long value = seed ^ x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL ^ salt;
        value ^= value >>> 33;
        value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33;
        value *= 0xC4CEB9FE1A85EC53L;
        return value ^ value >>> 33;
    }
}
