// Stand-in for NeoForge's payload sending helpers.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor {
    /** Players see each other within this many blocks. */
    public static final double TRACKING_RANGE = 128.0;

    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.sendToClient(player, payload);
        for (CustomPacketPayload other : payloads) NetworkRegistry.sendToClient(player, other);
    }

    /** Sends to the other players near the entity, who track it. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (var player : entity.level().players()) {
            // NeoForge asks the server's entity tracker; this stub counts any other player in the
            // level within TRACKING_RANGE.
            if (player != entity && player instanceof ServerPlayer receiver && receiver.distanceToSqr(entity) <= TRACKING_RANGE * TRACKING_RANGE) {
                sendToPlayer(receiver, payload, payloads);
            }
        }
    }

    public static void sendToAllPlayers(net.minecraft.server.MinecraftServer server, CustomPacketPayload payload) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) sendToPlayer(player, payload);
    }
}
