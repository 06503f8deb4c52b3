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
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Job 30: the station opens the customizer menu and its screen, whose buttons edit the gear it holds. */
class GearCustomizerTest {
    @Test
    void stationMenuEditsTheGearAndGivesItBackOnClose() {
        TestHost.server();
        ServerPlayer player = TestHost.player();
        BlockPos station = new BlockPos(0, 65, 3);
        player.serverLevel().setBlock(station, RangesMining.GEAR_CUSTOMIZER.get().defaultBlockState(), 3);
        player.getInventory().clearContent();
        player.getInventory().setItem(0, new ItemStack(RangesMining.CATALOG.get("cobalt_shield").get()));
        player.getInventory().setItem(1, new ItemStack(Items.RED_BANNER));
        player.getInventory().setItem(2, new ItemStack(Items.STONE));
        player.gameMode.useItemOn(player, player.serverLevel(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(station), Direction.UP, station, false));
        GearCustomizerMenu menu = assertInstanceOf(GearCustomizerMenu.class, player.containerMenu);
        try {
            assertTrue(menu.quickMoveStack(player, 31).isEmpty());
            assertFalse(menu.quickMoveStack(player, 29).isEmpty());
            assertSame(RangesMining.CATALOG.get("cobalt_shield").get(), menu.workpiece().getItem());
            assertTrue(menu.clickMenuButton(player, 5));
            assertEquals(DyeColor.BLACK.getFireworkColor(), GearCustomization.data(menu.workpiece()).getInt("rm_panels"));
            assertTrue(GearCustomization.isCustomized(menu.workpiece()));
            assertTrue(menu.clickMenuButton(player, 11));
            assertFalse(GearCustomization.isCustomized(menu.workpiece()));
            assertFalse(menu.clickMenuButton(player, 12));
            assertFalse(menu.quickMoveStack(player, 30).isEmpty());
            assertEquals(DyeColor.RED, menu.workpiece().get(DataComponents.BASE_COLOR));
            assertInstanceOf(GearCustomizerScreen.class, Minecraft.getInstance().screen);
            player.serverLevel().removeBlock(station, false);
            TestHost.server().tickServer();
            assertNull(Minecraft.getInstance().screen);
        } finally {
            if (player.containerMenu != player.inventoryMenu) player.closeContainer();
        }
        assertSame(player.inventoryMenu, player.containerMenu);
        assertSame(RangesMining.CATALOG.get("cobalt_shield").get(), player.getInventory().getItem(0).getItem());
        assertSame(Items.RED_BANNER, player.getInventory().getItem(1).getItem());
        player.getInventory().clearContent();
    }
}
