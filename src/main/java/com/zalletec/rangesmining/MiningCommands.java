/*
 * Builds a /rangesmining command tree whose subcommands only read state and report it as chat
 * messages: a progression text, a comparison of the caller's horse armor with the nearest horse's
 * worn armor, a status summary of config values and the caller's tool, level and slots, and a
 * per-ore listing of generation settings. Data comes from static Config, ExternalOreConfig,
 * GearCustomization and related helpers, and nothing here changes it. The horse comparison runs
 * through diagnoseHorseColors, which calls showEquipmentColors once per stack before comparing
 * saved data. Because register is an instance method, an instance must be registered on the event
 * bus for the commands to exist.
 */
package com.zalletec.rangesmining;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** The /rangesmining diagnostics command. */
public final class MiningCommands {
    /**
     * Renders a config flag as "ON" or "OFF" for the status and oreconfig lines.
     */
    private static String onOff(boolean value) { return value ? "ON" : "OFF"; }
    /**
     * Collects the ORE_GENERATION ids for which Config.generate is true, in the map's iteration
     * order, joined by ", ". With none enabled it returns an empty string, which the status
     * command replaces with "none".
     */
    private static String enabledCustomOres() {
        return Config.ORE_GENERATION.entrySet().stream()
                .filter(entry -> Config.generate(entry.getKey()))
                .map(Map.Entry::getKey)
                .collect(Collectors.joining(", "));
    }
    /**
     * Keeps the VANILLA_ORES ids enabled for the current ore mode; an empty result is shown by
     * status as "not used by current mode".
     */
    private static String enabledVanillaOres() {
        return Config.VANILLA_ORES.keySet().stream()
                .filter(Config::vanillaOreEnabledForCurrentMode)
                .collect(Collectors.joining(", "));
    }

