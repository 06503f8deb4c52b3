package com.zalletec.rangesmining;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Per-ore biome whitelist for ore generation. Each entry is a biome id
 * ({@code minecraft:basalt_deltas}) or a biome tag ({@code #minecraft:is_hill}).
 *
 * Filters are cached by exact list contents. Invalid entries are warned and ignored.
 * A list with no valid entries matches no biome and logs a warning; a null or empty
 * list means "any biome".
 */
public final class OreBiomes {
    private OreBiomes() {}

    /** Cache, keyed by the exact list contents backing each filter. */
    private static final Map<List<String>, Filter> CACHE = new ConcurrentHashMap<>();

    /** A filter that allows every biome, used for null or empty lists. */
    public static final Filter ANY = new Filter(Set.of(), List.of(), false);

    /** A parsed biome whitelist for one ore. */
    public static final class Filter {
        private final Set<ResourceLocation> ids;
        private final List<TagKey<Biome>> tags;
        /**
         * Separates ANY from a parsed list with no valid entries. Both hold empty sets, but only
         * ANY matches every biome.
         */
        private final boolean restricted;

        private Filter(Set<ResourceLocation> ids, List<TagKey<Biome>> tags, boolean restricted) {
            this.ids = ids;
            this.tags = tags;
            this.restricted = restricted;
        }

        /** True when this filter does not restrict biomes and biome checks can be skipped. */
        public boolean isAny() {
            return !restricted;
        }

        /** True when {@code biome} is in this filter's whitelist. */
        public boolean matches(Holder<Biome> biome) {
            if (!restricted) return true;
            for (ResourceLocation id : ids) {
                if (biome.is(id)) return true;
            }
            for (TagKey<Biome> tag : tags) {
                if (biome.is(tag)) return true;
            }
            return false;
        }
    }

    /** Returns the filter for a list, parsing and caching it on first use. */
    public static Filter of(List<? extends String> entries) {
        // Null or empty lists return ANY without touching the cache.
        if (entries == null || entries.isEmpty()) return ANY;
        // The key is an unmodifiable copy, so later edits to the caller's list cannot change a
        // cached entry.
        return CACHE.computeIfAbsent(List.copyOf(entries), OreBiomes::parse);
    }

    private static Filter parse(List<String> entries) {
        Set<ResourceLocation> ids = new HashSet<>();
        List<TagKey<Biome>> tags = new ArrayList<>();
        for (String raw : entries) {
            if (raw == null) continue;
            String text = raw.trim();
            if (text.isEmpty()) continue;
            // A leading # marks a tag. Spaces after it are trimmed, so "# minecraft:is_hill" reads
            // as a tag.
            boolean tag = text.startsWith("#");
            ResourceLocation id = ResourceLocation.tryParse(tag ? text.substring(1).trim() : text);
            // An unparsable entry is skipped with a warning instead of failing the whole list.
            if (id == null) {
                RangesMining.LOGGER.warn("Range's Mining: ignoring invalid biome entry '{}'.", raw);
                continue;
            }
            if (tag) {
                tags.add(TagKey.create(Registries.BIOME, id));
            } else {
                ids.add(id);
            }
        }
        // restricted stays true below, so a list with only invalid entries blocks generation
        // rather than allowing every biome.
        if (ids.isEmpty() && tags.isEmpty()) {
            RangesMining.LOGGER.warn("Range's Mining: biome list {} has no valid entries, so this ore will not generate.", entries);
        }
        return new Filter(Set.copyOf(ids), List.copyOf(tags), true);
    }

    /** Per-chunk biome reader that caches one surface sample for each column. */
    public static final class Sampler {
        private final WorldGenLevel level;
        private final Filter filter;
        private final boolean surface;
        private final int x0;
        private final int z0;
        /**
         * One byte per column of a 16x16 chunk: 0 means not sampled, 1 allowed, 2 rejected.
         */
        private final byte[] columns = new byte[256];

        public Sampler(WorldGenLevel level, Filter filter, int x0, int z0) {
            this.level = level;
            this.filter = filter;
            // Without a ceiling each column's surface biome is sampled; with one,
            // the biome at every queried position is read.
            this.surface = !level.dimensionType().hasCeiling();
            this.x0 = x0;
            this.z0 = z0;
        }

        /** Whether an ore should place at the given position. */
        public boolean allowed(int x, int y, int z) {
            if (filter.isAny()) return true;
            if (!surface) return filter.matches(level.getBiome(new BlockPos(x, y, z)));
            // Example: (x0 + 2, z0 + 5) maps to index 2 * 16 + 5 = 37.
            int index = (x - x0) * 16 + (z - z0);
            // Positions outside this chunk are checked directly and not cached.
            if (x - x0 < 0 || x - x0 > 15 || z - z0 < 0 || z - z0 > 15) return filter.matches(level.getBiome(new BlockPos(x, y, z)));
            byte cached = columns[index];
            if (cached == 0) {
                int top = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                // The world-generation surface height is clamped into the build range before the
                // biome is read.
                int sampleY = Math.max(level.getMinBuildHeight(), Math.min(level.getMaxBuildHeight() - 1, top));
                boolean ok = filter.matches(level.getBiome(new BlockPos(x, sampleY, z)));
                // Stored as 1 or 2 so that 0 keeps meaning "not sampled".
                cached = (byte) (ok ? 1 : 2);
                columns[index] = cached;
            }
            // In surface mode y is ignored, so every height in a column gets the same answer.
            return cached == 1;
        }
    }
}
