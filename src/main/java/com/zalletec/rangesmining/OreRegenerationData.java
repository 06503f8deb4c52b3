/*
 * Schedules mined ores to grow back after a configured delay and remembers positions where players
 * placed ores. schedule stores one Pending entry per packed position, both in a map and in a heap
 * ordered by deadline. process is called with a ServerLevel; at most once per 20 game ticks it
 * drains due entries and restores each ore, retrying later when the chunk is unloaded or the spot
 * is occupied. The map holds the live entry for each position. A heap entry whose object no longer
 * matches the map entry is outdated and is skipped when polled. The static helpers convert block
 * states to string keys and back, and all pending state can be saved to and loaded from NBT.
 */
package com.zalletec.rangesmining;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class OreRegenerationData implements INBTSerializable<CompoundTag> {
    /**
     * 20 * 60 = 1200 ticks. A blocked or unloaded entry is pushed back by this amount instead of
     * being checked again on every pass.
     */
    private static final long BLOCKED_RETRY_TICKS = 20L * 60L;
    /**
     * Only entries that reach the chunk check count toward this limit. Outdated heap entries do
     * not count. Due entries left over when the limit is hit stay in the heap for the next pass.
     */
    private static final int MAX_REGENERATIONS_PER_PASS = 128;

    /**
     * pos is BlockPos.asLong packing, oreKey is a value produced by oreKey(), and dueGameTime is
     * an absolute level game time, not a countdown.
     */
    private record Pending(long pos, String oreKey, long dueGameTime) {
    }

    /**
     * Holds the current entry for each position. A later schedule or retry for the same position
     * replaces the earlier one here.
     */
    private final Map<Long, Pending> byPosition = new HashMap<>();
    /**
     * Can hold several entries for one position. process treats only the one identical to the
     * byPosition entry as live.
     */
    private final PriorityQueue<Pending> byDeadline = new PriorityQueue<>(Comparator.comparingLong(Pending::dueGameTime));
    /**
     * Stored as packed longs and persisted with the pending list; process itself never reads it.
     */
    private final Set<Long> playerPlacedOres = new HashSet<>();
    /**
     * The sentinel lets the very first process call run without waiting out the 20-tick throttle.
     */
    private long lastProcessedGameTime = Long.MIN_VALUE;

    public void markPlayerPlaced(BlockPos pos) {
        playerPlacedOres.add(pos.asLong());
    }

    public boolean isPlayerPlaced(BlockPos pos) {
        return playerPlacedOres.contains(pos.asLong());
    }

    public void forgetPlayerPlaced(BlockPos pos) {
        playerPlacedOres.remove(pos.asLong());
    }

    /**
     * Mining a state that oreKey does not recognise schedules nothing. Mining the same position
     * again overwrites the map entry, and the older heap entry becomes outdated.
     */
    public void schedule(BlockPos pos, BlockState minedState, long now) {
        String key = oreKey(minedState);
        if (key == null) {
            return;
        }

        // With now = 1000 and a configured delay of 6000 ticks, due is 7000.
        long due = now + Config.oreRegenerationDelayTicks();
        Pending pending = new Pending(pos.asLong(), key, due);
        byPosition.put(pending.pos(), pending);
        byDeadline.add(pending);
    }

    public void process(ServerLevel level) {
        if (!Config.ORE_REGENERATION_ENABLED.get()) {
            return;
        }

        long now = level.getGameTime();
        // Throttle: if the last pass ran at 100, a call at 115 returns early and a call at 120
        // proceeds.
        if (lastProcessedGameTime != Long.MIN_VALUE && now - lastProcessedGameTime < 20L) {
            return;
        }
        lastProcessedGameTime = now;

        int processed = 0;
        while (processed < MAX_REGENERATIONS_PER_PASS && !byDeadline.isEmpty()) {
            Pending pending = byDeadline.peek();
            // The heap is ordered by due time, so once the head is not yet due, nothing behind it
            // is due either.
            if (pending.dueGameTime() > now) {
                break;
            }

            byDeadline.poll();
            Pending current = byPosition.get(pending.pos());
            // Identity check, not equals: an entry replaced by a newer schedule or retry is
            // dropped without counting toward the limit.
            if (current != pending) {
                continue;
            }

            processed++;
            BlockPos pos = BlockPos.of(pending.pos());
            // The chunk coordinates come from an arithmetic shift, so x = -17 gives chunk -2. An
            // unloaded chunk is not loaded here; the entry waits 1200 ticks instead.
            if (!level.getChunkSource().hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) {
                retry(pending, now);
                continue;
            }

            BlockState currentState = level.getBlockState(pos);
            String currentOre = oreKey(currentState);
            // The same ore is already back, for example replaced by hand, so the entry is simply
            // finished.
            if (pending.oreKey().equals(currentOre)) {
                byPosition.remove(pending.pos());
                continue;
            }

            // Something other than air fills the spot. Rather than overwrite it, the entry retries
            // later, and it keeps doing so until the spot becomes air or the ore.
            if (!currentState.isAir()) {
                retry(pending, now);
                continue;
            }

            // A key that no longer resolves, such as a disabled nether resource or an external
            // block that is no longer an ore, is discarded instead of retried.
            BlockState regenerated = stateFor(pending.oreKey());
            if (regenerated == null) {
                byPosition.remove(pending.pos());
                continue;
            }

            // UPDATE_ALL notifies neighbours and sends the change to clients.
            level.setBlock(pos, regenerated, Block.UPDATE_ALL);
            byPosition.remove(pending.pos());
        }
    }

    /**
     * A fresh Pending object is created so the identity check in process accepts it and treats any
     * older heap entry for this position as outdated.
     */
    private void retry(Pending pending, long now) {
        Pending retry = new Pending(pending.pos(), pending.oreKey(), now + BLOCKED_RETRY_TICKS);
        byPosition.put(retry.pos(), retry);
        byDeadline.add(retry);
    }

    /**
     * Counts positions, not heap entries, so outdated duplicates are excluded.
     */
    public int pendingCount() {
        return byPosition.size();
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag root = new CompoundTag();
        ListTag list = new ListTag();
        for (Pending pending : byPosition.values()) {
            CompoundTag entry = new CompoundTag();
            entry.putLong("pos", pending.pos());
            entry.putString("ore", pending.oreKey());
            entry.putLong("due", pending.dueGameTime());
            list.add(entry);
        }
        root.put("pending", list);

        long[] placed = new long[playerPlacedOres.size()];
        int placedIndex = 0;
        for (long pos : playerPlacedOres) {
            placed[placedIndex++] = pos;
        }
        root.putLongArray("player_placed_ores", placed);
        return root;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag root) {
        byPosition.clear();
        byDeadline.clear();
        playerPlacedOres.clear();

        ListTag list = root.getList("pending", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            String ore = entry.getString("ore");
            // An entry with an empty ore string cannot be restored by stateFor, so it is not
            // reloaded.
            if (ore.isEmpty()) {
                continue;
            }
            Pending pending = new Pending(entry.getLong("pos"), ore, entry.getLong("due"));
            byPosition.put(pending.pos(), pending);
            byDeadline.add(pending);
        }

        for (long pos : root.getLongArray("player_placed_ores")) {
            playerPlacedOres.add(pos);
        }
    }

    /**
     * Checks mod ores first, then nether resource ores, then vanilla blocks, then externally
     * configured ores, and returns null when none match. Vanilla copper, iron, gold, diamond,
     * emerald, nether quartz, nether gold and ancient debris get a "vanilla_" prefix, so they have
     * different keys from mod ores named id + "_ore". Coal, lapis and redstone keep unprefixed
     * keys.
     */
    public static String oreKey(BlockState state) {
        for (Metal metal : Metal.values()) {
            String id = metal.id();
            if (state.is(RangesMining.ORES.get(id + "_ore").get())) {
                return id + "_ore";
            }
            if (state.is(RangesMining.ORES.get("deepslate_" + id + "_ore").get())) {
                return "deepslate_" + id + "_ore";
            }
        }

        if (state.is(RangesMining.ORES.get("quartz_ore").get())) {
            return "quartz_ore";
        }
        if (state.is(RangesMining.ORES.get("deepslate_quartz_ore").get())) {
            return "deepslate_quartz_ore";
        }

        // Produces resource + "_ore", which stateFor turns back into the resource name by removing
        // those four characters.
        for (Map.Entry<String, DeferredBlock<Block>> entry : RangesMining.NETHER_RESOURCE_ORE_BLOCKS.entrySet()) {
            if (state.is(entry.getValue().get())) {
                return entry.getKey() + "_ore";
            }
        }

        if (state.is(Blocks.COAL_ORE)) {
            return "coal_ore";
        }
        if (state.is(Blocks.DEEPSLATE_COAL_ORE)) {
            return "deepslate_coal_ore";
        }
        if (state.is(Blocks.COPPER_ORE)) {
            return "vanilla_copper_ore";
        }
        if (state.is(Blocks.DEEPSLATE_COPPER_ORE)) {
            return "vanilla_deepslate_copper_ore";
        }
        if (state.is(Blocks.IRON_ORE)) {
            return "vanilla_iron_ore";
        }
        if (state.is(Blocks.DEEPSLATE_IRON_ORE)) {
            return "vanilla_deepslate_iron_ore";
        }
        if (state.is(Blocks.GOLD_ORE)) {
            return "vanilla_gold_ore";
        }
        if (state.is(Blocks.DEEPSLATE_GOLD_ORE)) {
            return "vanilla_deepslate_gold_ore";
        }
        if (state.is(Blocks.LAPIS_ORE)) {
            return "lapis_ore";
        }
        if (state.is(Blocks.DEEPSLATE_LAPIS_ORE)) {
            return "deepslate_lapis_ore";
        }
        if (state.is(Blocks.REDSTONE_ORE)) {
            return "redstone_ore";
        }
        if (state.is(Blocks.DEEPSLATE_REDSTONE_ORE)) {
            return "deepslate_redstone_ore";
        }
        if (state.is(Blocks.DIAMOND_ORE)) {
            return "vanilla_diamond_ore";
        }
        if (state.is(Blocks.DEEPSLATE_DIAMOND_ORE)) {
            return "vanilla_deepslate_diamond_ore";
        }
        if (state.is(Blocks.EMERALD_ORE)) {
            return "vanilla_emerald_ore";
        }
        if (state.is(Blocks.DEEPSLATE_EMERALD_ORE)) {
            return "vanilla_deepslate_emerald_ore";
        }
        if (state.is(Blocks.NETHER_QUARTZ_ORE)) {
            return "vanilla_nether_quartz_ore";
        }
        if (state.is(Blocks.NETHER_GOLD_ORE)) {
            return "vanilla_nether_gold_ore";
        }
        if (state.is(Blocks.ANCIENT_DEBRIS)) {
            return "vanilla_ancient_debris";
        }
        // External ores are keyed by their full registry id, "namespace:path". The other keys
        // contain no colon, and stateFor reaches these only through its registry lookup.
        if (ExternalOreConfig.oreId(state) != null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            return id == null ? null : id.toString();
        }
        return null;
    }

    /**
     * In CUSTOM ore mode, coal, lapis and redstone (stone and deepslate) report false. Every other
     * vanilla ore listed reports true in either mode.
     */
    public static boolean isVanillaOreState(BlockState state) {
        boolean sharedCustomBlock = state.is(Blocks.COAL_ORE)
                || state.is(Blocks.DEEPSLATE_COAL_ORE)
                || state.is(Blocks.LAPIS_ORE)
                || state.is(Blocks.DEEPSLATE_LAPIS_ORE)
                || state.is(Blocks.REDSTONE_ORE)
                || state.is(Blocks.DEEPSLATE_REDSTONE_ORE);
        if (sharedCustomBlock && Config.ORE_MODE.get() == Config.OreMode.CUSTOM) {
            return false;
        }
        return state.is(Blocks.COAL_ORE)
                || state.is(Blocks.DEEPSLATE_COAL_ORE)
                || state.is(Blocks.COPPER_ORE)
                || state.is(Blocks.DEEPSLATE_COPPER_ORE)
                || state.is(Blocks.IRON_ORE)
                || state.is(Blocks.DEEPSLATE_IRON_ORE)
                || state.is(Blocks.GOLD_ORE)
                || state.is(Blocks.DEEPSLATE_GOLD_ORE)
                || state.is(Blocks.LAPIS_ORE)
                || state.is(Blocks.DEEPSLATE_LAPIS_ORE)
                || state.is(Blocks.REDSTONE_ORE)
                || state.is(Blocks.DEEPSLATE_REDSTONE_ORE)
                || state.is(Blocks.DIAMOND_ORE)
                || state.is(Blocks.DEEPSLATE_DIAMOND_ORE)
                || state.is(Blocks.EMERALD_ORE)
                || state.is(Blocks.DEEPSLATE_EMERALD_ORE)
                || state.is(Blocks.NETHER_QUARTZ_ORE)
                || state.is(Blocks.NETHER_GOLD_ORE)
                || state.is(Blocks.ANCIENT_DEBRIS);
    }

    /**
     * Returns the material name shared by stone and deepslate variants, so DEEPSLATE_IRON_ORE
     * gives "iron". Anything not matched falls through to ExternalOreConfig.oreId, which can be
     * null.
     */
    public static String oreName(BlockState state) {
        for (Metal metal : Metal.values()) {
            String id = metal.id();
            if (state.is(RangesMining.ORES.get(id + "_ore").get())
                    || state.is(RangesMining.ORES.get("deepslate_" + id + "_ore").get())) {
                return id;
            }
        }
        if (state.is(RangesMining.ORES.get("quartz_ore").get()) || state.is(RangesMining.ORES.get("deepslate_quartz_ore").get())) {
            return "quartz";
        }
        for (Map.Entry<String, DeferredBlock<Block>> entry : RangesMining.NETHER_RESOURCE_ORE_BLOCKS.entrySet()) {
            if (state.is(entry.getValue().get())) {
                return entry.getKey();
            }
        }
        if (state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE)) {
            return "coal";
        }
        if (state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE)) {
            return "copper";
        }
        if (state.is(Blocks.IRON_ORE) || state.is(Blocks.DEEPSLATE_IRON_ORE)) {
            return "iron";
        }
        if (state.is(Blocks.GOLD_ORE) || state.is(Blocks.DEEPSLATE_GOLD_ORE)) {
            return "gold";
        }
        if (state.is(Blocks.LAPIS_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE)) {
            return "lapis";
        }
        if (state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE)) {
            return "redstone";
        }
        if (state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_DIAMOND_ORE)) {
            return "diamond";
        }
        if (state.is(Blocks.EMERALD_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE)) {
            return "emerald";
        }
        if (state.is(Blocks.NETHER_QUARTZ_ORE)) {
            return "nether_quartz";
        }
        if (state.is(Blocks.NETHER_GOLD_ORE)) {
            return "nether_gold";
        }
        if (state.is(Blocks.ANCIENT_DEBRIS)) {
            return "ancient_debris";
        }
        return ExternalOreConfig.oreId(state);
    }

    /**
     * Inverse of oreKey: fixed vanilla keys map directly to vanilla blocks. Other keys try the mod
     * ore map, then a nether resource ore, then a registered block id. Returns null when none
     * applies.
     */
    private static BlockState stateFor(String key) {
        return switch (key) {
            case "coal_ore" -> Blocks.COAL_ORE.defaultBlockState();
            case "deepslate_coal_ore" -> Blocks.DEEPSLATE_COAL_ORE.defaultBlockState();
            case "vanilla_copper_ore" -> Blocks.COPPER_ORE.defaultBlockState();
            case "vanilla_deepslate_copper_ore" -> Blocks.DEEPSLATE_COPPER_ORE.defaultBlockState();
            case "vanilla_iron_ore" -> Blocks.IRON_ORE.defaultBlockState();
            case "vanilla_deepslate_iron_ore" -> Blocks.DEEPSLATE_IRON_ORE.defaultBlockState();
            case "vanilla_gold_ore" -> Blocks.GOLD_ORE.defaultBlockState();
            case "vanilla_deepslate_gold_ore" -> Blocks.DEEPSLATE_GOLD_ORE.defaultBlockState();
            case "lapis_ore" -> Blocks.LAPIS_ORE.defaultBlockState();
            case "deepslate_lapis_ore" -> Blocks.DEEPSLATE_LAPIS_ORE.defaultBlockState();
            case "redstone_ore" -> Blocks.REDSTONE_ORE.defaultBlockState();
            case "deepslate_redstone_ore" -> Blocks.DEEPSLATE_REDSTONE_ORE.defaultBlockState();
            case "vanilla_diamond_ore" -> Blocks.DIAMOND_ORE.defaultBlockState();
            case "vanilla_deepslate_diamond_ore" -> Blocks.DEEPSLATE_DIAMOND_ORE.defaultBlockState();
            case "vanilla_emerald_ore" -> Blocks.EMERALD_ORE.defaultBlockState();
            case "vanilla_deepslate_emerald_ore" -> Blocks.DEEPSLATE_EMERALD_ORE.defaultBlockState();
            case "vanilla_nether_quartz_ore" -> Blocks.NETHER_QUARTZ_ORE.defaultBlockState();
            case "vanilla_nether_gold_ore" -> Blocks.NETHER_GOLD_ORE.defaultBlockState();
            case "vanilla_ancient_debris" -> Blocks.ANCIENT_DEBRIS.defaultBlockState();
            default -> {
                var holder = RangesMining.ORES.get(key);
                if (holder != null) {
                    yield holder.get().defaultBlockState();
                }
                if (key.endsWith("_ore")) {
                    // Removes "_ore" (four characters), so a key "x_ore" looks up the nether
                    // resource "x".
                    String resource = key.substring(0, key.length() - 4);
                    var netherHolder = RangesMining.NETHER_RESOURCE_ORE_BLOCKS.get(resource);
                    // A nether resource ore is restored only while that resource is enabled in the
                    // config. Otherwise the key falls through toward null.
                    if (netherHolder != null && Config.netherResourceEnabled(resource)) {
                        yield netherHolder.get().defaultBlockState();
                    }
                }
                ResourceLocation id = ResourceLocation.tryParse(key);
                if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) {
                    BlockState state = BuiltInRegistries.BLOCK.get(id).defaultBlockState();
                    // A registered block is restored only if ExternalOreConfig still treats it as
                    // an ore, so a key saved earlier cannot place an arbitrary block.
                    yield ExternalOreConfig.oreId(state) == null ? null : state;
                }
                yield null;
            }
        };
    }
}
