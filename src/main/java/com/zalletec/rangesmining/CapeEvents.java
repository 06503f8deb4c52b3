/*
 * Syncs each player's cape and elytra slots from the server to clients. Every fifth tick per
 * player, the current stacks are compared with the last ones sent, and any change goes to the
 * player and to everyone tracking them. watch sends both stacks when one player starts tracking
 * another, and disconnect drops the stored copies and tells trackers the player wears nothing. The
 * maps are instance state, so the same instance has to receive all three events.
 */
package com.zalletec.rangesmining;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class CapeEvents {
    /**
     * Holds the last cape stack sent per player; a missing key means nothing was sent yet, which
     * forces a send.
     */
    private final Map<UUID, ItemStack> lastCape = new HashMap<>();
    private final Map<UUID, ItemStack> lastElytra = new HashMap<>();

    private static ItemStack cape(ServerPlayer player) {
        // Copying keeps a stack stored in lastCape from changing when the slot's stack is edited
        // in place, which would hide the change from the next comparison.
        return WearableSlots.capeStack(player).copy();
    }

    private static ItemStack elytra(ServerPlayer player) {
        return WearableSlots.elytraStack(player).copy();
    }

    private static void broadcastCape(ServerPlayer player) {
        CapePackets.SyncedCape message = new CapePackets.SyncedCape(player.getUUID(), cape(player));
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, message);
        // sendToPlayersTrackingEntity does not reach the player itself, so the owner gets a
        // separate sendToPlayer.
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(player, message);
    }

    private static void broadcastElytra(ServerPlayer player) {
        CapePackets.SyncedElytra message = new CapePackets.SyncedElytra(player.getUUID(), elytra(player));
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, message);
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(player, message);
    }

    @SubscribeEvent
    public void tick(PlayerTickEvent.Post event) {
        // Runs only for server players and only when tickCount is a multiple of 5 (ticks 0, 5, 10
        // and so on).
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 5 != 0) return;
        ItemStack cape = cape(player);
        ItemStack lastSentCape = lastCape.get(player.getUUID());
        // ItemStack.matches compares item, count and components, so a recolored cape counts as a
        // change; the first check after login always sends, because no entry exists yet.
        if (lastSentCape == null || !ItemStack.matches(cape, lastSentCape)) {
            broadcastCape(player);
            lastCape.put(player.getUUID(), cape);
        }
        ItemStack elytra = elytra(player);
        ItemStack lastSentElytra = lastElytra.get(player.getUUID());
        if (lastSentElytra == null || !ItemStack.matches(elytra, lastSentElytra)) {
            broadcastElytra(player);
            lastElytra.put(player.getUUID(), elytra);
        }
    }

    @SubscribeEvent
    public void watch(PlayerEvent.StartTracking event) {
        // Both sides must be players; tracking of any other entity is ignored.
        if (!(event.getEntity() instanceof ServerPlayer receiver)
                || !(event.getTarget() instanceof ServerPlayer owner)) {
            return;
        }
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(
                receiver,
                new CapePackets.SyncedCape(owner.getUUID(), cape(owner))
        );
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(
                receiver,
                new CapePackets.SyncedElytra(owner.getUUID(), elytra(owner))
        );
    }

    @SubscribeEvent
    public void disconnect(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // With the entries gone, the first check after a later login sends both stacks again.
            lastCape.remove(player.getUUID());
            lastElytra.remove(player.getUUID());
            // The empty stacks make each tracking client remove this player's entries from its
            // cache.
            net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(
                    player,
                    new CapePackets.SyncedCape(player.getUUID(), ItemStack.EMPTY)
            );
            net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(
                    player,
                    new CapePackets.SyncedElytra(player.getUUID(), ItemStack.EMPTY)
            );
        }
    }
}
