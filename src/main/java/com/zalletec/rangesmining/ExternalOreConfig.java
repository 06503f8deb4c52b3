/*
 * Loads a JSON list of ore blocks from other namespaces and turns it into vein settings that other
 * code reads through static accessors. At startup, initializeAtGameStartup reads the file, fills
 * in newly added fields, and adds auto-discovered ore blocks. It writes the file back when needed
 * and then calls resolve. resolve clamps and sorts the entries and publishes them as one immutable
 * Snapshot in a volatile field. Each accessor copies that field into a local first, so one call
 * never mixes two snapshots.
 */
package com.zalletec.rangesmining;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.BlockStateConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.ReplaceBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.ReplaceSphereConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.fml.loading.FMLPaths;

public final class ExternalOreConfig {
    public static final String FILE_NAME = "rangesmining-external-ores.json";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts enabled but empty, so queries made before startup return empty lists, null or false.
     */
    private static volatile Snapshot SNAPSHOT = new Snapshot(true, List.of(), List.of(), List.of(), List.of(), Map.of(), Set.of());
    /**
     * Stays null until startup, and fileLocation then reports only the bare file name.
     */
    private static volatile Path configPath;

    public enum DimensionTarget {
        OVERWORLD,
        NETHER,
        END
    }

    public enum ReplaceTarget {
        STONE,
        DEEPSLATE,
        NETHER,
        END_STONE,
        TERRACOTTA,
        DRIPSTONE
    }

    /**
     * Holds values that resolve has already clamped and ordered. deepslateBlock is null when no
     * partner block resolved.
     */
    public record RuntimeOre(String id, Block block, Block deepslateBlock, DimensionTarget dimension, ReplaceTarget replace, int minY, int maxY, int minVeinBlocks, int maxVeinBlocks, int regionSpacingBlocks, int regionChancePercent, boolean replaceDefaultGeneration, OreBiomes.Filter biomes) {
    }

    /**
     * The overworld, nether and end lists split ores by dimension. blockIds maps both the main and
     * the deepslate block to the entry key.
     */
    private record Snapshot(boolean enabled, List<RuntimeOre> ores, List<RuntimeOre> overworld, List<RuntimeOre> nether, List<RuntimeOre> end, Map<Block, String> blockIds, Set<Block> replaceDefaultBlocks) {
    }

    public static boolean enabled() {
        return SNAPSHOT.enabled();
    }

    /**
     * Unlike the other accessors, this does not check the enabled flag, so it still lists the
     * resolved ores when the file sets enabled to false.
     */
    public static List<RuntimeOre> ores() {
        return SNAPSHOT.ores();
    }

    /**
     * Any dimension other than the Nether and the End, including custom ones, gets the overworld
     * list.
     */
    public static List<RuntimeOre> oresFor(ResourceKey<Level> dimension) {
        Snapshot snapshot = SNAPSHOT;
        if (!snapshot.enabled()) return List.of();
        if (dimension == Level.NETHER) return snapshot.nether();
        if (dimension == Level.END) return snapshot.end();
        return snapshot.overworld();
    }

    /**
     * Returns null when the config is disabled or the block belongs to no enabled entry.
     */
    public static String oreId(BlockState state) {
        Snapshot snapshot = SNAPSHOT;
        return snapshot.enabled() ? snapshot.blockIds().get(state.getBlock()) : null;
    }


    /**
     * Scans the ores linearly, so the check costs time in proportion to the number of entries.
     */
    public static boolean isEnabledOreId(String id) {
        Snapshot snapshot = SNAPSHOT;
        if (!snapshot.enabled() || id == null) return false;
        for (RuntimeOre ore : snapshot.ores()) {
            if (ore.id().equals(id)) return true;
        }
        return false;
    }

    /**
     * A placed feature is removed when any of its configured features places a block from the
     * replace-default set.
     */
    public static boolean shouldRemoveDefaultFeature(Holder<PlacedFeature> placedFeature) {
        Snapshot snapshot = SNAPSHOT;
        if (!snapshot.enabled() || snapshot.replaceDefaultBlocks().isEmpty() || placedFeature == null) return false;
        return placedFeature.value().getFeatures().anyMatch(feature -> generatesReplacementOre(feature, snapshot.replaceDefaultBlocks()));
    }

    public static int replacementOreBlockCount() {
        Snapshot snapshot = SNAPSHOT;
        return snapshot.enabled() ? snapshot.replaceDefaultBlocks().size() : 0;
    }