    /**
     * Finds the closest living horse, prints both stacks through showEquipmentColors, and compares
     * them only when both are customizable. It returns 0 only when no horse is found and 1
     * otherwise, even when no comparison could be made.
     */
    private static int diagnoseHorseColors(ServerPlayer player) {
        // inflate(12.0) grows the player's box by 12 on every axis, so the search area is a box
        // and not a sphere of radius 12.
        List<Horse> nearby = player.level().getEntitiesOfClass(Horse.class,
                player.getBoundingBox().inflate(12.0), Horse::isAlive);
        // Picks the nearest horse by squared distance, which orders the same as true distance and
        // needs no square root; an empty list gives null.
        Horse horse = nearby.stream().min(Comparator.comparingDouble(player::distanceToSqr)).orElse(null);
        if (horse == null) {
            player.sendSystemMessage(Component.literal("No living horse within 12 blocks."));
            return 0;
        }
        ItemStack worn = horse.getBodyArmorItem();
        ItemStack held = player.getMainHandItem();
        // The offhand is used only when the main hand is not customizable and the offhand is, so a
        // supported main-hand item always wins.
        if (!GearCustomization.supported(held) && GearCustomization.supported(player.getOffhandItem())) {
            held = player.getOffhandItem();
        }
        player.sendSystemMessage(Component.literal("Horse color diagnosis (nearest horse, "
                + String.format(Locale.ROOT, "%.1f", Math.sqrt(player.distanceToSqr(horse))) + " blocks):"));
        showEquipmentColors(player, "HAND", held);
        showEquipmentColors(player, "HORSE", worn);
        // The comparison below needs customization data on both stacks, so it stops here when
        // either one is empty or unsupported.
        if (!GearCustomization.supported(worn) || !GearCustomization.supported(held)) {
            player.sendSystemMessage(Component.literal("Hold the horse armor in either hand to compare saved appearances."));
            return 1;
        }
        CompoundTag heldTag = GearCustomization.data(held); CompoundTag wornTag = GearCustomization.data(worn);
        boolean item = held.getItem() == worn.getItem();
        // Objects.equals treats two stacks without a dyed color as equal, because both gets return
        // null.
        boolean dye = Objects.equals(held.get(DataComponents.DYED_COLOR), worn.get(DataComponents.DYED_COLOR));
        // Banner equality needs both the base color and the pattern layers to match; a missing
        // pattern component counts as EMPTY, so a stack with no patterns matches one with an empty
        // pattern list.
        boolean banner = Objects.equals(held.get(DataComponents.BASE_COLOR), worn.get(DataComponents.BASE_COLOR))
                && Objects.equals(held.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY),
                                   worn.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY));
        boolean customization = heldTag.equals(wornTag);
        // MATCH is reported only when all four checks agree; any single difference falls to the
        // breakdown below.
        if (item && customization && banner && dye) {
            player.sendSystemMessage(Component.literal("MATCH: same item, customization NBT, and banner data. If colors differ on screen, an extra rendering layer or texture is responsible."));
        } else {
            player.sendSystemMessage(Component.literal("DIFFERENT SAVED APPEARANCES: item="
                    + (item ? "same" : "different") + ", NBT=" + (customization ? "same" : "different")
                    + ", banner=" + (banner ? "same" : "different") + ", vanilla dye=" + (dye ? "same" : "different") + "."));
            // The insertion-ordered set lists the held stack's keys first, then adds any keys only
            // the horse's stack has, without duplicates.
            LinkedHashSet<String> keys = new LinkedHashSet<>(heldTag.getAllKeys());
            keys.addAll(wornTag.getAllKeys());
            int shown = 0;
            for (String key : keys) {
                // A key present in only one tag reads as null on the other side, so it counts as
                // different and is printed with null there.
                if (Objects.equals(heldTag.get(key), wornTag.get(key))) continue;
                player.sendSystemMessage(Component.literal("  " + key + ": held=" + heldTag.get(key)
                        + " horse=" + wornTag.get(key)));
                // The listing stops after 8 differing keys so that a large difference does not
                // flood chat.
                if (++shown >= 8) break;
            }
        }
        return 1;
    }
    /**
     * Prints one line for an empty or unsupported stack, and two lines for customizable gear: a
     * summary and then the dye key count and tint values.
     */
    private static void showEquipmentColors(ServerPlayer player, String side, ItemStack stack) {
        if (stack.isEmpty()) { player.sendSystemMessage(Component.literal(side + ": empty")); return; }
        // The id comes from the item registry, so it is the namespaced item id such as the form
        // namespace:path.
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (!GearCustomization.supported(stack)) {
            player.sendSystemMessage(Component.literal(side + ": " + id + " (not Range's Mining customizable gear)"));
            return;
        }
        CompoundTag tag = GearCustomization.data(stack);
        player.sendSystemMessage(Component.literal(side + ": " + id + " | customized="
                + GearCustomization.isCustomized(stack) + " | material=" + GearCustomization.metal(stack)
                + " | banner=" + GearCustomization.hasBanner(stack)
                + " | vanilla dye=" + stack.get(DataComponents.DYED_COLOR)));
        // Counts only the keys whose names start with one of the four dye or color prefixes; other
        // keys in the tag are ignored.
        long dyes = tag.getAllKeys().stream().filter(key -> key.startsWith("rm_region_dye_")
                || key.startsWith("rm_component_dye_") || key.startsWith("rm_component_color_")
                || key.startsWith("rm_part_color_")).count();
        // Colors print as six hex digits from the low 24 bits, so a stored value of 0xFF336699
        // prints as #336699 and any high byte is dropped.
        player.sendSystemMessage(Component.literal("  dye keys=" + dyes + " | legacy panels="
                + (tag.contains("rm_panels") ? String.format("#%06X", tag.getInt("rm_panels") & 0xffffff) : "none")
                + " | example cobalt metal tint=" + String.format("#%06X", GearCustomization.tintedComponentColor(stack, "horse_barding", "tint3") & 0xffffff)));
    }

    /**
     * Runs when the server collects its commands and adds the four subcommands as children of one
     * root literal.
     */
    @SubscribeEvent
    public void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("rangesmining")
                .then(Commands.literal("tiers").executes(ctx -> {
                    // Each line is sent as a separate message, and the false argument keeps it
                    // from being broadcast to operators.
                    ctx.getSource().sendSuccess(() -> Component.literal("Range's Mining progression (pickaxes and hammers):"), false);
                    ctx.getSource().sendSuccess(() -> Component.literal("Stone -> Copper or Tin -> Gold or Iron"), false);
                    ctx.getSource().sendSuccess(() -> Component.literal("Iron -> Silver, Lead or Platinum -> Cobalt -> Mithril -> Adamantine"), false);
                    ctx.getSource().sendSuccess(() -> Component.literal("Gold is a copper/tin-level sidegrade; silver and lead are iron-level sidegrades."), false);
                    ctx.getSource().sendSuccess(() -> Component.literal("Higher mining tiers also mine all lower-tier ores."), false);
                    return 1;
                }))
                .then(Commands.literal("horsecolors").executes(ctx -> diagnoseHorseColors(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("status").executes(ctx -> {
                    // getPlayerOrException throws when the command source is not a player, so
                    // status fails with an error when run from the console or a command block.
                    ServerPlayer p = ctx.getSource().getPlayerOrException();
                    ItemStack hand = p.getMainHandItem();
                    // The tier shown below is computed from the main-hand stack only; the offhand
                    // is not checked.
                    int rank = MiningEvents.miningRankForDiagnostics(hand);
                    String custom = enabledCustomOres();
                    String vanilla = enabledVanillaOres();
                    p.sendSystemMessage(Component.literal("Range's Mining 1.2.0"));
                    p.sendSystemMessage(Component.literal("Ore mode: " + Config.ORE_MODE.get()
                            + " | Range metals=" + Config.CUSTOM_ORE_GENERATION.get()
                            + " | vanilla generation=" + Config.VANILLA_ORE_GENERATION.get()));
                    // Empty joined strings from the helpers are swapped for readable placeholders
                    // here and on the next line.
                    p.sendSystemMessage(Component.literal("Range ores: " + (custom.isEmpty() ? "none" : custom)));
                    p.sendSystemMessage(Component.literal("Vanilla ores: " + (vanilla.isEmpty() ? "not used by current mode" : vanilla)));
                    p.sendSystemMessage(Component.literal("Dimension travel: Nether=" + onOff(Config.ENABLE_NETHER.get())
                            + " | End=" + onOff(Config.ENABLE_END.get())));
                    p.sendSystemMessage(Component.literal("Mining features: prospecting=" + onOff(Config.PROSPECTING_ENABLED.get())
                            + " | hammers=" + onOff(Config.HAMMERS_ENABLED.get())));
                    p.sendSystemMessage(Component.literal("Vanilla equipment: tools=" + onOff(Config.vanillaToolsEnabled())
                            + " | armor=" + onOff(Config.vanillaArmorEnabled())));
                    p.sendSystemMessage(Component.literal("Caves: Range cave system=" + onOff(Config.rangesCaveGenerationEnabled())
                            + " | reduce vanilla=" + onOff(Config.SOLIDIFY_VANILLA_CAVES.get())
                            + " | Range caverns=" + onOff(Config.CUSTOM_CAVES.get())
                            + " | region spacing=" + Config.CAVE_REGION_SPACING.get()
                            + " | region chance=" + Config.CAVE_REGION_CHANCE.get() + "%"));
                    p.sendSystemMessage(Component.literal("Cave features: entrances=" + onOff(Config.CAVE_SURFACE_ENTRANCES.get())
                            + " rivers=" + onOff(Config.CAVE_RIVERS.get())
                            + " flooded=" + onOff(Config.CAVE_FLOODED_CHAMBERS.get())
                            + " lava=" + onOff(Config.CAVE_LAVA_BASINS.get())));
                    p.sendSystemMessage(Component.literal("Surface water pockets: " + onOff(Config.SURFACE_WATER_POCKETS.get())
                            + " | chance=" + Config.SURFACE_WATER_POCKET_CHANCE.get() + "%"));
                    p.sendSystemMessage(Component.literal("Held mining tier: " + rank));
                    // The pending count reads the regeneration queue attached to the caller's
                    // current level, so it covers only that dimension.
                    int pendingRegen = p.serverLevel().getData(RangesMining.ORE_REGENERATION_QUEUE.get()).pendingCount();
                    p.sendSystemMessage(Component.literal("Ore regeneration: " + onOff(Config.ORE_REGENERATION_ENABLED.get())
                            + " | ores=" + Config.ORE_REGENERATION_TARGET.get()
                            + " | delay=" + Config.ORE_REGENERATION_DELAY_MINUTES.get() + " minutes"
                            + " | pending here=" + pendingRegen));
                    // The ore count is the size of ExternalOreConfig.ores(), the same list that
                    // oreconfig prints entry by entry.
                    p.sendSystemMessage(Component.literal("External mod ore veins: " + onOff(ExternalOreConfig.enabled())
                            + " | enabled ores=" + ExternalOreConfig.ores().size()
                            + " | config=" + ExternalOreConfig.fileLocation()));
                    // Each slot shows only whether its stack is empty, not which item it holds.
                    p.sendSystemMessage(Component.literal("Wearable slots: cape="
                            + (WearableSlots.capeStack(p).isEmpty() ? "empty" : "equipped")
                            + " | elytra=" + (WearableSlots.elytraStack(p).isEmpty() ? "empty" : "equipped")));
                    p.sendSystemMessage(Component.literal("Dimension: " + p.level().dimension().location()));
                    return 1;
                }))
                .then(Commands.literal("oreconfig").executes(ctx -> {
                    // Unlike status, oreconfig sends through sendSuccess and never asks for a
                    // player, so the console can run it too.
                    ctx.getSource().sendSuccess(() -> Component.literal("Ore mode=" + Config.ORE_MODE.get()
                            + " | Range metals=" + Config.CUSTOM_ORE_GENERATION.get()
                            + " | vanilla generation=" + Config.VANILLA_ORE_GENERATION.get()), false);
                    // In VANILLA mode both the metal deposit list and the resource ore list are
                    // skipped, and only the vanilla and external sections follow.
                    if (Config.ORE_MODE.get() != Config.OreMode.VANILLA) {
                        ctx.getSource().sendSuccess(() -> Component.literal("Range's Mining deposits:"), false);
                        for (Map.Entry<String, Config.OreSettings> entry : Config.ORE_GENERATION.entrySet()) {
                            String id = entry.getKey();
                            // Layered output is used only for ids that are metal ids while custom
                            // generation is LAYERED; everything else takes the vein and spacing
                            // line below.
                            if (Config.isMetalId(id) && Config.CUSTOM_ORE_GENERATION.get() == Config.CustomOreGeneration.LAYERED) {
                                // Linear search of Metal values for an entry whose id equals the
                                // config key.
                                Metal metal = Arrays.stream(Metal.values())
                                        .filter(m -> m.id().equals(id))
                                        .findFirst().orElse(null);
                                // When no Metal has a matching id, the code falls through to the
                                // generic vein and spacing line instead of skipping the entry.
                                if (metal != null) {
                                    ctx.getSource().sendSuccess(() -> Component.literal(id + "=" + onOff(Config.generate(id))
                                            + " | layered Y=" + Config.layeredBandMinY(metal) + ".." + Config.layeredBandMaxY(metal)
                                            + " | clusters/chunk=" + Config.LAYER_CLUSTERS_PER_CHUNK.get()
                                            + " | cluster=" + Config.LAYER_MIN_CLUSTER.get() + "-" + Config.LAYER_MAX_CLUSTER.get()), false);
                                    // Skips the generic line so that a layered metal is reported
                                    // only once.
                                    continue;
                                }
                            }
                            ctx.getSource().sendSuccess(() -> Component.literal(id + "=" + onOff(Config.generate(id))
                                    + " | vein=" + Config.minVeinBlocks(id) + "-" + Config.maxVeinBlocks(id)
                                    + " | spacing=" + Config.regionSpacing(id)
                                    + " blocks | chance=" + Config.regionChancePercent(id) + "%"), false);
                        }
                        ctx.getSource().sendSuccess(() -> Component.literal("Smeltable Overworld resource ores:"), false);
                        // Each resource ore line uses the resource-specific getters, not the ones
                        // used for the deposit entries above.
                        for (Map.Entry<String, Config.NetherOreSettings> entry : Config.NETHER_RESOURCE_ORES.entrySet()) {
                            String id = entry.getKey();
                            ctx.getSource().sendSuccess(() -> Component.literal(id + "=" + onOff(Config.netherResourceEnabled(id))
                                    + " | vein=" + Config.resourceMinVeinBlocks(id) + "-" + Config.resourceMaxVeinBlocks(id)
                                    + " | spacing=" + Config.resourceRegionSpacing(id)
                                    + " blocks | chance=" + Config.resourceRegionChancePercent(id) + "%"), false);
                        }
                    }
                    // The vanilla list is printed in every mode, with each id shown as ON or OFF
                    // for the current mode.
                    ctx.getSource().sendSuccess(() -> Component.literal("Vanilla ores active in "
                            + Config.ORE_MODE.get() + " mode:"), false);
                    for (String id : Config.VANILLA_ORES.keySet()) {
                        ctx.getSource().sendSuccess(() -> Component.literal(id + "="
                                + onOff(Config.vanillaOreEnabledForCurrentMode(id))), false);
                    }
                    ctx.getSource().sendSuccess(() -> Component.literal("External mod ores: " + onOff(ExternalOreConfig.enabled())
                            + " | file=" + ExternalOreConfig.fileLocation()), false);
                    for (ExternalOreConfig.RuntimeOre ore : ExternalOreConfig.ores()) {
                        // The dimension is printed as the enum constant's name in lower case.
                        ctx.getSource().sendSuccess(() -> Component.literal(ore.id()
                                + " | vein=" + ore.minVeinBlocks() + "-" + ore.maxVeinBlocks()
                                + " | spacing=" + ore.regionSpacingBlocks()
                                + " | chance=" + ore.regionChancePercent() + "%"
                                + " | Y=" + ore.minY() + ".." + ore.maxY()
                                + " | dimension=" + ore.dimension().name().toLowerCase()
                                + " | replace default=" + onOff(ore.replaceDefaultGeneration())), false);
                    }
                    // This line repeats the regeneration settings from status but without the
                    // pending count, since no level is looked up here.
                    ctx.getSource().sendSuccess(() -> Component.literal("Ore regeneration=" + onOff(Config.ORE_REGENERATION_ENABLED.get())
                            + " | ores=" + Config.ORE_REGENERATION_TARGET.get()
                            + " | delay=" + Config.ORE_REGENERATION_DELAY_MINUTES.get() + " minutes"), false);
                    // Every listing returns 1 whenever it completes, whatever was printed.
                    return 1;
                })));
    }
}
