/*
 * Implements a prospecting pick that, when used on a block on the server, scans downward from that
 * block through nearby loaded columns for detectable ore and reports the nearest hits in chat.
 * useOn runs two scan passes through scanColumn, which records the closest hit per ore name in a
 * shared map. canDetect filters ores by the pick's material rank, and the two description helpers
 * blur the reported distances into bands whose width depends on the material's accuracy. A null
 * material acts as the lowest tier, with its own repair item and detection list.
 */
package com.zalletec.rangesmining;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ProspectingPickItem extends Item {
    /**
     * One ore sighting relative to the sampled block; distanceSquared ranks sightings by combined
     * horizontal and vertical distance.
     */
    private record Hit(int horizontal, int depth) {
        int distanceSquared() {
            return this.horizontal * this.horizontal + this.depth * this.depth;
        }
    }

    private static final int RADIUS = 24;
    private static final int MAX_DEPTH = 112;

    private final Metal material;

    public ProspectingPickItem(Metal material, Properties properties) {
        super(properties);
        this.material = material;
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        // A null material is repaired with stone tool materials; otherwise the material's own
        // ingot works, plus whatever the base item accepts.
        if (this.material == null) {
            return repair.is(ItemTags.STONE_TOOL_MATERIALS) || super.isValidRepairItem(toRepair, repair);
        }
        return repair.is(Metal.ingot(this.material)) || super.isValidRepairItem(toRepair, repair);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client returns at once with SUCCESS; scanning, messages and durability loss happen
        // only on the server.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        if (context.getPlayer() == null) {
            return InteractionResult.PASS;
        }
        // When prospecting is disabled the pick loses no durability.
        if (!Config.PROSPECTING_ENABLED.get()) {
            context.getPlayer().displayClientMessage(Component.literal("Prospecting is disabled on this server."), true);
            return InteractionResult.PASS;
        }

        BlockPos sample = context.getClickedPos();
        Map<String, Hit> found = new HashMap<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Dense scan of every column within two blocks of the sampled block.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                scanColumn(level, sample, cursor, dx, dz, 0, MAX_DEPTH, 1, found);
            }
        }
        // Sparser scan out to RADIUS: every second column, every second block in depth, skipping the dense centre.
        for (int dx = -RADIUS; dx <= RADIUS; dx += 2) {
            for (int dz = -RADIUS; dz <= RADIUS; dz += 2) {
                if (dx * dx + dz * dz > RADIUS * RADIUS || (Math.abs(dx) <= 2 && Math.abs(dz) <= 2)) continue;
                // Checkerboard sampling: dx=4, dz=6 gives |2+3|&1 = 1 and scans depths 1, 3, 5...;
                // dx=4, dz=4 gives 0 and scans 0, 2, 4...
                scanColumn(level, sample, cursor, dx, dz, Math.abs(dx / 2 + dz / 2) & 1, MAX_DEPTH, 2, found);
            }
        }

        if (found.isEmpty()) {
            context.getPlayer().displayClientMessage(
                    Component.literal("Prospecting: no sampled ore in range. Try another spot."), true);
        } else {
            // Report accuracy by material ordinal; a larger value means wider, vaguer distance
            // bands, and a null material uses 64.
            int[] bands = {48, 40, 32, 26, 20, 16, 12, 8, 5, 3};
            int accuracy = this.material == null ? 64 : bands[this.material.ordinal()];
            // Only the five closest distinct ores are reported, nearest first.
            found.entrySet().stream()
                    .sorted(Comparator.comparingInt(entry -> entry.getValue().distanceSquared()))
                    .limit(5)
                    .forEach(entry -> {
                        Hit hit = entry.getValue();
                        context.getPlayer().sendSystemMessage(Component.literal("Prospecting: " + entry.getKey()
                                + " | " + depthDescription(hit.depth(), accuracy) + " | "
                                + horizontalDescription(hit.horizontal(), accuracy)).withStyle(ChatFormatting.AQUA));
                    });
        }

        // Costs one durability per server-side use even when nothing is found.
        context.getItemInHand().hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
        return InteractionResult.SUCCESS;
    }

    private void scanColumn(Level level, BlockPos sample, BlockPos.MutableBlockPos cursor, int dx, int dz,
            int firstDepth, int lastDepth, int step, Map<String, Hit> found) {
        int x = sample.getX() + dx;
        int z = sample.getZ() + dz;
        // Columns in chunks the server has not loaded are skipped, so a scan never loads or
        // generates chunks.
        if (level instanceof ServerLevel server && !server.getChunkSource().hasChunk(x >> 4, z >> 4)) {
            return;
        }

        // Horizontal distance is the rounded straight-line offset; dx=3, dz=4 gives 5.
        int horizontal = (int) Math.round(Math.hypot(dx, dz));
        for (int depth = firstDepth; depth <= lastDepth; depth += step) {
            int y = sample.getY() - depth;
            // Stops at the bottom of the world; depth counts down from the sampled block's Y.
            if (y < level.getMinBuildHeight()) {
                break;
            }
            cursor.set(x, y, z);
            BlockState state = level.getBlockState(cursor);
            String ore = OreRegenerationData.oreName(state);
            if (ore != null && Config.oreActive(ore, OreRegenerationData.isVanillaOreState(state)) && this.canDetect(ore)) {
                Hit candidate = new Hit(horizontal, depth);
                Hit previous = found.get(ore);
                // Keeps only the closest sighting per ore name, so the map holds one Hit per ore.
                if (previous == null || candidate.distanceSquared() < previous.distanceSquared()) {
                    found.put(ore, candidate);
                }
            }
        }
    }

    /**
     * External ores and enabled nether resources are always detectable. Otherwise, after the fixed
     * lists, a metal needs a required rank at or below the pick's tool rank, and any other name is
     * ranked by vanillaTier.
     */
    private boolean canDetect(String detected) {
        if (ExternalOreConfig.isEnabledOreId(detected) || Config.netherResourceEnabled(detected)) return true;
        if (this.material == null) {
            return detected.equals("copper") || detected.equals("tin") || detected.equals("coal")
                    || detected.equals("nether_quartz");
        }
        if (detected.equals("coal") || detected.equals("quartz") || detected.equals("nether_quartz")
                || detected.equals("lapis") || detected.equals("redstone")) return true;
        int rank = MiningProgression.toolRank(this.material);
        for (Metal metal : Metal.values()) {
            if (metal.id().equals(detected)) {
                return MiningProgression.requiredRank(metal) <= rank;
            }
        }
        return vanillaTier(detected) <= rank;
    }

    private static String depthDescription(int depth, int accuracy) {
        if (depth == 0) return "ore at sampled block (0 below)";
        if (depth <= 8) return depth + " block" + (depth == 1 ? "" : "s") + " below sampled block";
        // Exact up to 8 blocks, then banded: accuracy 48 gives width 12, and depth 30 reports
        // 24-35.
        int width = Math.max(2, accuracy / 4);
        int low = (depth / width) * width;
        return "depth about " + low + "-" + (low + width - 1) + " blocks below";
    }

    private static String horizontalDescription(int horizontal, int accuracy) {
        if (horizontal <= 2) return horizontal + " block" + (horizontal == 1 ? "" : "s") + " horizontally";
        // Exact up to 2 blocks, then banded: accuracy 48 gives width 24, and horizontal 10 reports
        // 0-23.
        int width = Math.max(4, accuracy / 2);
        int low = (horizontal / width) * width;
        return "about " + low + "-" + (low + width - 1) + " blocks horizontally";
    }

    private static int vanillaTier(String ore) {
        return switch (ore) {
            case "coal", "copper", "nether_quartz" -> 0;
            case "iron", "gold", "nether_gold" -> 1;
            case "lapis", "redstone", "emerald" -> 2;
            case "diamond" -> 5;
            case "ancient_debris" -> 6;
            // Unknown names get 99, so canDetect rejects them unless a tool rank reaches 99.
            default -> 99;
        };
    }
}