    /**
     * Only four configuration types are recognised, and any other feature never matches. For ore
     * and replace-block configs, one matching target state is enough.
     */
    private static boolean generatesReplacementOre(ConfiguredFeature<?, ?> configured, Set<Block> replacementBlocks) {
        FeatureConfiguration config = configured.config();
        if (config instanceof OreConfiguration ore) {
            for (OreConfiguration.TargetBlockState target : ore.targetStates) {
                if (replacementBlocks.contains(target.state.getBlock())) return true;
            }
            return false;
        }
        if (config instanceof ReplaceBlockConfiguration replace) {
            for (OreConfiguration.TargetBlockState target : replace.targetStates) {
                if (replacementBlocks.contains(target.state.getBlock())) return true;
            }
            return false;
        }
        if (config instanceof BlockStateConfiguration blockState) {
            return replacementBlocks.contains(blockState.state.getBlock());
        }
        if (config instanceof ReplaceSphereConfiguration sphere) {
            return replacementBlocks.contains(sphere.replaceState.getBlock());
        }
        return false;
    }

    public static String fileLocation() {
        Path path = configPath;
        return path == null ? FILE_NAME : path.toString();
    }

    /**
     * On failure to create the directory, it publishes a disabled snapshot. On a file that cannot
     * be parsed, read returns null and the method stops early.
     */
    public static synchronized void initializeAtGameStartup() {
        Path configDir = FMLPaths.CONFIGDIR.get();
        configPath = configDir.resolve(FILE_NAME);

        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            RangesMining.LOGGER.warn("Could not create Range's Mining config directory for external ores.", e);
            SNAPSHOT = new Snapshot(false, List.of(), List.of(), List.of(), List.of(), Map.of(), Set.of());
            return;
        }

        FileData data = read(configPath);
        // Stopping here leaves the broken file untouched and keeps the previous snapshot.
        if (data == null) return;

        // Rewrite older files so newly added fields show up in them.
        boolean changed = needsReplaceDefaultField(configPath);

        // The check is textual: if the key never appears in the file, entries whose biomes is null
        // get an empty list, and the file is marked for rewriting so the key shows up.
        if (Files.exists(configPath) && data.ores != null && !data.ores.isEmpty() && fileLacks(configPath, "\"biomes\"")) {
            for (Entry entry : data.ores.values()) {
                if (entry != null && entry.biomes == null) {
                    entry.biomes = new ArrayList<>();
                }
            }
            changed = true;
        }

        if (data.ores == null) {
            data.ores = new LinkedHashMap<>();
            changed = true;
        }

        // Ids are sorted as strings, so new entries go into the LinkedHashMap, and therefore the
        // written file, in a stable order. Keys already present are skipped, so user edits
        // survive.
        if (data.autoDiscover) {
            List<ResourceLocation> ids = new ArrayList<>(BuiltInRegistries.BLOCK.keySet());
            ids.sort(Comparator.comparing(ResourceLocation::toString));
            for (ResourceLocation id : ids) {
                // Deepslate variants are skipped when their base block exists, because defaultsFor
                // attaches them to the base entry as deepslate_block.
                if (!isExternalOreCandidate(id) || isPairedDeepslateVariant(id)) continue;
                String key = id.toString();
                if (data.ores.containsKey(key)) continue;
                data.ores.put(key, defaultsFor(id));
                changed = true;
            }
        }

