/*
 * Exercises the cape and elytra slots that the inventory menu gains, using the host's player. It
 * covers shift-clicking items into and out of those slots, the attachment saved with the player,
 * and the slots after respawn and after loading from saved data. Each test empties the slots and
 * inventory it filled, because other tests use the same player.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Job 31: the cape and elytra slots, through the inventory menu that the mixin extends. */
class WearableSlotsTest {
    @Test
    void inventoryMenuGainsWearableSlotsThatShiftClicksFill() {
        TestHost.server();
        ServerPlayer player = TestHost.player();
        InventoryMenu menu = player.inventoryMenu;
        // A vanilla inventory menu has 46 slots: crafting grid and result, armour, main inventory,
        // hotbar and offhand. So 48 means both wearable slots were added.
        assertEquals(48, menu.slots.size());
        assertFalse(menu.getSlot(WearableSlots.CAPE_MENU_SLOT).mayPlace(new ItemStack(Items.ELYTRA)));
        player.getInventory().clearContent();
        player.getInventory().setItem(0, new ItemStack(RangesMining.CAPE.get(), 2));
        player.getInventory().setItem(1, new ItemStack(Items.ELYTRA));
        // Menu slots 36 and 37 are hotbar slots 0 and 1. Shift-clicking sends one cape from the
        // stack of two to the cape slot, leaving one behind, and sends the elytra to the elytra
        // slot.
        assertFalse(menu.quickMoveStack(player, 36).isEmpty());
        assertFalse(menu.quickMoveStack(player, 37).isEmpty());
        assertSame(RangesMining.CAPE.get(), WearableSlots.capeStack(player).getItem());
        assertEquals(1, WearableSlots.capeStack(player).getCount());
        assertEquals(1, player.getInventory().getItem(0).getCount());
        assertSame(Items.ELYTRA, WearableSlots.elytraStack(player).getItem());
        // Shift-clicking the remaining cape does not add to the filled cape slot, which keeps a
        // count of 1.
        menu.quickMoveStack(player, 36);
        assertEquals(1, WearableSlots.capeStack(player).getCount());

        assertFalse(menu.quickMoveStack(player, WearableSlots.ELYTRA_MENU_SLOT).isEmpty());
        assertTrue(WearableSlots.elytraStack(player).isEmpty());
        assertTrue(player.getInventory().items.stream().anyMatch(stack -> stack.is(Items.ELYTRA)));
        WearableSlots.cape(player).setStackInSlot(0, ItemStack.EMPTY);
        player.getInventory().clearContent();
    }

    @Test
    void capeSlotIsSavedAndKeptOnDeath() {
        TestHost.server();
        ServerPlayer player = TestHost.player();
        WearableSlots.cape(player).setStackInSlot(0, new ItemStack(RangesMining.CAPE.get()));
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        // The cape slot is stored under the NeoForge attachments tag, keyed by the attachment's
        // id.
        assertTrue(saved.getCompound("neoforge:attachments").contains("rangesmining:cape_slot"), saved.toString());
        ServerPlayer respawned = TestHost.server().respawn(player);
        assertSame(RangesMining.CAPE.get(), WearableSlots.capeStack(respawned).getItem());
        assertEquals(48, respawned.inventoryMenu.slots.size());
        assertSame(RangesMining.CAPE.get(), respawned.inventoryMenu.getSlot(WearableSlots.CAPE_MENU_SLOT).getItem().getItem());
        // A fresh player loaded from the saved tag must get the cape back, and shift-clicking it
        // out moves it into the main inventory.
        ServerPlayer loaded = new ServerPlayer(TestHost.server(), respawned.serverLevel(), "Loaded");
        loaded.load(saved);
        assertSame(RangesMining.CAPE.get(), WearableSlots.capeStack(loaded).getItem());
        assertFalse(loaded.inventoryMenu.quickMoveStack(loaded, WearableSlots.CAPE_MENU_SLOT).isEmpty());
        assertTrue(WearableSlots.capeStack(loaded).isEmpty());
        assertTrue(loaded.getInventory().items.stream().anyMatch(stack -> stack.is(RangesMining.CAPE.get())));
        WearableSlots.cape(respawned).setStackInSlot(0, ItemStack.EMPTY);
    }
}
