/*
 * Builds the mod's NeoForge configuration spec and turns its settings into the yes/no and numeric
 * answers that ore generation, ore regeneration and the tool and armor toggles ask for. A static
 * initializer walks one shared builder through nested sections and stores each value handle in a
 * static field, or in id-keyed maps filled by small helper methods. It builds SPEC only after
 * every entry exists. The query methods read those handles on every call and combine the ore mode,
 * the two vanilla ore tables and the per-deposit switches. Coal, lapis and redstone get special
 * handling because they can come from either a Range's deposit or a Minecraft ore. Each method
 * falls back differently for an id its map does not hold, so those defaults matter to callers.
 */
package com.zalletec.rangesmining;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Everything here is static and set up once during class initialization; the private constructor
 * keeps the class from being instantiated.
 */
public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * As the query methods use it, VANILLA makes generate and netherResourceEnabled return false,
     * and CUSTOM switches the vanilla ore lookup from vanilla_ores to custom_mode_vanilla_ores.
     */
    public enum OreMode { CUSTOM, VANILLA, MIXED }
    public enum VanillaOreGeneration { NORMAL, VEINS }
    // LAYERED = each of the 10 metals gets its own vertical depth band.
    public enum CustomOreGeneration { VEINS, LAYERED }
    public enum RegenerationTarget { ALL, CUSTOM, VANILLA }

    /**
     * Holds the config value handles rather than their values, so each get() on a component reads
     * whatever the loaded config holds at that moment.
     */
    public record OreSettings(
            ModConfigSpec.BooleanValue enabled,
            ModConfigSpec.IntValue minBlocks,
            ModConfigSpec.IntValue maxBlocks,
            ModConfigSpec.IntValue spacing,
            ModConfigSpec.IntValue chancePercent,
            // Biomes this ore may spawn in: biome ids ("minecraft:plains"), biome tags
            // starting with #, "#c:is_snowy" for the cross-mod snowy group, or
            // biomes from other mods. Empty = allowed everywhere.
            ModConfigSpec.ConfigValue<List<? extends String>> biomes
    ) {}
    /**
     * Keyed by the id passed to customOre, in definition order; filled only from the static block,
     * so it must be declared above that block or it would still be null when customOre writes to
     * it.
     */
    public static final Map<String, OreSettings> ORE_GENERATION = new LinkedHashMap<>();
    /**
     * Keyed by the bare ore id, the same id used as the config key inside the vanilla_ores
     * section.
     */
    public static final Map<String, ModConfigSpec.BooleanValue> VANILLA_ORES = new LinkedHashMap<>();
    /**
     * Same ids as VANILLA_ORES, but consulted only while the mode is CUSTOM.
     */
    public static final Map<String, ModConfigSpec.BooleanValue> CUSTOM_MODE_VANILLA_ORES = new LinkedHashMap<>();
    public static final ModConfigSpec.BooleanValue ENABLE_NETHER;
    public static final ModConfigSpec.BooleanValue ENABLE_END;
    public static final ModConfigSpec.EnumValue<OreMode> ORE_MODE;
    public static final ModConfigSpec.EnumValue<VanillaOreGeneration> VANILLA_ORE_GENERATION;
    public static final ModConfigSpec.EnumValue<CustomOreGeneration> CUSTOM_ORE_GENERATION;
    // Layered-generation depth-band settings.
    public static final ModConfigSpec.IntValue LAYER_TOP_Y;
    public static final ModConfigSpec.IntValue LAYER_THICKNESS;
    public static final ModConfigSpec.IntValue LAYER_GAP;
    public static final ModConfigSpec.IntValue LAYER_CLUSTERS_PER_CHUNK;
    public static final ModConfigSpec.IntValue LAYER_MIN_CLUSTER;
    public static final ModConfigSpec.IntValue LAYER_MAX_CLUSTER;
    public static final ModConfigSpec.BooleanValue ORE_REGENERATION_ENABLED;
    public static final ModConfigSpec.EnumValue<RegenerationTarget> ORE_REGENERATION_TARGET;
    public static final ModConfigSpec.IntValue ORE_REGENERATION_DELAY_MINUTES;
    public static final ModConfigSpec.BooleanValue PROSPECTING_ENABLED;
    public static final ModConfigSpec.BooleanValue HAMMERS_ENABLED;
    public static final ModConfigSpec.BooleanValue ENABLE_VANILLA_TOOLS;
    public static final ModConfigSpec.BooleanValue ENABLE_VANILLA_ARMOR;
    public static final ModConfigSpec.BooleanValue SURFACE_ORE_SAMPLES;
    public static final ModConfigSpec.IntValue SURFACE_ORE_CHANCE;
    public static final ModConfigSpec.IntValue SURFACE_ORE_MAX_PER_CHUNK;
    public static final ModConfigSpec.BooleanValue USE_RANGES_CAVE_GENERATION;
    public static final ModConfigSpec.BooleanValue SOLIDIFY_VANILLA_CAVES;
    public static final ModConfigSpec.IntValue SOLIDIFY_MAX_Y;
    public static final ModConfigSpec.BooleanValue SURFACE_WATER_POCKETS;
    public static final ModConfigSpec.IntValue SURFACE_WATER_POCKET_CHANCE;
    public static final ModConfigSpec.BooleanValue CUSTOM_CAVES;
    public static final ModConfigSpec.IntValue CAVE_REGION_SPACING;
    public static final ModConfigSpec.IntValue CAVE_REGION_CHANCE;
    public static final ModConfigSpec.BooleanValue CAVE_SURFACE_ENTRANCES;
    public static final ModConfigSpec.BooleanValue CAVE_RIVERS;
    public static final ModConfigSpec.BooleanValue CAVE_FLOODED_CHAMBERS;
    public static final ModConfigSpec.BooleanValue CAVE_LAVA_BASINS;
    /**
     * Same shape as OreSettings but kept in its own map, so the resource* getters and
     * netherBiomeFilter never see the metal deposits and the reverse.
     */
    public record NetherOreSettings(
            ModConfigSpec.BooleanValue enabled,
            ModConfigSpec.IntValue minBlocks,
            ModConfigSpec.IntValue maxBlocks,
            ModConfigSpec.IntValue spacing,
            ModConfigSpec.IntValue chancePercent,
            // Overworld biomes allowed for this resource deposit (same syntax as ore biomes).
            ModConfigSpec.ConfigValue<List<? extends String>> biomes
    ) {}
    /**
     * Like ORE_GENERATION, this must be initialized above the static block because netherOre
     * writes into it during that block.
     */
    public static final Map<String, NetherOreSettings> NETHER_RESOURCE_ORES = new LinkedHashMap<>();
    private static final String BIOME_COMMENT = "Biomes this ore may generate in. Empty list = every biome. "
            + "Entries are biome ids (\"minecraft:snowy_plains\") or biome tags starting with # "
            + "(\"#minecraft:is_taiga\", \"#minecraft:is_badlands\"). Modded biomes work too. "
            + "Example for snowy-only: [\"#c:is_snowy\", \"minecraft:snowy_slopes\"]. "
            + "In the Overworld the biome is read at the surface above the ore, so cave biomes don't block it.";
    /**
     * Assigned last in the static block; an entry defined after build() would not be part of this
     * spec.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Each push opens a nested section and must be matched by a pop before the next top-level
        // section, or later keys would land under the wrong path.
        BUILDER.comment("Dimension access.").push("dimensions");
        ENABLE_NETHER = BUILDER.comment("Allow travel to the Nether.").define("enable_nether", false);
        ENABLE_END = BUILDER.comment("Allow travel to the End.").define("enable_end", true);
        BUILDER.pop();

        BUILDER.comment("Choose which ore system to use. Changes affect new chunks only.").push("ore_system");
        ORE_MODE = BUILDER.comment("CUSTOM = Range's Mining ores plus any Minecraft ores explicitly allowed in custom_mode_vanilla_ores. VANILLA = Minecraft ores. MIXED = both, using vanilla_ores.")
                .worldRestart()
                .defineEnum("mode", OreMode.MIXED);
        VANILLA_ORE_GENERATION = BUILDER.comment("For Minecraft ores enabled by the active mode: NORMAL = normal Minecraft ore generation. VEINS = larger, rarer veins made from vanilla ore blocks.")
                .worldRestart()
                .defineEnum("vanilla_generation", VanillaOreGeneration.VEINS);
        CUSTOM_ORE_GENERATION = BUILDER.comment("VEINS = Range's large regional deposits. LAYERED = Minecraft's normal ore-feature clusters, with each of the 10 metals assigned its own depth band.")
                .worldRestart()
                .defineEnum("ranges_metal_generation", CustomOreGeneration.VEINS);
        BUILDER.pop();

        // --- Layered metal generation depth bands ---
        // Metals are ordered shallow -> deep by Metal ordinal. Band n has its top at
        // TOP_Y - n*(THICKNESS+GAP) and spans THICKNESS blocks downward.
        BUILDER.comment("Depth-layer settings for Range's 10 metals when ranges_metal_generation = LAYERED. New chunks only.").push("layered_metal_generation");
        // Only the top of the first band is configured; every other band is derived from it in
        // layeredBandMaxY.
        LAYER_TOP_Y = BUILDER.comment("Top Y of the first (Copper) band.").worldRestart().defineInRange("top_y", 64, -32, 192);
        LAYER_THICKNESS = BUILDER.comment("Vertical thickness of each metal band. Default 10 blocks.").worldRestart().defineInRange("band_thickness", 10, 1, 32);
        LAYER_GAP = BUILDER.comment("Empty vertical gap between one metal band and the next. Default 3 blocks.").worldRestart().defineInRange("gap_between_bands", 3, 0, 16);
        LAYER_CLUSTERS_PER_CHUNK = BUILDER.comment("Vanilla ore-feature clusters attempted per chunk inside the active metal band.").worldRestart().defineInRange("clusters_per_chunk", 5, 1, 32);
        LAYER_MIN_CLUSTER = BUILDER.comment("Minimum vanilla OreFeature size for a layered ore cluster.").worldRestart().defineInRange("min_cluster_blocks", 4, 1, 24);
        LAYER_MAX_CLUSTER = BUILDER.comment("Maximum vanilla OreFeature size for a layered ore cluster.").worldRestart().defineInRange("max_cluster_blocks", 8, 1, 48);
        BUILDER.pop();

        // vanillaOre defines each key directly under this section, so the id is the whole key
        // name.
        BUILDER.comment("Vanilla ores used by VANILLA and MIXED modes.").push("vanilla_ores");
        vanillaOre("coal", true);
        vanillaOre("copper", false);
        vanillaOre("iron", false);
        vanillaOre("gold", false);
        vanillaOre("redstone", true);
        vanillaOre("lapis", true);
        vanillaOre("diamond", false);
        vanillaOre("emerald", false);
        vanillaOre("nether_quartz", true);
        vanillaOre("nether_gold", false);
        vanillaOre("ancient_debris", false);
        BUILDER.pop();

        // The same ids as vanilla_ores, defined in a separate section so that the CUSTOM mode
        // keeps its own on/off list.
        BUILDER.comment("Individual Minecraft ores allowed while ore_system.mode = CUSTOM. This lets Range's metals replace vanilla copper/iron/gold while keeping resources such as coal. If coal/lapis/redstone are enabled here, their Range deposit version is automatically suppressed so they do not generate twice.").push("custom_mode_vanilla_ores");
        customModeVanillaOre("coal", true); customModeVanillaOre("copper", false); customModeVanillaOre("iron", false); customModeVanillaOre("gold", false);
        customModeVanillaOre("redstone", true); customModeVanillaOre("lapis", true); customModeVanillaOre("diamond", false); customModeVanillaOre("emerald", false);
        customModeVanillaOre("nether_quartz", true); customModeVanillaOre("nether_gold", false); customModeVanillaOre("ancient_debris", false);
        BUILDER.pop();

        // Each customOre call opens a subsection named after the id, so keys such as enabled and
        // biomes repeat per ore without colliding.
        BUILDER.comment("Range's Mining deposit settings. Used by CUSTOM and MIXED modes. Changes affect new chunks only.").push("ore_generation");
        customOre("copper", true, 30, 96, 180, 85, List.of("#minecraft:is_forest", "#minecraft:is_swamp", "#minecraft:is_jungle", "#minecraft:is_taiga"));
        customOre("tin", true, 30, 96, 200, 80, List.of("#minecraft:is_plains", "#minecraft:is_forest", "minecraft:river", "#minecraft:is_savanna"));
        customOre("gold", true, 30, 96, 260, 62, List.of("#minecraft:is_badlands", "#minecraft:is_savanna"));
        customOre("iron", true, 30, 96, 210, 83, List.of("#minecraft:is_hill", "#minecraft:is_mountain", "#minecraft:is_taiga"));
        customOre("silver",    true, 30, 96, 280, 57, List.of("#c:is_snowy", "minecraft:snowy_slopes", "minecraft:grove", "minecraft:frozen_peaks", "minecraft:deep_dark"));
        customOre("lead",      true, 30, 96, 300, 55, List.of("#minecraft:is_swamp", "#minecraft:is_dark_forest", "minecraft:lush_caves"));
        customOre("platinum",  true, 30, 96, 350, 46, List.of("minecraft:stony_shore", "minecraft:jagged_peaks"));
        customOre("cobalt",    true, 30, 96, 390, 43, List.of("minecraft:deep_dark", "minecraft:dripstone_caves"));
        customOre("mithril",   true, 30, 96, 450, 35, List.of("minecraft:cherry_grove", "minecraft:jagged_peaks"));
        customOre("adamantine", true, 30, 96, 520, 28, List.of("minecraft:stony_peaks", "minecraft:windswept_hills"));
        // Coal, lapis and redstone also appear in the vanilla tables; generate suppresses these
        // deposits in CUSTOM mode when the matching custom-mode vanilla ore is allowed.
        customOre("coal", true, 30, 96, 190, 85, List.of());
        customOre("quartz", true, 30, 96, 270, 65, List.of());
        customOre("lapis", true, 30, 96, 310, 52, List.of());
        customOre("redstone", false, 30, 96, 330, 48, List.of());
        BUILDER.pop();

        BUILDER.comment("Optional mining features.").push("mining_features");
        // Nothing in this section or in the regeneration section is flagged worldRestart, unlike
        // the world-generation sections.
        PROSPECTING_ENABLED = BUILDER.comment("Enable prospecting picks.").define("prospecting", true);
        HAMMERS_ENABLED = BUILDER.comment("Enable 3x3 hammer mining.").define("hammers", true);
        ENABLE_VANILLA_TOOLS = BUILDER.comment("Allow vanilla iron, gold, diamond and netherite tools and weapons.").define("enable_vanilla_tools", false);
        ENABLE_VANILLA_ARMOR = BUILDER.comment("Allow vanilla iron, gold, diamond and netherite armor, including metal horse armor.").define("enable_vanilla_armor", false);
        BUILDER.pop();

        BUILDER.comment("Optional regeneration for naturally generated ore after it is mined.").push("ore_regeneration");
        ORE_REGENERATION_ENABLED = BUILDER.comment("Enable ore regeneration.").define("enabled", true);
        ORE_REGENERATION_TARGET = BUILDER.comment("ALL = every supported ore. CUSTOM = Range's Mining ores plus enabled external/modded ores. VANILLA = Minecraft ores.").defineEnum("ores", RegenerationTarget.ALL);
        // oreRegenerationDelayTicks converts this value into ticks.
        ORE_REGENERATION_DELAY_MINUTES = BUILDER.comment("Real-time minutes before a mined ore can regenerate. Default 140 = 7 Minecraft days at normal TPS.").defineInRange("regeneration_time_minutes", 140, 1, 10_080);
        BUILDER.pop();

        BUILDER.comment("Surface ore rocks above Range's Mining deposits and above ores from other mods (those use the plain Ore Rock block).").push("surface_ore_samples");
        SURFACE_ORE_SAMPLES = BUILDER.comment("Enable surface ore rocks.").worldRestart().define("enabled", true);
        SURFACE_ORE_CHANCE = BUILDER.comment("Chance percent for an ore-bearing chunk to receive surface rocks.").worldRestart().defineInRange("chance_percent", 70, 0, 100);
        SURFACE_ORE_MAX_PER_CHUNK = BUILDER.comment("Maximum surface rocks per ore type in a chunk.").worldRestart().defineInRange("max_rocks_per_chunk", 4, 1, 6);
        BUILDER.pop();

        BUILDER.comment("Cave generation. These settings affect new chunks only.").push("cave_generation");
        USE_RANGES_CAVE_GENERATION = BUILDER.comment("Master switch for Range's Mining cave replacement. FALSE leaves Minecraft/default cave generation alone so other cave/worldgen mods can participate normally.").worldRestart().define("use_ranges_caves", true);
        SOLIDIFY_VANILLA_CAVES = BUILDER.comment("Reduce normal underground caves so the world is mostly solid between Range's cave systems.").worldRestart().define("solidify_vanilla_caves", false);
        SOLIDIFY_MAX_Y = BUILDER.comment("Highest Y where normal underground air can be filled back in.").worldRestart().defineInRange("solidify_max_y", 52, -32, 128);
        CUSTOM_CAVES = BUILDER.comment("Enable Range's Mining rare large cave systems.").worldRestart().define("enabled", false);
        CAVE_REGION_SPACING = BUILDER.comment("Approximate distance between possible cave-system regions. Higher = more solid ground between systems.").worldRestart().defineInRange("region_spacing", 700, 700, 4000);
        CAVE_REGION_CHANCE = BUILDER.comment("Percent of cave regions that actually contain a cave system.").worldRestart().defineInRange("region_chance_percent", 55, 5, 100);
        CAVE_SURFACE_ENTRANCES = BUILDER.comment("Allow natural cave entrances.").worldRestart().define("surface_entrances", true);
        CAVE_RIVERS = BUILDER.comment("Allow underground rivers.").worldRestart().define("underground_rivers", true);
        CAVE_FLOODED_CHAMBERS = BUILDER.comment("Allow flooded cave chambers.").worldRestart().define("flooded_chambers", true);
        CAVE_LAVA_BASINS = BUILDER.comment("Allow deep lava basins.").worldRestart().define("deep_lava_basins", true);
        BUILDER.pop();

        // These entries go into NETHER_RESOURCE_ORES, not ORE_GENERATION, so generate and the
        // metal helpers never consider them.
        BUILDER.comment("Smeltable custom resource ores. These generate in Overworld deposits, independent of Nether travel settings. Each ore drops a raw resource that must be smelted or blasted into the normal Minecraft item.").push("custom_resource_ores");
        netherOre("ghast_tear", true, 20, 56, 360, 42, List.of("#minecraft:is_mountain", "minecraft:windswept_hills"));
        netherOre("glowstone_dust", true, 24, 72, 260, 60, List.of("minecraft:lush_caves", "minecraft:dripstone_caves"));
        netherOre("magma_cream", true, 18, 48, 320, 48, List.of("minecraft:dripstone_caves", "minecraft:deep_dark"));
        netherOre("blaze_rod", true, 12, 36, 440, 32, List.of("#minecraft:is_badlands", "minecraft:dripstone_caves"));
        BUILDER.pop();

        BUILDER.comment("Small surface water pockets. New chunks only.").push("surface_water_pockets");
        SURFACE_WATER_POCKETS = BUILDER.comment("Enable small surface ponds.").worldRestart().define("enabled", true);
        SURFACE_WATER_POCKET_CHANCE = BUILDER.comment("Chance percent per eligible chunk to attempt a pond.").worldRestart().defineInRange("chance_percent", 16, 0, 100);
        BUILDER.pop();

        // Must run after every define and after the last pop.
        SPEC = BUILDER.build();
    }

    /**
     * Applies the shared comment and worldRestart flag to the next define, so this call must come
     * right where the biomes key belongs. Elements are only checked to be strings here; the entry
     * syntax is interpreted elsewhere.
     */
    private static ModConfigSpec.ConfigValue<List<? extends String>> biomeList(List<String> defaults) {
        return BUILDER.comment(BIOME_COMMENT).worldRestart()
                .defineListAllowEmpty("biomes", defaults, () -> "", o -> o instanceof String);
    }

    /**
     * Pushes a section named by the id, defines its six entries, then pops. Java evaluates the
     * constructor arguments left to right, so every define runs while that section is still
     * pushed. Reusing an id would replace the earlier map entry.
     */
    private static void customOre(String id, boolean enabled, int min, int max, int spacing, int chance, List<String> biomes) {
        BUILDER.push(id);
        ORE_GENERATION.put(id, new OreSettings(
                BUILDER.comment("Generate this Range's Mining deposit.").worldRestart().define("enabled", enabled),
                BUILDER.comment("Minimum blocks in a deposit.").worldRestart().defineInRange("min_vein_blocks", min, 1, 1024),
                BUILDER.comment("Maximum blocks in a deposit.").worldRestart().defineInRange("max_vein_blocks", max, 1, 1024),
                BUILDER.comment("Distance between possible deposit regions. Lower = more common.").worldRestart().defineInRange("region_spacing_blocks", spacing, 64, 8192),
                BUILDER.comment("Chance percent for a possible region to contain this deposit.").worldRestart().defineInRange("region_chance_percent", chance, 0, 100),
                biomeList(biomes)));
        BUILDER.pop();
    }

    /**
     * Mirrors customOre but fills NETHER_RESOURCE_ORES, and the entry comments describe Overworld
     * resource deposits.
     */
    private static void netherOre(String id, boolean enabled, int minBlocks, int maxBlocks, int spacing, int chancePercent, List<String> biomes) {
        BUILDER.push(id);
        NETHER_RESOURCE_ORES.put(id, new NetherOreSettings(
                BUILDER.comment("Generate this custom resource ore in the Overworld.").worldRestart().define("enabled", enabled),
                BUILDER.comment("Minimum blocks in a regional deposit.").worldRestart().defineInRange("min_vein_blocks", minBlocks, 1, 1024),
                BUILDER.comment("Maximum blocks in a regional deposit.").worldRestart().defineInRange("max_vein_blocks", maxBlocks, 1, 1024),
                BUILDER.comment("Distance between possible deposit regions. Lower = more common.").worldRestart().defineInRange("region_spacing_blocks", spacing, 64, 8192),
                BUILDER.comment("Chance percent for a possible region to contain this deposit.").worldRestart().defineInRange("region_chance_percent", chancePercent, 0, 100),
                biomeList(biomes)));
        BUILDER.pop();
    }

    /**
     * The underscore swap only affects the comment text; the config key and map key keep the raw
     * id.
     */
    private static void vanillaOre(String id, boolean enabled) {
        VANILLA_ORES.put(id, BUILDER.comment("Enable " + id.replace('_', ' ') + ".").worldRestart().define(id, enabled));
    }

    private static void customModeVanillaOre(String id, boolean enabled) {
        CUSTOM_MODE_VANILLA_ORES.put(id,
                BUILDER.comment("Allow Minecraft's " + id.replace('_', ' ') + " ore while mode = CUSTOM.").worldRestart()
                        .define(id, enabled));
    }

    private Config() {}

    /**
     * VANILLA mode turns off every Range's deposit. In CUSTOM mode a shared ore (coal, lapis,
     * redstone) whose Minecraft version is allowed returns false, so it does not generate twice.
     * For example, with the defaults CUSTOM plus coal allowed gives false, while MIXED reads the
     * coal deposit's own enabled flag and gives true. An id with no settings returns true.
     */
    public static boolean generate(String id) {
        if (ORE_MODE.get() == OreMode.VANILLA) return false;
        if (ORE_MODE.get() == OreMode.CUSTOM && isSharedVanillaBlock(id) && customModeVanillaEnabled(id)) return false;
        OreSettings value = ORE_GENERATION.get(id);
        return value == null || value.enabled().get();
    }
    // Biome filter for Range's Mining deposits. An id without settings passes the ANY filter.
    public static OreBiomes.Filter biomeFilter(String id) {
        OreSettings value = ORE_GENERATION.get(id);
        return value == null ? OreBiomes.ANY : OreBiomes.of(value.biomes().get());
    }

    // Biome filter for the custom resource ores. An id without settings passes the ANY filter.
    public static OreBiomes.Filter netherBiomeFilter(String id) {
        NetherOreSettings value = NETHER_RESOURCE_ORES.get(id);
        return value == null ? OreBiomes.ANY : OreBiomes.of(value.biomes().get());
    }

    /**
     * Linear scan over every Metal, comparing its id() with the given string by exact match.
     */
    public static boolean isMetalId(String id) {
        for (Metal metal : Metal.values()) if (metal.id().equals(id)) return true;
        return false;
    }

    /**
     * Non-metal deposits always use the large regional deposits when generate allows them; metals
     * use them only in VEINS mode. For a metal this is the complement of generateLayeredMetal:
     * when generate is true, exactly one of the two returns true. Example: copper under LAYERED
     * gives false here and true there.
     */
    public static boolean generateLargeDeposit(String id) {
        if (!generate(id)) return false;
        return !isMetalId(id) || CUSTOM_ORE_GENERATION.get() == CustomOreGeneration.VEINS;
    }

    // LAYERED places a metal inside its depth band via Minecraft's ore-generation system.
    public static boolean generateLayeredMetal(String id) {
        return generate(id) && isMetalId(id)
                && CUSTOM_ORE_GENERATION.get() == CustomOreGeneration.LAYERED;
    }

    /**
     * Bands step down by thickness plus gap per Metal ordinal. With defaults 64, 10 and 3, ordinal
     * 0 tops at 64, ordinal 1 at 51, and ordinal 9 at 64 - 9*13 = -53.
     */
    public static int layeredBandMaxY(Metal metal) {
        return LAYER_TOP_Y.get() - metal.ordinal() * (LAYER_THICKNESS.get() + LAYER_GAP.get());
    }

    /**
     * The band is inclusive at both ends, so it spans exactly THICKNESS blocks: top 64 with
     * thickness 10 gives 55..64.
     */
    public static int layeredBandMinY(Metal metal) {
        return layeredBandMaxY(metal) - LAYER_THICKNESS.get() + 1;
    }

    public static boolean rangesCaveGenerationEnabled() { return USE_RANGES_CAVE_GENERATION.get(); }

    /**
     * Unlike generate, an id with no settings returns false here.
     */
    public static boolean netherResourceEnabled(String id) {
        if (ORE_MODE.get() == OreMode.VANILLA) return false;
        NetherOreSettings settings = NETHER_RESOURCE_ORES.get(id);
        return settings != null && settings.enabled().get();
    }
    /**
     * For an unknown id these fall back to 1 block, a spacing of 8192 (the top of the configured
     * range) and 0 percent chance, so no region is chosen for it.
     */
    public static int resourceMinVeinBlocks(String id) { NetherOreSettings value = NETHER_RESOURCE_ORES.get(id); return value == null ? 1 : value.minBlocks().get(); }
    public static int resourceMaxVeinBlocks(String id) { NetherOreSettings value = NETHER_RESOURCE_ORES.get(id); return value == null ? 1 : value.maxBlocks().get(); }
    public static int resourceRegionSpacing(String id) { NetherOreSettings value = NETHER_RESOURCE_ORES.get(id); return value == null ? 8192 : value.spacing().get(); }
    public static int resourceRegionChancePercent(String id) { NetherOreSettings value = NETHER_RESOURCE_ORES.get(id); return value == null ? 0 : value.chancePercent().get(); }

    /**
     * Both lookups return false for an id their table does not define.
     */
    public static boolean vanillaEnabled(String id) { var value = VANILLA_ORES.get(id); return value != null && value.get(); }
    public static boolean customModeVanillaEnabled(String id) { var v = CUSTOM_MODE_VANILLA_ORES.get(id); return v != null && v.get(); }

    /**
     * The switch covers every OreMode constant and has no default branch, so adding a mode forces
     * this method to be updated.
     */
    public static boolean vanillaOreEnabledForCurrentMode(String id) {
        return switch (ORE_MODE.get()) {
            case CUSTOM -> customModeVanillaEnabled(id);
            case VANILLA, MIXED -> vanillaEnabled(id);
        };
    }

    /**
     * VEINS removes normal placement for every vanilla ore, enabled or not, while NORMAL removes
     * only the disabled ones. Example: in MIXED with NORMAL, coal (enabled by default) keeps
     * normal generation and copper (disabled by default) loses it.
     */
    public static boolean removeVanillaGeneration(String id) {
        return VANILLA_ORE_GENERATION.get() == VanillaOreGeneration.VEINS || !vanillaOreEnabledForCurrentMode(id);
    }

    /**
     * Together with removeVanillaGeneration, VEINS means every vanilla ore loses normal placement
     * and only the enabled ones get veins back.
     */
    public static boolean generateVanillaVein(String id) { return VANILLA_ORE_GENERATION.get() == VanillaOreGeneration.VEINS && vanillaOreEnabledForCurrentMode(id); }

    /**
     * A shared ore also counts as active when its Range's deposit generates. Example: in CUSTOM
     * with custom-mode redstone switched off, this falls to generate("redstone"), whose default
     * enabled flag is false, so the result is false.
     */
    public static boolean vanillaOreActive(String id) {
        if (vanillaOreEnabledForCurrentMode(id)) return true;
        return ORE_MODE.get() != OreMode.VANILLA && isSharedVanillaBlock(id) && generate(id);
    }

    /**
     * External ids and enabled resource ores count as active regardless of the block type. For
     * other ids, shared ores are active if either source is, and everything else follows
     * vanillaBlock. Example: in MIXED with the defaults, iron gives false when vanillaBlock is
     * true (vanilla iron off) and true when it is false (Range's iron on).
     */
    public static boolean oreActive(String id, boolean vanillaBlock) {
        if (ExternalOreConfig.isEnabledOreId(id) || netherResourceEnabled(id)) return true;
        boolean custom = ORE_MODE.get() != OreMode.VANILLA && ORE_GENERATION.containsKey(id) && generate(id);
        boolean vanilla = VANILLA_ORES.containsKey(id) && vanillaOreEnabledForCurrentMode(id);
        return isSharedVanillaBlock(id) ? custom || vanilla : vanillaBlock ? vanilla : custom;
    }

    /**
     * Exact, case-sensitive match against the three ids that exist in both ORE_GENERATION and the
     * vanilla tables.
     */
    private static boolean isSharedVanillaBlock(String id) { return id.equals("coal") || id.equals("lapis") || id.equals("redstone"); }

    public static boolean vanillaToolsEnabled() { return ENABLE_VANILLA_TOOLS.get(); }
    public static boolean vanillaArmorEnabled() { return ENABLE_VANILLA_ARMOR.get(); }
    /**
     * No fallback: an id that customOre never registered makes the lookup null and these calls
     * throw a NullPointerException, so callers must pass a registered id.
     */
    public static int minVeinBlocks(String id) { return ORE_GENERATION.get(id).minBlocks().get(); }
    public static int maxVeinBlocks(String id) { return ORE_GENERATION.get(id).maxBlocks().get(); }
    public static int regionSpacing(String id) { return ORE_GENERATION.get(id).spacing().get(); }
    public static int regionChancePercent(String id) { return ORE_GENERATION.get(id).chancePercent().get(); }
    /**
     * These vanilla vein sizes, spacings and chances are fixed in code rather than read from the
     * config. Any id not listed takes the default branch.
     */
    public static int vanillaMinVeinBlocks(String id) { return switch (id) { case "coal" -> 48; case "copper", "iron" -> 40; case "gold", "redstone" -> 34; case "lapis" -> 30; case "diamond", "emerald" -> 24; case "nether_quartz" -> 48; case "nether_gold" -> 36; case "ancient_debris" -> 18; default -> 30; }; }
    public static int vanillaMaxVeinBlocks(String id) { return switch (id) { case "coal", "nether_quartz" -> 128; case "copper", "iron" -> 110; case "gold", "redstone", "nether_gold" -> 96; case "lapis" -> 72; case "diamond", "emerald" -> 64; case "ancient_debris" -> 36; default -> 96; }; }
    public static int vanillaRegionSpacing(String id) { return switch (id) { case "coal", "nether_quartz" -> 190; case "copper" -> 220; case "iron" -> 240; case "gold", "nether_gold" -> 300; case "redstone" -> 310; case "lapis" -> 340; case "diamond" -> 420; case "emerald" -> 440; case "ancient_debris" -> 500; default -> 300; }; }
    public static int vanillaRegionChancePercent(String id) { return switch (id) { case "coal", "nether_quartz" -> 88; case "copper" -> 82; case "iron" -> 80; case "gold", "nether_gold" -> 65; case "redstone" -> 62; case "lapis" -> 55; case "diamond" -> 45; case "emerald" -> 42; case "ancient_debris" -> 28; default -> 50; }; }

    /**
     * The null check must run before isSharedVanillaBlock, which calls equals on the id. ALL
     * matches oreActive. CUSTOM keeps external and resource ores, counts a shared ore only through
     * its Range's deposit and never counts vanilla blocks. VANILLA ignores external and resource
     * ores. Example: coal under CUSTOM mode with the defaults has custom false (suppressed by
     * generate) and vanilla true, so target CUSTOM refuses it and target VANILLA allows it.
     */
    public static boolean regenerationAllows(String oreId, boolean vanillaOre) {
        if (!ORE_REGENERATION_ENABLED.get() || oreId == null) return false;
        boolean custom = ORE_MODE.get() != OreMode.VANILLA && ORE_GENERATION.containsKey(oreId) && generate(oreId);
        boolean vanilla = VANILLA_ORES.containsKey(oreId) && vanillaOreEnabledForCurrentMode(oreId);
        boolean external = ExternalOreConfig.isEnabledOreId(oreId);
        boolean netherResource = netherResourceEnabled(oreId);
        boolean shared = isSharedVanillaBlock(oreId);
        return switch (ORE_REGENERATION_TARGET.get()) {
            case ALL -> external || netherResource || (shared ? custom || vanilla : vanillaOre ? vanilla : custom);
            case CUSTOM -> external || netherResource || (shared ? custom : !vanillaOre && custom);
            case VANILLA -> shared ? vanilla : vanillaOre && vanilla;
        };
    }

    /**
     * Minutes times 60 seconds times 20 ticks, with a floor of 20 ticks: the default 140 gives
     * 168000, and the configured minimum of 1 gives 1200.
     */
    public static long oreRegenerationDelayTicks() { return Math.max(20L, ORE_REGENERATION_DELAY_MINUTES.get() * 60L * 20L); }
}