        // A missing file is always written, so the first run creates it with defaults.
        if (!Files.exists(configPath) || changed) {
            write(configPath, data);
        }
        resolve(data);
    }

    /**
     * A read error counts as no change, so a file that cannot be read is not rewritten on this
     * basis.
     */
    private static boolean needsReplaceDefaultField(Path path) {
        if (!Files.exists(path)) return false;
        try {
            return !Files.readString(path).contains("\"replace_default_generation\"");
        } catch (IOException ignored) {
            return false;
        }
    }

    private static boolean fileLacks(Path path, String text) {
        try {
            return !Files.readString(path).contains(text);
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * A missing file gives defaults. Gson returns null for empty input, which also falls back to
     * defaults.
     */
    private static FileData read(Path path) {
        if (!Files.exists(path)) return new FileData();
        try (Reader reader = Files.newBufferedReader(path)) {
            FileData loaded = GSON.fromJson(reader, FileData.class);
            return loaded == null ? new FileData() : loaded;
        } catch (IOException | JsonParseException e) {
            RangesMining.LOGGER.warn("Could not load {}. Fix or delete the file and restart Minecraft.", path, e);
            return null;
        }
    }

    /**
     * A failed save is only logged, and resolve still runs on the in-memory data.
     */
    private static void write(Path path, FileData data) {
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            RangesMining.LOGGER.warn("Could not save {}.", path, e);
        }
    }

    /**
     * Skips null or disabled entries and any block id that does not parse or is not registered. A
     * blank block field falls back to the map key. An unresolvable deepslate block leaves
     * deepBlock null instead of dropping the entry.
     */
    private static void resolve(FileData data) {
        List<RuntimeOre> resolved = new ArrayList<>();
        for (Map.Entry<String, Entry> configEntry : data.ores.entrySet()) {
            Entry entry = configEntry.getValue();
            if (entry == null || !entry.enabled) continue;

            ResourceLocation blockId = ResourceLocation.tryParse(blankTo(entry.block, configEntry.getKey()));
            if (blockId == null || !BuiltInRegistries.BLOCK.containsKey(blockId)) continue;

            Block block = BuiltInRegistries.BLOCK.get(blockId);
            Block deepBlock = null;
            if (entry.deepslateBlock != null && !entry.deepslateBlock.isBlank()) {
                ResourceLocation deepId = ResourceLocation.tryParse(entry.deepslateBlock);
                if (deepId != null && BuiltInRegistries.BLOCK.containsKey(deepId)) {
                    deepBlock = BuiltInRegistries.BLOCK.get(deepId);
                }
            }

            // Clamps first and then swaps. For example, min_y 400 and max_y 20 become 320 and 20,
            // then swap to 20..320.
            int minY = clamp(entry.minY, -64, 320);
            int maxY = clamp(entry.maxY, -64, 320);
            if (maxY < minY) {
                int swap = minY;
                minY = maxY;
                maxY = swap;
            }

            int minBlocks = clamp(entry.minVeinBlocks, 1, 1024);
            int maxBlocks = clamp(entry.maxVeinBlocks, 1, 1024);
            // Vein sizes are not swapped: min 30 and max 10 give 30..30.
            if (maxBlocks < minBlocks) maxBlocks = minBlocks;
            // Spacing is kept at 64 to 8192 blocks, and chance at 0 to 100 percent.
            int spacing = clamp(entry.regionSpacingBlocks, 64, 8192);
            int chance = clamp(entry.regionChancePercent, 0, 100);
            resolved.add(new RuntimeOre(configEntry.getKey(), block, deepBlock, parseDimension(entry.dimension), parseReplace(entry.replace), minY, maxY, minBlocks, maxBlocks, spacing, chance, entry.replaceDefaultGeneration, OreBiomes.of(entry.biomes)));
        }

        // Sorting by id makes the lists and the blockIds winner independent of the file's key
        // order.
        resolved.sort(Comparator.comparing(RuntimeOre::id));
        List<RuntimeOre> overworld = new ArrayList<>();
        List<RuntimeOre> nether = new ArrayList<>();
        List<RuntimeOre> end = new ArrayList<>();
        Map<Block, String> blockIds = new HashMap<>();
        Set<Block> replaceDefaultBlocks = new HashSet<>();
        for (RuntimeOre ore : resolved) {
            switch (ore.dimension()) {
                case OVERWORLD -> overworld.add(ore);
                case NETHER -> nether.add(ore);
                case END -> end.add(ore);
            }
            // If two entries share a block, the one later in id order overwrites the earlier
            // mapping.
            blockIds.put(ore.block(), ore.id());
            if (ore.deepslateBlock() != null) blockIds.put(ore.deepslateBlock(), ore.id());
            if (ore.replaceDefaultGeneration()) {
                replaceDefaultBlocks.add(ore.block());
                if (ore.deepslateBlock() != null) {
                    replaceDefaultBlocks.add(ore.deepslateBlock());
                }
            }
        }

        // Immutable copies are published in one volatile write, so readers see either the whole
        // old state or the whole new one.
        SNAPSHOT = new Snapshot(data.enabled, List.copyOf(resolved), List.copyOf(overworld), List.copyOf(nether), List.copyOf(end), Map.copyOf(blockIds), Set.copyOf(replaceDefaultBlocks));
        RangesMining.LOGGER.info("Range's Mining loaded {} enabled external ore vein entries from {}.", resolved.size(), configPath);
    }

    private static boolean isExternalOreCandidate(ResourceLocation id) {
        // For example, examplemod:tin_ore and examplemod:ore qualify, while any minecraft: or
        // rangesmining: block never does.
        if (id.getNamespace().equals("minecraft") || id.getNamespace().equals("rangesmining")) return false;
        String path = id.getPath();
        // Only a path ending in _ore, or exactly ore, counts as a candidate.
        return path.endsWith("_ore") || path.equals("ore");
    }

    /**
     * For example, examplemod:deepslate_tin_ore counts as paired only if examplemod:tin_ore is
     * registered.
     */
    private static boolean isPairedDeepslateVariant(ResourceLocation id) {
        String path = id.getPath();
        if (!path.startsWith("deepslate_")) return false;
        ResourceLocation base = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), path.substring("deepslate_".length()));
        return BuiltInRegistries.BLOCK.containsKey(base);
    }

    /**
     * Prefixes are tested in order nether_, end_, terracotta_, dripstone_, deepslate_. Any other
     * path keeps the Entry defaults (overworld, stone, -32..64). A deepslate partner is looked up
     * only for paths without the deepslate_ prefix. The terracotta, dripstone and deepslate
     * branches clear it again to an empty string.
     */
    private static Entry defaultsFor(ResourceLocation id) {
        Entry entry = new Entry();
        entry.block = id.toString();
        String path = id.getPath();
        ResourceLocation deep = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "deepslate_" + path);
        if (!path.startsWith("deepslate_") && BuiltInRegistries.BLOCK.containsKey(deep)) {
            entry.deepslateBlock = deep.toString();
        }

        if (path.startsWith("nether_")) {
            entry.dimension = "nether";
            entry.replace = "nether";
            entry.minY = 8;
            entry.maxY = 118;
        } else if (path.startsWith("end_")) {
            entry.dimension = "end";
            entry.replace = "end_stone";
            entry.minY = 0;
            entry.maxY = 80;
        } else if (path.startsWith("terracotta_")) {
            entry.dimension = "overworld";
            entry.replace = "terracotta";
            entry.minY = 32;
            entry.maxY = 128;
            entry.deepslateBlock = "";
        } else if (path.startsWith("dripstone_")) {
            entry.dimension = "overworld";
            entry.replace = "dripstone";
            entry.minY = -48;
            entry.maxY = 64;
            entry.deepslateBlock = "";
        } else if (path.startsWith("deepslate_")) {
            entry.dimension = "overworld";
            entry.replace = "deepslate";
            entry.minY = -64;
            entry.maxY = 0;
            entry.deepslateBlock = "";
        }
        return entry;
    }

    /**
     * Matching trims and ignores case. Unknown text falls back to the overworld.
     */
    private static DimensionTarget parseDimension(String value) {
        if (value == null) return DimensionTarget.OVERWORLD;
        return switch (value.trim().toLowerCase()) {
            case "nether" -> DimensionTarget.NETHER;
            case "end" -> DimensionTarget.END;
            default -> DimensionTarget.OVERWORLD;
        };
    }

    /**
     * Both end and end_stone select END_STONE, and unknown text falls back to stone.
     */
    private static ReplaceTarget parseReplace(String value) {
        if (value == null) return ReplaceTarget.STONE;
        return switch (value.trim().toLowerCase()) {
            case "deepslate" -> ReplaceTarget.DEEPSLATE;
            case "nether" -> ReplaceTarget.NETHER;
            case "end" , "end_stone" -> ReplaceTarget.END_STONE;
            case "terracotta" -> ReplaceTarget.TERRACOTTA;
            case "dripstone" -> ReplaceTarget.DRIPSTONE;
            default -> ReplaceTarget.STONE;
        };
    }

    private static String blankTo(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Maps the root JSON object. Gson uses these field initialisers when a key is absent.
     */
    public static final class FileData {
        public boolean enabled = true;

        @SerializedName("auto_discover")
        public boolean autoDiscover = true;

        public Map<String, Entry> ores = new LinkedHashMap<>();
    }

    /**
     * These initialisers are the defaults for fields a user leaves out, and defaultsFor starts
     * from them.
     */
    public static final class Entry {
        public boolean enabled = true;
        public String block = "";

        @SerializedName("deepslate_block")
        public String deepslateBlock = "";

        public String dimension = "overworld";
        public String replace = "stone";

        @SerializedName("min_y")
        public int minY = -32;

        @SerializedName("max_y")
        public int maxY = 64;

        @SerializedName("min_vein_blocks")
        public int minVeinBlocks = 6;

        @SerializedName("max_vein_blocks")
        public int maxVeinBlocks = 18;

        @SerializedName("region_spacing_blocks")
        public int regionSpacingBlocks = 320;

        @SerializedName("region_chance_percent")
        public int regionChancePercent = 35;

        @SerializedName("replace_default_generation")
        public boolean replaceDefaultGeneration = true;

        public List<String> biomes = new ArrayList<>();
    }
}
