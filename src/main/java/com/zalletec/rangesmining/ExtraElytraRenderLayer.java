/*
 * Draws an elytra on a player from the wearable elytra slot or, when that is empty, from client
 * cape state keyed by the player's UUID. Nothing is drawn unless the stack is an elytra and the
 * player is visible and not spectating. A dyed stack uses the default texture tinted with its
 * colour; an undyed one prefers the skin's elytra texture, then the shown cape, then the default.
 * The wing model copies the player model's pose before rendering.
 */
package com.zalletec.rangesmining;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

public final class ExtraElytraRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Fallback wing texture, also the only texture used for dyed stacks.
     */
    private static final ResourceLocation WINGS = ResourceLocation.withDefaultNamespace("textures/entity/elytra.png");
    private final ElytraModel<AbstractClientPlayer> model;

    public ExtraElytraRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, EntityModelSet models) {
        super(parent);
        // Baked once per layer and reused for every player.
        this.model = new ElytraModel<>(models.bakeLayer(ModelLayers.ELYTRA));
    }

    @Override
    public void render(PoseStack poses, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        ItemStack stack = WearableSlots.elytraStack(player);
        // Falls back to the client-held elytra when the slot is empty.
        if (stack.isEmpty()) stack = CapeClientState.getElytra(player.getUUID());
        if (!WearableSlots.isElytra(stack) || player.isInvisible() || player.isSpectator()) return;
        DyedItemColor dyed = stack.get(DataComponents.DYED_COLOR);
        // -1 is opaque white, meaning no tint; a dye forces full alpha, so rgb 0x3366CC becomes
        // 0xFF3366CC.
        int tint = dyed == null ? -1 : 0xFF000000 | dyed.rgb() & 0x00FFFFFF;
        ResourceLocation texture = WINGS;
        // Skin and cape textures are only considered when undyed, so a dye always shows on the
        // default texture.
        if (dyed == null) {
            PlayerSkin skin = player.getSkin();
            if (skin.elytraTexture() != null) texture = skin.elytraTexture();
            else if (skin.capeTexture() != null && player.isModelPartShown(PlayerModelPart.CAPE))
                texture = skin.capeTexture();
        }
        // The push/pop pair keeps the backward offset from leaking into later layers.
        poses.pushPose();
        poses.translate(0.0F, 0.0F, 0.125F);
        // Copying the parent's properties makes the wings follow the player model's pose.
        this.getParentModel().copyPropertiesTo(model);
        model.setupAnim(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The foil buffer adds the enchantment glint when the stack has foil.
        VertexConsumer consumer = ItemRenderer.getArmorFoilBuffer(buffers, RenderType.armorCutoutNoCull(texture), stack.hasFoil());
        model.renderToBuffer(poses, consumer, light, OverlayTexture.NO_OVERLAY, tint);
        poses.popPose();
    }
}
