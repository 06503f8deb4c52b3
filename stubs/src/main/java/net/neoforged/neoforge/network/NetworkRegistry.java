// Stand-in for NeoForge's payload registry. There is no socket: a payload sent to a player is
// written with its stream codec, read back, and handed to the handler of the side it goes to. The
// client side, when the host booted it, receives only what is sent to the player it plays.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public enum Direction { TO_CLIENT, TO_SERVER }

    private record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, Direction direction, String version) {}

    private static final Map<ResourceLocation, Registration> PAYLOADS = new HashMap<>();
    /** The local player of the booted client side, or null when only the server runs. */
    public static Player clientPlayer;

    private NetworkRegistry() {}

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, Direction direction, String version) {
        if (PAYLOADS.putIfAbsent(type.id(), new Registration(codec, handler, direction, version)) != null) {
            throw new IllegalStateException("Duplicate payload " + type.id());
        }
    }

    public static boolean isRegistered(ResourceLocation id) { return PAYLOADS.containsKey(id); }

    /** Encodes and decodes the payload, then runs its client handler when the booted client plays the receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void sendToClient(ServerPlayer receiver, CustomPacketPayload payload) {
        Registration registration = PAYLOADS.get(payload.type().id());
        if (registration == null || registration.direction() != Direction.TO_CLIENT) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the client");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(receiver.server.registryAccess());
        ((StreamCodec) registration.codec()).encode(buffer, payload);
        CustomPacketPayload received = (CustomPacketPayload) ((StreamCodec) registration.codec()).decode(buffer);
        Player local = receiver.client();
        if (local == null) return;
        ((IPayloadHandler) registration.handler()).handle(received, new IPayloadContext() {
            @Override public Player player() { return local; }

            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
