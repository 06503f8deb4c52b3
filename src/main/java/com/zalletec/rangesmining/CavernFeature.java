/*
 * Carves custom caves into each generated chunk column by column, using only the world seed and
 * block coordinates, so neighbouring chunks agree on every shape. place walks the 16 by 16
 * columns. Each column inside a cave region gets several independent systems: two wavy upper
 * corridors, a deep diagonal corridor and hashed chambers, plus rivers, lava basins and sloped
 * surface entrances when their config flags are on. Each system computes a vertical interval for
 * the column, replaces only listed rock blocks and may theme the floor beneath. All carvers share
 * one mutable position and report whether they changed any block, and that report becomes place's
 * result.
 */
package com.zalletec.rangesmining;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class CavernFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Salts are XORed into the world seed so each cave system draws its own hash stream from one
     * seed; DEEP_SALT and CHAMBER_SALT also serve as the cell multipliers in hashCell.
     */
    private static final long UPPER_SALT = 0x632BE59BD9B4E019L;
    private static final long DEEP_SALT = 0x9E3779B97F4A7C15L;
    private static final long CHAMBER_SALT = 0xC2B2AE3D27D4EB4FL;
    private static final long ENTRANCE_SALT = 0x94D049BB133111EBL;
    private static final long LAVA_SALT = 0xD6E8FEB86659FD93L;

    public CavernFeature() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        // Nothing is carved unless Ranges cave generation and custom caves are both enabled.
        if (!Config.rangesCaveGenerationEnabled() || !Config.CUSTOM_CAVES.get()) {
            return false;
        }

        WorldGenLevel level = ctx.level();
        // Rounds the origin down to its chunk corner; floorDiv keeps negatives right, e.g. x = -5
        // gives -16, not 0, so the loop covers x -16 to -1.
        int x0 = Math.floorDiv(ctx.origin().getX(), 16) * 16;
        int z0 = Math.floorDiv(ctx.origin().getZ(), 16) * 16;
        long seed = level.getSeed();
        boolean any = false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = x0; x < x0 + 16; x++) {
            for (int z = z0; z < z0 + 16; z++) {
                // WORLD_SURFACE_WG is the terrain height during generation. Caves stay at least 12
                // blocks under it, and columns whose ceiling would sit within 10 blocks of the
                // world bottom are skipped entirely.
                int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                int safeCeiling = surface - 12;
                if (safeCeiling <= level.getMinBuildHeight() + 10) {
                    continue;
                }

                // Columns outside every cave region get 0 and skip all systems below, including
                // rivers, lava and entrances, so those appear only inside regions.
                double complexInfluence = caveRegionInfluence(x, z, seed);
                if (complexInfluence <= 0.0D) {
                    continue;
                }

                // Columns near the edge of a cave region get thinner bands.
                double edgeScale = 0.35D + 0.65D * complexInfluence;

                // edgeScale runs from 0.35 at a region edge to 1.0 at its center, e.g. influence
                // 0.2 gives 0.48. The first corridor is a band in each 420-wide strip of x that
                // wanders with z; a column within 17.5 blocks of its center line is carved,
                // tallest on the line.
                double upperA = corridorDistance(x, z, seed, 420, 0.0042D, 0.0095D, 72.0D);
                if (upperA < 17.5D) {
                    // Dome 1 on the center line gives half-height 16, falling to 6 at the edge
                    // before edgeScale; the band's center swings between y 13 and 31 along a slow
                    // sine.
                    double dome = ellipseDome(upperA, 17.5D);
                    double centerY = 22.0D + 9.0D * Math.sin(x * 0.006D + z * 0.004D + phase(seed));
                    any |= carveAirBand(level, pos, x, z, centerY, (6.0D + 10.0D * dome) * edgeScale, safeCeiling, regionKind(x, z, seed), false);
                }

                // Swapping x and z makes this corridor repeat every 510 blocks of z and wander
                // with x, so it crosses the first corridor instead of running beside it. Its
                // center lies between y 1 and 17, with half-height 5 to 14.
                double upperB = corridorDistance(z, x, seed ^ UPPER_SALT, 510, 0.0037D, 0.0077D, 88.0D);
                if (upperB < 14.0D) {
                    double dome = ellipseDome(upperB, 14.0D);
                    double centerY = 9.0D + 8.0D * Math.cos(z * 0.005D - x * 0.003D + phase(seed ^ UPPER_SALT));
                    any |= carveAirBand(level, pos, x, z, centerY, (5.0D + 9.0D * dome) * edgeScale, safeCeiling, regionKind(x, z, seed ^ UPPER_SALT), false);
                }

                // The deep corridor follows lines of constant x + 0.68 z, so it runs diagonally.
                // Its center sits between y -42 and -26, and it is the only band passed deep =
                // true, which turns region 2 floors into deepslate.
                double deep = diagonalDistance(x, z, seed ^ DEEP_SALT, 560, 95.0D);
                if (deep < 18.0D) {
                    double dome = ellipseDome(deep, 18.0D);
                    double centerY = -34.0D + 8.0D * Math.sin((x - z) * 0.0045D + phase(seed ^ DEEP_SALT));
                    any |= carveAirBand(level, pos, x, z, centerY, (7.0D + 11.0D * dome) * edgeScale, safeCeiling, regionKind(x, z, seed ^ DEEP_SALT), true);
                }

                // Order matters: later systems only replace rock, so blocks the corridors already
                // turned to cave air are never flooded by chambers or rivers, and entrances never
                // cut into their water or lava.
                any |= carveRegionalChambers(level, pos, x, z, safeCeiling, seed);
                if (Config.CAVE_RIVERS.get()) {
                    any |= carveRiver(level, pos, x, z, surface, seed);
                }
                if (Config.CAVE_LAVA_BASINS.get()) {
                    any |= carveLavaBasin(level, pos, x, z, safeCeiling, seed);
                }
                if (Config.CAVE_SURFACE_ENTRANCES.get()) {
                    any |= carveSlopedEntrance(level, pos, x, z, surface, seed);
                }
            }
        }

        return any;
    }

    /**
     * Clamps the band to at least 5 blocks above the world bottom and no higher than ceilingLimit,
     * then carves cave air. E.g. centerY 22, halfHeight 16 and ceiling 30 give 6 to 30. A band
     * clamped away entirely returns false, and the floor below is themed only when something was
     * carved.
     */
    private static boolean carveAirBand(WorldGenLevel level, BlockPos.MutableBlockPos pos, int x, int z, double centerY, double halfHeight, int ceilingLimit, int region, boolean deep) {
        int lower = Math.max(level.getMinBuildHeight() + 5, (int) Math.floor(centerY - halfHeight));
        int upper = Math.min(ceilingLimit, (int) Math.ceil(centerY + halfHeight));
        if (upper <= lower) {
            return false;
        }

        boolean changed = carveInterval(level, pos, x, z, lower, upper, Blocks.CAVE_AIR.defaultBlockState(), false);
        if (changed) {
            themeFloor(level, pos, x, z, lower - 1, upper, region, deep);
        }
        return changed;
    }

    /**
     * Each 620-block cell holds one elliptical chamber whose center is jittered up to 95 blocks
     * from the cell middle. The column checks its own cell and its eight neighbours and carves
     * every chamber it lies inside. Horizontal radii range from 46 to 76 and from 52 to 86, and
     * the height tapers with the dome factor toward the rim.
     */
    private static boolean carveRegionalChambers(WorldGenLevel level, BlockPos.MutableBlockPos pos, int x, int z, int ceilingLimit, long seed) {
        boolean changed = false;
        int cellSize = 620;
        int baseCellX = Math.floorDiv(x, cellSize);
        int baseCellZ = Math.floorDiv(z, cellSize);

        for (int cx = baseCellX - 1; cx <= baseCellX + 1; cx++) {
            for (int cz = baseCellZ - 1; cz <= baseCellZ + 1; cz++) {
                long h = hashCell(seed ^ CHAMBER_SALT, cx, cz);
                double centerX = cx * (double) cellSize + cellSize * 0.5D + signedUnit(h) * 95.0D;
                double centerZ = cz * (double) cellSize + cellSize * 0.5D + signedUnit(mix64(h + 17L)) * 95.0D;
                double radiusX = 46.0D + (unit(mix64(h + 31L)) * 30.0D);
                double radiusZ = 52.0D + (unit(mix64(h + 47L)) * 34.0D);
                double nx = (x - centerX) / radiusX;
                double nz = (z - centerZ) / radiusZ;
                double horizontalSq = nx * nx + nz * nz;
                if (horizontalSq >= 1.0D) {
                    continue;
                }

                double dome = Math.sqrt(1.0D - horizontalSq);
                double centerY = -4.0D - unit(mix64(h + 61L)) * 22.0D;
                double radiusY = 16.0D + unit(mix64(h + 73L)) * 12.0D;
                // Near the rim the dome approaches 0, so the 5-block minimum keeps edges roughly
                // 10 blocks tall instead of pinching shut.
                double halfHeight = Math.max(5.0D, radiusY * dome);
                int lower = Math.max(level.getMinBuildHeight() + 5, (int) Math.floor(centerY - halfHeight));
                int upper = Math.min(ceilingLimit, (int) Math.ceil(centerY + halfHeight));
                if (upper <= lower) {
                    continue;
                }

                // About one cell hash in three floods its chamber. The water line sits 3 to 5
                // blocks above the floor but never within 3 of the roof, e.g. lower -30, upper -2
                // and unit 0.6 give min(-5, -30 + 3 + 1) = -26.
                boolean flooded = Config.CAVE_FLOODED_CHAMBERS.get() && Math.floorMod(h, 3L) == 0L;
                int waterSurface = Math.min(upper - 3, lower + 3 + (int) Math.round(unit(mix64(h + 89L)) * 2.0D));

                boolean localChanged = false;
                for (int y = lower; y <= upper; y++) {
                    pos.set(x, y, z);
                    BlockState current = level.getBlockState(pos);
                    if (replaceableRock(current)) {
                        BlockState replacement = flooded && y <= waterSurface ? Blocks.WATER.defaultBlockState() : Blocks.CAVE_AIR.defaultBlockState();
                        level.setBlock(pos, replacement, Block.UPDATE_CLIENTS);
                        localChanged = true;
                    }
                }

                if (localChanged) {
                    // The region is keyed to the chamber center, not the column, so one chamber
                    // gets one theme. Chambers centered below -22 count as deep.
                    int region = regionKind((int) Math.round(centerX), (int) Math.round(centerZ), seed ^ h);
                    themeFloor(level, pos, x, z, lower - 1, upper, region, centerY < -22.0D);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Rivers are bands that repeat every 680 blocks of x and wander with z. Within 7 blocks of the
     * center line the column gets a channel: e.g. centerY -16 and dome 1 give a floor at -21 and a
     * roof at -8, with water from -21 to -17 and cave air above.
     */
    private static boolean carveRiver(WorldGenLevel level, BlockPos.MutableBlockPos pos, int x, int z, int surface, long seed) {
        double distance = riverDistance(x, z, seed);
        double width = 7.0D;
        if (distance >= width) {
            return false;
        }

        double dome = ellipseDome(distance, width);
        int centerY = -16 + (int) Math.round(4.0D * Math.sin((x + z) * 0.005D + phase(seed ^ 0x517CC1B727220A95L)));
        int floorY = centerY - 3 - (int) Math.round(2.0D * dome);
        int upperY = centerY + 5 + (int) Math.round(3.0D * dome);
        // The whole channel is dropped when its roof would come within 12 blocks of the surface,
        // rather than being trimmed like the other bands.
        if (upperY >= surface - 12) {
            return false;
        }

        boolean changed = false;
        for (int y = floorY; y <= upperY; y++) {
            pos.set(x, y, z);
            BlockState current = level.getBlockState(pos);
            if (replaceableRock(current)) {
                BlockState replacement = y <= centerY - 1 ? Blocks.WATER.defaultBlockState() : Blocks.CAVE_AIR.defaultBlockState();
                level.setBlock(pos, replacement, Block.UPDATE_CLIENTS);
                changed = true;
            }
        }

        // The bed below the channel becomes clay in about one column in five by a fixed coordinate
        // pattern, and gravel otherwise. It is placed even when the channel itself changed
        // nothing, and it does not count toward the result.
        pos.set(x, floorY - 1, z);
        if (replaceableRock(level.getBlockState(pos))) {
            level.setBlock(pos, Math.floorMod(x * 31 + z * 17, 5) == 0 ? Blocks.CLAY.defaultBlockState() : Blocks.GRAVEL.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
        return changed;
    }

    /**
     * Only cells with an even hash get a basin, about half of the 920-block cells. Basins center
     * between y -55 and -49 and fill with lava up to -53, or to 4 below the roof if that is lower,
     * with cave air above. Their floors always use region 2 with deep set, which gives deepslate.
     */
    private static boolean carveLavaBasin(WorldGenLevel level, BlockPos.MutableBlockPos pos, int x, int z, int ceilingLimit, long seed) {
        int cellSize = 920;
        int cellX = Math.floorDiv(x, cellSize);
        int cellZ = Math.floorDiv(z, cellSize);
        boolean changed = false;

        for (int cx = cellX - 1; cx <= cellX + 1; cx++) {
            for (int cz = cellZ - 1; cz <= cellZ + 1; cz++) {
                long h = hashCell(seed ^ LAVA_SALT, cx, cz);
                if ((h & 1L) != 0L) {
                    continue;
                }

                double centerX = cx * (double) cellSize + cellSize * 0.5D + signedUnit(h) * 120.0D;
                double centerZ = cz * (double) cellSize + cellSize * 0.5D + signedUnit(mix64(h + 11L)) * 120.0D;
                double radiusX = 38.0D + unit(mix64(h + 23L)) * 30.0D;
                double radiusZ = 42.0D + unit(mix64(h + 37L)) * 34.0D;
                double nx = (x - centerX) / radiusX;
                double nz = (z - centerZ) / radiusZ;
                double horizontalSq = nx * nx + nz * nz;
                if (horizontalSq >= 1.0D) {
                    continue;
                }

                double dome = Math.sqrt(1.0D - horizontalSq);
                double centerY = -49.0D - unit(mix64(h + 53L)) * 6.0D;
                double radiusY = 14.0D + unit(mix64(h + 67L)) * 6.0D;
                int lower = Math.max(level.getMinBuildHeight() + 4, (int) Math.floor(centerY - radiusY * dome));
                int upper = Math.min(ceilingLimit, (int) Math.ceil(centerY + radiusY * dome));
                if (upper <= lower) {
                    continue;
                }

                int lakeSurface = Math.min(upper - 4, -53);
                boolean localChanged = false;
                for (int y = lower; y <= upper; y++) {
                    pos.set(x, y, z);
                    BlockState current = level.getBlockState(pos);
                    if (replaceableRock(current)) {
                        level.setBlock(pos, y <= lakeSurface ? Blocks.LAVA.defaultBlockState() : Blocks.CAVE_AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        localChanged = true;
                    }
                }
                if (localChanged) {
                    themeFloor(level, pos, x, z, lower - 1, upper, 2, true);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * About one 720-block cell in three gets an entrance: a straight 112-block tunnel through a
     * jittered center, in a hashed direction. Rotating the offset by the angle gives along, the
     * position on the tunnel axis, and lateral, the distance off it. t maps along from -56..56
     * onto 0..1.
     */
    private static boolean carveSlopedEntrance(WorldGenLevel level, BlockPos.MutableBlockPos pos, int x, int z, int surface, long seed) {
        int cellSize = 720;
        int cellX = Math.floorDiv(x, cellSize);
        int cellZ = Math.floorDiv(z, cellSize);
        boolean changed = false;

        for (int cx = cellX - 1; cx <= cellX + 1; cx++) {
            for (int cz = cellZ - 1; cz <= cellZ + 1; cz++) {
                long h = hashCell(seed ^ ENTRANCE_SALT, cx, cz);
                if (Math.floorMod(h, 3L) != 0L) {
                    continue;
                }

                double centerX = cx * (double) cellSize + cellSize * 0.5D + signedUnit(h) * 140.0D;
                double centerZ = cz * (double) cellSize + cellSize * 0.5D + signedUnit(mix64(h + 7L)) * 140.0D;
                double angle = unit(mix64(h + 19L)) * Math.PI * 2.0D;
                double dirX = Math.cos(angle);
                double dirZ = Math.sin(angle);
                double dx = x - centerX;
                double dz = z - centerZ;
                double along = dx * dirX + dz * dirZ;
                double lateral = Math.abs(-dx * dirZ + dz * dirX);
                double length = 112.0D;
                double t = (along + length * 0.5D) / length;
                if (t < 0.0D || t > 1.0D) {
                    continue;
                }

                // Width grows from 7 at both ends to 11 at the middle.
                double width = 7.0D + 4.0D * Math.sin(Math.PI * t);
                if (lateral >= width) {
                    continue;
                }
                double lateralDome = ellipseDome(lateral, width);
                // Smoothstep eases the slope at both ends. centerY goes from 4 below the surface
                // at t = 0 to targetY, between 17 and 25, at t = 1; at t = 0.5 smoothT is 0.5,
                // halfway between.
                double smoothT = t * t * (3.0D - 2.0D * t);
                double targetY = 21.0D + 4.0D * Math.sin((centerX + centerZ) * 0.01D);
                double centerY = Mth.lerp(smoothT, surface - 4.0D, targetY);
                double halfHeight = 4.0D + 4.0D * lateralDome;
                int lower = Math.max(level.getMinBuildHeight() + 5, (int) Math.floor(centerY - halfHeight));
                int upper = (int) Math.ceil(centerY + halfHeight);
                // The first tenth of the tunnel is cut right up to the surface to open the mouth;
                // past it the roof stays at least 4 blocks down. Entrances also remove dirt,
                // grass, gravel and sand, but never theme their floor.
                if (t < 0.10D) {
                    upper = surface;
                } else {
                    upper = Math.min(surface - 4, upper);
                }
                if (upper <= lower) {
                    continue;
                }

                for (int y = lower; y <= upper; y++) {
                    pos.set(x, y, z);
                    BlockState current = level.getBlockState(pos);
                    if (replaceableEntrance(current)) {
                        level.setBlock(pos, Blocks.CAVE_AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Shared column loop: replaces each matching block from lower to upper inclusive, using the
     * rock test or the looser entrance test as the flag selects.
     */
    private static boolean carveInterval(WorldGenLevel level, BlockPos.MutableBlockPos pos, int x, int z, int lower, int upper, BlockState replacement, boolean entrance) {
        boolean changed = false;
        for (int y = lower; y <= upper; y++) {
            pos.set(x, y, z);
            BlockState current = level.getBlockState(pos);
            if (entrance ? replaceableEntrance(current) : replaceableRock(current)) {
                level.setBlock(pos, replacement, Block.UPDATE_CLIENTS);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Skips floors within 2 blocks of the world bottom, floors not below the cave top, and floors
     * that are not rock, so water, lava or ores underneath stay. A coordinate hash leaves about
     * one column in five untouched for a patchy look; the rest take the region's block.
     */
    private static void themeFloor(WorldGenLevel level, BlockPos.MutableBlockPos pos, int x, int z, int floorY, int caveUpper, int region, boolean deep) {
        if (floorY <= level.getMinBuildHeight() + 2 || floorY >= caveUpper) {
            return;
        }

        pos.set(x, floorY, z);
        if (!replaceableRock(level.getBlockState(pos))) {
            return;
        }

        long hash = Math.floorMod(x * 73428767L ^ z * 912931L, 5L);
        if (hash == 0L) {
            return;
        }

        BlockState themed = switch (region) {
            case 0 -> Blocks.MOSS_BLOCK.defaultBlockState();
            case 1 -> Blocks.DRIPSTONE_BLOCK.defaultBlockState();
            case 2 -> deep ? Blocks.DEEPSLATE.defaultBlockState() : Blocks.TUFF.defaultBlockState();
            default -> Blocks.CALCITE.defaultBlockState();
        };
        level.setBlock(pos, themed, Block.UPDATE_CLIENTS);

        // On themed floors whose block above is air, moss regions add flowering azalea on about
        // one column in 37 and dripstone regions add pointed dripstone on about one in 31.
        if (region == 0 && Math.floorMod(x * 31 + z * 17, 37) == 0) {
            pos.set(x, floorY + 1, z);
            if (level.getBlockState(pos).isAir()) {
                level.setBlock(pos, Blocks.FLOWERING_AZALEA.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        } else if (region == 1 && Math.floorMod(x * 19 + z * 29, 31) == 0) {
            pos.set(x, floorY + 1, z);
            if (level.getBlockState(pos).isAir()) {
                level.setBlock(pos, Blocks.POINTED_DRIPSTONE.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }
    }

    /**
     * Returns how deep a column sits inside a cave region: 1 at a region center, falling to 0 at
     * its edge and outside all regions. Each spacing-sized cell holds a region with
     * CAVE_REGION_CHANCE percent odds, its center in the middle 28 percent of the cell and its
     * radii 235 to 360 and 220 to 365. A spacing of zero would make floorDiv throw.
     */
    private static double caveRegionInfluence(int x, int z, long seed) {
        int spacing = Config.CAVE_REGION_SPACING.get();
        int cellX = Math.floorDiv(x, spacing);
        int cellZ = Math.floorDiv(z, spacing);
        double best = 0.0D;
        for (int cx = cellX - 1; cx <= cellX + 1; cx++) {
            for (int cz = cellZ - 1; cz <= cellZ + 1; cz++) {
                long h = hashCell(seed ^ 0xA24BAED4963EE407L, cx, cz);
                int roll = (int) Math.floor(unit(h) * 100.0D);
                if (roll >= Config.CAVE_REGION_CHANCE.get()) {
                    continue;
                }

                double centerX = cx * (double) spacing + spacing * (0.36D + unit(mix64(h + 11L)) * 0.28D);
                double centerZ = cz * (double) spacing + spacing * (0.36D + unit(mix64(h + 23L)) * 0.28D);
                double radiusX = 235.0D + unit(mix64(h + 37L)) * 125.0D;
                double radiusZ = 220.0D + unit(mix64(h + 53L)) * 145.0D;
                double nx = (x - centerX) / radiusX;
                double nz = (z - centerZ) / radiusZ;
                double d2 = nx * nx + nz * nz;
                if (d2 < 1.0D) {
                    // Keeping the maximum lets overlapping regions merge instead of adding up past
                    // 1.
                    best = Math.max(best, Math.sqrt(1.0D - d2));
                }
            }
        }
        return best;
    }

    /**
     * Finds the band center for this z as the middle of the period plus two sines of different
     * wavelength, then measures how far x, wrapped into the period, lies from it. With period 420
     * and amplitude 72 the center stays between about 108 and 312.
     */
    private static double corridorDistance(int x, int z, long seed, int period, double waveA, double waveB, double amplitude) {
        double phase = phase(seed);
        double center = period * 0.5D
                + Math.sin(z * waveA + phase) * amplitude
                + Math.sin(z * waveB - phase * 0.7D) * amplitude * 0.42D;
        // floorMod keeps negative x in range, e.g. -10 wraps to 410.
        double wrapped = Math.floorMod(x, period);
        return wrappedDistance(wrapped, center, period);
    }

    /**
     * Same idea along the diagonal x + 0.68 z, wrapped by hand because the value is fractional.
     * The result is the wrapped distance to the period's middle, so 0 to 280 for period 560.
     */
    private static double diagonalDistance(int x, int z, long seed, int period, double amplitude) {
        double phase = phase(seed);
        double diagonal = x + z * 0.68D + Math.sin(z * 0.0048D + phase) * amplitude;
        double wrapped = diagonal - Math.floor(diagonal / period) * period;
        return Math.min(Math.abs(wrapped - period * 0.5D), period - Math.abs(wrapped - period * 0.5D));
    }

    private static double riverDistance(int x, int z, long seed) {
        int period = 680;
        double phase = phase(seed ^ 0xDB4F0B9175AE2165L);
        double center = period * 0.5D
                + Math.sin(z * 0.0032D + phase) * 115.0D
                + Math.sin(z * 0.0081D - phase) * 38.0D;
        return wrappedDistance(Math.floorMod(x, period), center, period);
    }

    /**
     * Distance around a circle of length period, e.g. value 10, center 400 and period 420 give
     * min(390, 30) = 30, so bands continue smoothly across strip borders.
     */
    private static double wrappedDistance(double value, double center, double period) {
        double d = Math.abs(value - center);
        return Math.min(d, period - d);
    }

    /**
     * Height factor of an ellipse cross-section: 1 at distance 0 and 0 at or beyond the radius,
     * e.g. half the radius gives sqrt(0.75), about 0.87.
     */
    private static double ellipseDome(double distance, double radius) {
        double n = Mth.clamp(distance / radius, 0.0D, 1.0D);
        return Math.sqrt(Math.max(0.0D, 1.0D - n * n));
    }

    /**
     * Splits the world into 240-block cells and picks one of four floor themes per cell: 0 moss, 1
     * dripstone, 2 tuff or deepslate, 3 calcite.
     */
    private static int regionKind(int x, int z, long seed) {
        long cellX = Math.floorDiv(x, 240);
        long cellZ = Math.floorDiv(z, 240);
        return (int) Math.floorMod(hashCell(seed, cellX, cellZ), 4L);
    }

    /**
     * Deterministic per cell and seed: the cell coordinates are multiplied by two salts, XORed
     * with the seed and mixed, and negative cells work as well.
     */
    private static long hashCell(long seed, long x, long z) {
        return mix64(seed ^ x * DEEP_SALT ^ z * CHAMBER_SALT);
    }

    /**
     * Scrambles all 64 bits so nearby inputs such as h + 11 and h + 23 give unrelated outputs;
     * callers draw several independent values from one cell hash this way.
     */
    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /**
     * Keeps the top 53 bits and scales them into [0, 1), so the result never reaches 1.
     */
    private static double unit(long value) {
        return ((value >>> 11) & 0x1FFFFFFFFFFFFFL) * (1.0D / 0x20000000000000L);
    }

    private static double signedUnit(long value) {
        return unit(value) * 2.0D - 1.0D;
    }

    /**
     * Takes 13 bits of the seed as an angle offset from 0 to 8.191 radians.
     */
    private static double phase(long seed) {
        return ((seed >>> 16) & 0x1FFFL) * 0.001D;
    }

    /**
     * Only these eight natural stones are carved; anything else, including ores, dirt, air and
     * fluids, is left in place.
     */
    private static boolean replaceableRock(BlockState state) {
        return state.is(Blocks.STONE)
                || state.is(Blocks.DEEPSLATE)
                || state.is(Blocks.TUFF)
                || state.is(Blocks.GRANITE)
                || state.is(Blocks.DIORITE)
                || state.is(Blocks.ANDESITE)
                || state.is(Blocks.CALCITE)
                || state.is(Blocks.DRIPSTONE_BLOCK);
    }

    /**
     * Entrances also cut the soil and loose blocks found near the surface.
     */
    private static boolean replaceableEntrance(BlockState state) {
        return replaceableRock(state)
                || state.is(Blocks.DIRT)
                || state.is(Blocks.GRASS_BLOCK)
                || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.ROOTED_DIRT)
                || state.is(Blocks.GRAVEL)
                || state.is(Blocks.SAND);
    }
}
