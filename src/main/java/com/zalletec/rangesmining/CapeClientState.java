/*
 * Keeps a client-side cache of the cape and elytra stacks worn by each player, keyed by UUID and
 * filled from the two sync messages. An empty stack in a message removes the entry, so get and
 * getElytra fall back to ItemStack.EMPTY. A message about the local player also writes into that
 * player's own wearable slot, and clear empties both maps.
 */
package com.zalletec.rangesmining;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CapeClientState {
    private static final Map<UUID, ItemStack> CAPES = new HashMap<>();
    private static final Map<UUID, ItemStack> ELYTRAS = new HashMap<>();

    private CapeClientState() {
    }

    public static void accept(CapePackets.SyncedCape message, Player localPlayer) {
        if (message.cape().isEmpty()) {
            CAPES.remove(message.owner());
        } else {
            // A copy is stored so that later changes to the message's stack do not reach the
            // cache.
            CAPES.put(message.owner(), message.cape().copy());
        }
        // With a null localPlayer only the cache is updated.
        if (localPlayer != null && localPlayer.getUUID().equals(message.owner())) {
            WearableSlots.cape(localPlayer).setStackInSlot(0, message.cape().copy());
        }
    }

    public static void accept(CapePackets.SyncedElytra message, Player localPlayer) {
        if (message.elytra().isEmpty()) {
            ELYTRAS.remove(message.owner());
        } else {
            ELYTRAS.put(message.owner(), message.elytra().copy());
        }
        if (localPlayer != null && localPlayer.getUUID().equals(message.owner())) {
            WearableSlots.elytra(localPlayer).setStackInSlot(0, message.elytra().copy());
        }
    }

    public static ItemStack get(UUID owner) {
        return CAPES.getOrDefault(owner, ItemStack.EMPTY);
    }

    public static ItemStack getElytra(UUID owner) {
        return ELYTRAS.getOrDefault(owner, ItemStack.EMPTY);
    }

    public static void clear() {
        CAPES.clear();
        ELYTRAS.clear();
    }
}
