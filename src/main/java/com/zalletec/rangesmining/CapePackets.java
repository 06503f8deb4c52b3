/*
 * Declares and registers the two server-to-client payloads that carry a player's UUID with their
 * cape or elytra stack. Each payload is written as the UUID followed by the stack through
 * ItemStack's optional codec, which also accepts an empty stack. On receipt, the handler defers
 * CapeClientState.accept to the client's main thread and passes the receiving player.
 */
package com.zalletec.rangesmining;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class CapePackets {
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("2");
        registrar.playToClient(
                SyncedCape.TYPE,
                SyncedCape.STREAM_CODEC,
                (SyncedCape message, IPayloadContext context) -> context.enqueueWork(() -> CapeClientState.accept(message, context.player()))
        );
        registrar.playToClient(
                SyncedElytra.TYPE,
                SyncedElytra.STREAM_CODEC,
                (SyncedElytra message, IPayloadContext context) -> context.enqueueWork(() -> CapeClientState.accept(message, context.player()))
        );
    }

    public record SyncedCape(UUID owner, ItemStack cape) implements CustomPacketPayload {
        public static final Type<SyncedCape> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("rangesmining", "equipped_cape")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncedCape> STREAM_CODEC = StreamCodec.of(
                (buffer, message) -> {
                    buffer.writeUUID(message.owner());
                    // The optional codec is needed because an empty stack is a valid value meaning
                    // nothing is worn; the decoder reads the fields in the same order, UUID first.
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, message.cape());
                },
                buffer -> new SyncedCape(buffer.readUUID(), ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record SyncedElytra(UUID owner, ItemStack elytra) implements CustomPacketPayload {
        public static final Type<SyncedElytra> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("rangesmining", "equipped_elytra")
        );
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncedElytra> STREAM_CODEC = StreamCodec.of(
                (buffer, message) -> {
                    buffer.writeUUID(message.owner());
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, message.elytra());
                },
                buffer -> new SyncedElytra(buffer.readUUID(), ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

}
