/*
 * Drives a booted server through its first listed player to check what mining, tool use and
 * carried gear do. Blocks are broken and items used through the player's game mode. The results
 * are then read back from the level, the inventory, chat messages and the ore regeneration queue.
 * Tests leave items and positions on the player, so setUp and tearDown both empty the inventory,
 * and tearDown also moves the player back to 0.5, 65, 0.5. Mod items and blocks are fetched by
 * path in the mod's namespace through the item and block helpers.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;

/** Jobs 18 to 26: what happens when the player mines, uses tools and carries gear. */
class MiningTest {
    /**
     * setUp fills both fields again before each test, from the first player in the host's player
     * list.
     */
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        TestHost.server();
        player = TestHost.player();
        level = player.serverLevel();
        player.getInventory().clearContent();
        // Drains queued chat so that a later get(0) reads a message sent during the test, not one
        // left over from before.
        player.takeReceivedMessages();
    }

    @AfterEach
    void tearDown() {
        player.getInventory().clearContent();
        // The hammer test moves the player to 72.5, 41, 72.5; this puts every test back at the
        // same spot.
        player.moveTo(0.5, 65, 0.5, 0, 0);
    }

    /**
     * The item and block registries are defaulted registries, so a mistyped path gives air rather
     * than null, and the test then fails on its assertion instead of a null pointer.
     */
    private static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(RangesMining.MODID, path));
    }

    private static Block block(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(RangesMining.MODID, path));
    }

    /**
     * Puts a fresh one-item stack in the selected hotbar slot, replacing what was there, so wear
     * from an earlier use never carries into the next check.
     */
    private void hold(Item item) {
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(item));
    }

    /**
     * new AABB(pos) is the block's own unit cube, and inflate(0.5) grows each side by half a
     * block, so the box spans 2 blocks per axis around the block centre and catches drops spawned
     * there.
     */
    private List<ItemEntity> dropsAt(BlockPos pos) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(0.5));
    }

    @Test
    void tierGateRefusesAnOreAboveTheToolsRank() {
        BlockPos pos = new BlockPos(40, 30, 40);
        // Flag 3 updates neighbours and sends the change to clients, as a normal block change
        // does.
        level.setBlock(pos, block("silver_ore").defaultBlockState(), 3);
        hold(item("copper_pickaxe"));
        // The refused break returns false, leaves the ore in place and sends this line as the
        // first chat message.
        assertFalse(player.gameMode.destroyBlock(pos));
        assertSame(block("silver_ore"), level.getBlockState(pos).getBlock());
        assertEquals("You need a higher mining-tier pickaxe or hammer for this ore.", player.takeReceivedMessages().get(0).getString());
        hold(item("iron_pickaxe"));
        // The iron pickaxe passes the same gate, and the broken ore drops raw silver.
        assertTrue(player.gameMode.destroyBlock(pos));
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals(item("raw_silver"), dropsAt(pos).get(0).getItem().getItem());
    }

    @Test
    void blocksDropWhatTheirLootTableSaysAndNothingWithoutOne() {
        BlockPos ore = new BlockPos(40, 30, 44);
        level.setBlock(ore, block("tin_ore").defaultBlockState(), 3);
        hold(Items.STONE_PICKAXE);
        assertTrue(player.gameMode.destroyBlock(ore));
        List<ItemEntity> drops = dropsAt(ore);
        // Exactly one item entity is expected: the tin ore's loot gives raw tin once.
        assertEquals(1, drops.size());
        assertSame(item("raw_tin"), drops.get(0).getItem().getItem());
        BlockPos gravel = new BlockPos(40, 30, 48);
        level.setBlock(gravel, Blocks.GRAVEL.defaultBlockState(), 3);
        // Gravel breaks with the stone pickaxe still held, yet no item entity appears, so the test
        // expects gravel to drop nothing at all.
        assertTrue(player.gameMode.destroyBlock(gravel));
        assertTrue(level.getBlockState(gravel).isAir());
        assertTrue(dropsAt(gravel).isEmpty());
    }

    @Test
    void toolTiersTagTheBlocksTheirToolCannotHarvest() {
        ItemStack copper = new ItemStack(item("copper_pickaxe"));
        ItemStack iron = new ItemStack(item("iron_pickaxe"));
        // Copper fails on deepslate silver ore while iron passes, and iron still fails on ancient
        // debris. Copper passing on vanilla gold ore means it meets a tier that vanilla gives only
        // to iron tools and better.
        assertFalse(((DiggerItem) copper.getItem()).isCorrectToolForDrops(copper, block("deepslate_silver_ore").defaultBlockState()));
        assertTrue(((DiggerItem) iron.getItem()).isCorrectToolForDrops(iron, block("deepslate_silver_ore").defaultBlockState()));
        assertFalse(((DiggerItem) iron.getItem()).isCorrectToolForDrops(iron, Blocks.ANCIENT_DEBRIS.defaultBlockState()));
        assertTrue(((DiggerItem) copper.getItem()).isCorrectToolForDrops(copper, Blocks.GOLD_ORE.defaultBlockState()));
    }

    @Test
    void hammerBreaksThePlaneAroundTheMinedBlock() {
        BlockPos center = new BlockPos(72, 40, 72);
        // Clears three blocks above the centre so the player can stand on it at y 41 without being
        // inside a block.
        for (int y = 41; y <= 43; y++) level.setBlock(center.atY(y), Blocks.AIR.defaultBlockState(), 3);
        // Pitch 90 looks straight down onto the centre block; with that view the test expects the
        // horizontal 3 by 3 plane through it to break.
        player.moveTo(72.5, 41, 72.5, 0, 90);
        hold(item("iron_hammer"));
        assertTrue(player.gameMode.destroyBlock(center));
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) assertTrue(level.getBlockState(center.offset(dx, 0, dz)).isAir(), dx + "," + dz);
        }
        // The block under the centre must stay, so the hammer reaches only the plane and not any
        // depth.
        assertFalse(level.getBlockState(center.below()).isAir());
        // Nine blocks are broken, 3 by 3, and the expected damage value of 9 matches one point per
        // block.
        assertEquals(9, player.getMainHandItem().getDamageValue());
    }

    @Test
    void minedOreComesBackButPlacedOreNever() {
        // With a delay of one minute, the wait below is 1200 ticks. The finally block puts the
        // default back even when an assertion fails, so later tests see the normal delay.
        Config.ORE_REGENERATION_DELAY_MINUTES.set(1);
        try {
            mineThenPlaceThenWait();
        } finally {
            Config.ORE_REGENERATION_DELAY_MINUTES.set(Config.ORE_REGENERATION_DELAY_MINUTES.getDefault());
        }
    }

    private void mineThenPlaceThenWait() {
        // The queue is data attached to the level and may already hold entries from earlier tests,
        // so every count is checked relative to before.
        OreRegenerationData queue = level.getData(RangesMining.ORE_REGENERATION_QUEUE.get());
        int before = queue.pendingCount();
        BlockPos mined = new BlockPos(104, 30, 104);
        level.setBlock(mined, block("tin_ore").defaultBlockState(), 3);
        hold(item("copper_pickaxe"));
        assertTrue(player.gameMode.destroyBlock(mined));
        assertEquals(before + 1, queue.pendingCount());

        // Round-trips the queue through NBT into a fresh object and expects the same pending count
        // afterwards.
        OreRegenerationData reloaded = new OreRegenerationData();
        reloaded.deserializeNBT(level.registryAccess(), queue.serializeNBT(level.registryAccess()));
        assertEquals(queue.pendingCount(), reloaded.pendingCount());

        BlockPos placed = new BlockPos(104, 65, 106);
        // The stack holds two, so its count dropping to one shows that a block was placed from the
        // hand.
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(item("tin_ore"), 2));
        // Clicks the top face of the block under the target, which puts the new block at the
        // target position.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(placed.below()), Direction.UP, placed.below(), false));
        assertSame(block("tin_ore"), level.getBlockState(placed).getBlock());
        assertEquals(1, player.getMainHandItem().getCount());
        hold(item("copper_pickaxe"));
        // The count stays at before plus one: the ore set with setBlock was queued, and the one
        // the player placed was not.
        assertTrue(player.gameMode.destroyBlock(placed));
        assertEquals(before + 1, queue.pendingCount());

        // At 20 ticks a second, one minute is 1200 ticks; 1250 leaves 50 ticks of margin for the
        // regeneration to run.
        for (int tick = 0; tick < 1250; tick++) TestHost.server().tickServer();
        // The mined spot holds tin ore again, the placed spot stays air, and the queue is back to
        // its starting size.
        assertSame(block("tin_ore"), level.getBlockState(mined).getBlock());
        assertTrue(level.getBlockState(placed).isAir());
        assertEquals(before, queue.pendingCount());
    }

    @Test
    void bannedVanillaGearIsTakenOutOfInventories() {
        player.getInventory().setItem(5, new ItemStack(Items.IRON_PICKAXE));
        player.getInventory().setItem(6, new ItemStack(Items.STONE_PICKAXE));
        // Twenty ticks is one second of game time for the inventory check to run: the iron pickaxe
        // in slot 5 is then gone and the stone pickaxe in slot 6 stays.
        for (int tick = 0; tick < 20; tick++) TestHost.server().tickServer();
        assertTrue(player.getInventory().getItem(5).isEmpty());
        assertFalse(player.getInventory().getItem(6).isEmpty());
    }

    @Test
    void lootLosesBannedVanillaGear() {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(List.of(new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.COAL)));
        ResourceLocation table = ResourceLocation.withDefaultNamespace("chests/simple_dungeon");
        // CommonHooks.modifyLoot passes the list through the loaded global loot modifiers for this
        // table id; of the diamond sword and the coal, only the coal is expected back.
        List<ItemStack> kept = CommonHooks.modifyLoot(table, loot, new LootContext(level, level.getRandom(), table));
        assertEquals(1, kept.size());
        assertSame(Items.COAL, kept.get(0).getItem());
    }

    @Test
    void dimensionTravelFollowsTheConfig() {
        Vec3 arrival = new Vec3(0.5, 65, 0.5);
        // Travel to the Nether is refused: changeDimension gives null and the player stays in the
        // overworld level.
        assertNull(player.changeDimension(new DimensionTransition(TestHost.server().getLevel(Level.NETHER), arrival, 0, 0)));
        assertSame(level, player.level());
        try {
            // The End is allowed: the same player object comes back, now in the End, no longer
            // listed among the overworld's players and standing on end stone.
            assertSame(player, player.changeDimension(new DimensionTransition(TestHost.server().getLevel(Level.END), arrival, 0, 0)));
            assertSame(Level.END, player.level().dimension());
            assertFalse(level.players().contains(player));
            assertSame(Blocks.END_STONE, player.level().getBlockState(player.blockPosition().below()).getBlock());
        } finally {
            // Sends the player back to the overworld even when an assertion above failed, so later
            // tests find it in level.
            player.changeDimension(new DimensionTransition(level, arrival, 0, 0));
        }
    }

    @Test
    void prospectingPickReportsNearbyOreAndWears() {
        BlockPos sampled = new BlockPos(136, 60, 136);
        // Tin ore sits 12 blocks straight below the clicked block, so the report should give the
        // 0-15 depth band and 0 blocks sideways.
        level.setBlock(sampled.below(12), block("tin_ore").defaultBlockState(), 3);
        hold(item("stone_prospecting_pick"));
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(sampled), Direction.UP, sampled, false));
        // Collects every chat line; exactly one line, the report, is expected.
        List<String> lines = player.takeReceivedMessages().stream().map(message -> message.getString()).toList();
        assertEquals(List.of("Prospecting: tin | depth about 0-15 blocks below | 0 blocks horizontally"), lines);
        // One use costs one point of durability.
        assertEquals(1, player.getMainHandItem().getDamageValue());
    }

    @Test
    void surfaceRockGivesItsSample() {
        BlockPos rock = new BlockPos(168, 65, 168);
        level.setBlock(rock, block("copper_surface_rock").defaultBlockState(), 3);
        // An empty hand is enough: the rock is removed, its sample lands in slot 0 of the emptied
        // inventory, and no block entity is left behind.
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(rock), Direction.UP, rock, false));
        assertTrue(level.getBlockState(rock).isAir());
        assertSame(item("small_raw_copper"), player.getInventory().getItem(0).getItem());
        assertNull(level.getBlockEntity(rock));
    }
}
