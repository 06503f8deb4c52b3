/*
 * Server-side event handlers that enforce the mod's gameplay rules: blocking dimension travel,
 * removing disabled vanilla gear from inventories, tracking ore for regeneration, and gating and
 * widening block breaks by mining tier. For one break, breakBlock runs at normal priority and
 * reads the player-placed marker before the lowest-priority listener clears it. breakBlock then
 * checks the tier, schedules regeneration for ore that was not placed by a player, and for hammers
 * breaks the surrounding 3x3 plane. miningRank and customOreRequired map items and block states
 * onto MiningProgression's ranks. The regeneration queue is attached level data and is advanced
 * from the throttled player tick.
 */
package com.zalletec.rangesmining;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Gameplay gates for dimensions, disabled vanilla gear, ore regeneration and mining tiers. */
public final class MiningEvents {
    /**
     * Set only while the hammer sweep runs, so the nested break events that destroyBlock fires
     * don't start another sweep; being per-thread, it never affects breaks on other threads.
     */
    private final ThreadLocal<Boolean> hammerChild = ThreadLocal.withInitial(() -> false);

    /**
     * Every iron, gold, diamond and netherite tool; stone and wooden tools are not listed, so they
     * are never banned.
     */
    private static final Set<Item> VANILLA_TOOLS = Set.of(Items.IRON_PICKAXE, Items.IRON_AXE, Items.IRON_SHOVEL, Items.IRON_HOE, Items.IRON_SWORD,
            Items.GOLDEN_PICKAXE, Items.GOLDEN_AXE, Items.GOLDEN_SHOVEL, Items.GOLDEN_HOE, Items.GOLDEN_SWORD, Items.DIAMOND_PICKAXE, Items.DIAMOND_AXE,
            Items.DIAMOND_SHOVEL, Items.DIAMOND_HOE, Items.DIAMOND_SWORD, Items.NETHERITE_PICKAXE, Items.NETHERITE_AXE, Items.NETHERITE_SHOVEL,
            Items.NETHERITE_HOE, Items.NETHERITE_SWORD);
    /**
     * Iron, gold, diamond and netherite armor pieces, plus horse armor of the first three of those
     * tiers.
     */
    private static final Set<Item> VANILLA_ARMOR = Set.of(Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS,
            Items.IRON_HORSE_ARMOR, Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE, Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS, Items.GOLDEN_HORSE_ARMOR,
            Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS, Items.DIAMOND_HORSE_ARMOR,
            Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS);

    public static boolean banned(Item item) {
        // Because && binds tighter than ||, an item is banned when it is a listed tool and tools
        // are disabled, or listed armor and armor is disabled; for example, a diamond sword with
        // tools disabled and armor enabled is banned.
        return !Config.vanillaToolsEnabled() && VANILLA_TOOLS.contains(item) || !Config.vanillaArmorEnabled() && VANILLA_ARMOR.contains(item);
    }

    @SubscribeEvent
    public void restrictDimensions(EntityTravelToDimensionEvent event) {
        // Cancelling the event keeps the entity where it is; travel to any dimension other than
        // the Nether or End is never affected.
        if (event.getDimension() == Level.NETHER && !Config.ENABLE_NETHER.get()) event.setCanceled(true);
        else if (event.getDimension() == Level.END && !Config.ENABLE_END.get()) event.setCanceled(true);
    }

