/*
 * Opens the customizer station for a player with given stacks in the inventory and works the
 * server menu through shift-clicks and button ids. It checks that the menu edits the workpiece,
 * closes when the station block is removed, and gives the gear back on close. It also checks that
 * gear left inside is dropped when its player dies or leaves.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.zalletec.rangesmining.client.GearCustomizerScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Job 30: the station opens the customizer menu and its screen, whose buttons edit the gear it holds. */
class GearCustomizerTest {
    @Test
    void stationMenuEditsTheGearAndGivesItBackOnClose() {
        TestHost.server();
        ServerPlayer player = TestHost.player();
        BlockPos station = new BlockPos(0, 65, 3);
        GearCustomizerMenu menu = TestHost.useStation(station, new ItemStack(RangesMining.CATALOG.get("cobalt_shield").get()),
                new ItemStack(Items.RED_BANNER), new ItemStack(Items.STONE));
        try {
            // Index 31 holds the stone, which the menu refuses, so nothing moves; index 29 moves
            // the shield in as the workpiece.
            assertTrue(menu.quickMoveStack(player, 31).isEmpty());
            assertFalse(menu.quickMoveStack(player, 29).isEmpty());
            assertSame(RangesMining.CATALOG.get("cobalt_shield").get(), menu.workpiece().getItem());
            // Button 5 sets the panels to black and marks the gear as customized, button 11 clears
            // the customization, and button 12 is not handled and returns false.
            assertTrue(menu.clickMenuButton(player, 5));
            assertEquals(DyeColor.BLACK.getFireworkColor(), GearCustomization.data(menu.workpiece()).getInt("rm_panels"));
            assertTrue(GearCustomization.isCustomized(menu.workpiece()));
            assertTrue(menu.clickMenuButton(player, 11));
            assertFalse(GearCustomization.isCustomized(menu.workpiece()));
            assertFalse(menu.clickMenuButton(player, 12));
            // Index 30 moves the red banner in, and the workpiece takes red as its base colour.
            assertFalse(menu.quickMoveStack(player, 30).isEmpty());
            assertEquals(DyeColor.RED, menu.workpiece().get(DataComponents.BASE_COLOR));
            assertInstanceOf(GearCustomizerScreen.class, Minecraft.getInstance().screen);
            // Removing the station block and ticking once closes the menu, and the client screen
            // closes with it.
            player.serverLevel().removeBlock(station, false);
            TestHost.server().tickServer();
            assertNull(Minecraft.getInstance().screen);
        } finally {
            // The menu is closed only if it is still open, so the finally block does no harm after
            // the station removal above has already closed it.
            if (player.containerMenu != player.inventoryMenu) player.closeContainer();
        }
        assertSame(player.inventoryMenu, player.containerMenu);
        // Closing gave the shield back to inventory slot 0 and the banner to slot 1.
        assertSame(RangesMining.CATALOG.get("cobalt_shield").get(), player.getInventory().getItem(0).getItem());
        assertSame(Items.RED_BANNER, player.getInventory().getItem(1).getItem());
        player.getInventory().clearContent();
    }

    @Test
    void gearLeftInTheStationDropsWhenThePlayerDiesOrLeaves() {
        MinecraftServer server = TestHost.server();
        ServerPlayer fallen = server.addPlayer("Fallen");
        GearCustomizerMenu menu = TestHost.useStation(fallen, new BlockPos(-30, 65, 3), new ItemStack(RangesMining.CATALOG.get("lead_pickaxe").get()));
        assertFalse(menu.quickMoveStack(fallen, 29).isEmpty());
        fallen.setHealth(0.0F);
        // The player dies and respawns, and the respawned player is then removed; the workpiece is
        // looked for as an item entity in the fallen player's level.
        server.removePlayer(server.respawn(fallen));
        assertTrue(dropped(fallen, "lead_pickaxe"));

        ServerPlayer leaver = server.addPlayer("Leaver");
        menu = TestHost.useStation(leaver, new BlockPos(-20, 65, 3), new ItemStack(RangesMining.CATALOG.get("tin_shield").get()), new ItemStack(Items.BLUE_BANNER));
        assertFalse(menu.quickMoveStack(leaver, 29).isEmpty());
        assertFalse(menu.quickMoveStack(leaver, 30).isEmpty());
        // A player who leaves with a shield and banner in the menu has both dropped into the
        // level.
        server.removePlayer(leaver);
        assertTrue(dropped(leaver, "tin_shield"));
        assertTrue(leaver.level().getAllEntities().stream().anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.BLUE_BANNER)));
    }

    private static boolean dropped(ServerPlayer player, String id) {
        // Scans every entity in the player's level for an item entity whose stack is the catalog
        // item with the given id.
        return player.level().getAllEntities().stream()
                .anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(RangesMining.CATALOG.get(id).get()));
    }
}