    @SubscribeEvent
    public void stripDisabledItems(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs only on the server and only on every 20th tick of each player, so inventories are
        // scanned about once a second.
        if (player.level().isClientSide || player.tickCount % 20 != 0) return;
        boolean changed = false;
        // Walks every container slot that getContainerSize reports and empties each slot that
        // holds a banned item.
        for (var slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty() && banned(stack.getItem())) {
                player.getInventory().setItem(slot, ItemStack.EMPTY);
                changed = true;
            }
        }
        // setChanged is called once after the loop instead of once per slot.
        if (changed) player.getInventory().setChanged();
        // The regeneration queue is advanced from this throttled tick once per server player, so
        // with several players in one level process runs several times per cycle.
        if (player instanceof ServerPlayer serverPlayer) serverPlayer.serverLevel()
                .getData(RangesMining.ORE_REGENERATION_QUEUE.get()).process(serverPlayer.serverLevel());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void trackPlacedOre(BlockEvent.EntityPlaceEvent event) {
        // Runs at lowest priority, after normal-priority listeners; only blocks that
        // OreRegenerationData recognises as ore get marked, so ordinary placements add nothing.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (OreRegenerationData.oreKey(event.getPlacedBlock()) == null) return;
        level.getData(RangesMining.ORE_REGENERATION_QUEUE.get()).markPlayerPlaced(event.getPos());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void clearBrokenPlacedOreMarker(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (OreRegenerationData.oreKey(event.getState()) == null) return;
        level.getData(RangesMining.ORE_REGENERATION_QUEUE.get()).forgetPlayerPlaced(event.getPos());
    }

    @SubscribeEvent
    public void breakBlock(BlockEvent.BreakEvent event) {
        // Only server players breaking in a server level are handled; every other break passes
        // through untouched.
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        ItemStack held = player.getMainHandItem();
        // Players with instant build skip the tier gate, regeneration scheduling and the hammer
        // sweep.
        if (event.getPlayer().getAbilities().instabuild) return;
        BlockState state = event.getState();
        var customRequired = customOreRequired(state);
        // customRequired is -1 for blocks that aren't gated; for example, silver ore needs 2, so a
        // copper pickaxe at rank 1 cancels the break and shows an action-bar message.
        if (customRequired >= 0 && miningRank(held) < customRequired) {
            event.setCanceled(true);
            player.displayClientMessage(Component.literal("You need a higher mining-tier pickaxe or hammer for this ore."), true);
            return;
        }
        OreRegenerationData regeneration = level.getData(RangesMining.ORE_REGENERATION_QUEUE.get());
        String regenerationOre = OreRegenerationData.oreName(state);
        // Regeneration is scheduled only for recognised ore that the config allows and that no
        // player placed, so placed ore never regenerates.
        if (OreRegenerationData.oreKey(state) != null
                && Config.regenerationAllows(regenerationOre, OreRegenerationData.isVanillaOreState(state))
                && !regeneration.isPlayerPlaced(event.getPos())) {
            regeneration.schedule(event.getPos(), state, level.getGameTime());
        }
        // The sweep runs only for a hammer in the main hand with hammers enabled, and never for
        // the nested breaks the sweep itself triggers.
        if (!Config.HAMMERS_ENABLED.get() || hammerChild.get() || !(held.getItem() instanceof MiningHammerItem)) return;
        if (!state.is(BlockTags.MINEABLE_WITH_PICKAXE)) return;
        BlockPos center = event.getPos();
        // A 5.5-block ray pick gives the face being looked at, which decides the plane; when the
        // ray hits no block, the player's horizontal facing is used instead.
        Direction face = player.pick(5.5D, 1.0F, false) instanceof BlockHitResult hit ? hit.getDirection() : player.getDirection();
        // Break the 3x3 plane around the mined block, perpendicular to the hit face.
        hammerChild.set(true);
        try {
            for (var a = -1; a <= 1; a++) for (var b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) continue;
                // Maps (a, b) onto the two axes perpendicular to the face; for example, hitting a
                // floor (Y axis) breaks offsets along X and Z around the centre.
                BlockPos pos = switch (face.getAxis()) {
                    case Y -> center.offset(a, 0, b);
                    case X -> center.offset(0, a, b);
                    case Z -> center.offset(a, b, 0);
                };
                BlockState target = level.getBlockState(pos);
                // Skips air, blocks with a block entity, blocks not mineable with a pickaxe, and
                // unbreakable blocks whose destroy speed is negative.
                if (target.isAir() || level.getBlockEntity(pos) != null || !target.is(BlockTags.MINEABLE_WITH_PICKAXE)
                        || target.getDestroySpeed(level, pos) < 0) continue;
                var requires = oreRequired(target);
                // A neighbour above the hammer's rank is left standing; the rest of the sweep
                // continues.
                if (requires > miningRank(held)) continue;
                // Stops once the hammer stack is used up, so the remaining neighbours are not
                // broken with an empty hand.
                if (held.isEmpty()) break;
                // Each neighbour goes through the normal break path and fires its own BreakEvent,
                // so the tier gate and regeneration scheduling above apply to it as well.
                player.gameMode.destroyBlock(pos);
            }
        } finally {
            // Cleared in finally so an exception partway through the sweep can't leave later
            // breaks on this thread treated as nested.
            hammerChild.remove();
        }
    }

    private static int customOreRequired(BlockState state) {
        // Returns a rank on the requiredRank scale: each metal's stone or deepslate mod ore,
        // quartz and vanilla copper at 0, vanilla gold and iron at 1; anything else gives -1.
        for (Metal metal : Metal.values()) if (state.is(RangesMining.ORES.get(metal.id() + "_ore").get())
                || state.is(RangesMining.ORES.get("deepslate_" + metal.id() + "_ore").get())) return MiningProgression.requiredRank(metal);
        if (state.is(RangesMining.ORES.get("quartz_ore").get()) || state.is(RangesMining.ORES.get("deepslate_quartz_ore").get())) return MiningProgression.requiredRank(Metal.COPPER);
        if (state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE)) return MiningProgression.requiredRank(Metal.COPPER);
        if (state.is(Blocks.GOLD_ORE) || state.is(Blocks.DEEPSLATE_GOLD_ORE) || state.is(Blocks.IRON_ORE) || state.is(Blocks.DEEPSLATE_IRON_ORE)) return MiningProgression.requiredRank(Metal.IRON);
        return -1;
    }

    private static int oreRequired(BlockState state) {
        // Used only by the hammer sweep; for ores it repeats customOreRequired, and other blocks
        // fall back to vanilla tool tags. For example, a NEEDS_DIAMOND_TOOL block needs MITHRIL's
        // tool rank 5, and untagged blocks return -1, which every tool satisfies.
        var custom = customOreRequired(state);
        if (custom >= 0) return custom;
        if (state.is(BlockTags.NEEDS_DIAMOND_TOOL)) return MiningProgression.toolRank(Metal.MITHRIL);
        if (state.is(BlockTags.NEEDS_IRON_TOOL)) return MiningProgression.toolRank(Metal.IRON);
        if (state.is(BlockTags.NEEDS_STONE_TOOL)) return 0;
        return -1;
    }

    static int miningRankForDiagnostics(ItemStack stack) {
        // Package-visible wrapper that lets other classes read a stack's rank.
        return miningRank(stack);
    }

    private static int miningRank(ItemStack stack) {
        Item item = stack.getItem();
        // Mod pickaxes and hammers take their metal's tool rank, so a cobalt hammer gives 4; a
        // stone pickaxe gives 0. Vanilla pickaxes count only while vanilla tools are enabled, with
        // diamond and netherite both at ADAMANTINE's 6; anything else, including an empty hand, is
        // -1.
        for (Metal metal : Metal.values()) if (item == RangesMining.CATALOG.get(metal.id() + "_pickaxe").get()
                || item == RangesMining.CATALOG.get(metal.id() + "_hammer").get()) return MiningProgression.toolRank(metal);
        if (stack.is(Items.STONE_PICKAXE)) return 0;
        if (Config.vanillaToolsEnabled()) {
            if (stack.is(Items.GOLDEN_PICKAXE)) return -1;
            if (stack.is(Items.IRON_PICKAXE)) return MiningProgression.toolRank(Metal.IRON);
            if (stack.is(Items.DIAMOND_PICKAXE) || stack.is(Items.NETHERITE_PICKAXE)) return MiningProgression.toolRank(Metal.ADAMANTINE);
        }
        return -1;
    }
}
