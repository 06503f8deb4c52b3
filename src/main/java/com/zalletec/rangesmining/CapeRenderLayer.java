/*
 * Draws a banner-textured cape on players' backs. The constructor builds and bakes a single cloth
 * box once. render takes the stack from the player's cape slot, or from CapeClientState when that
 * slot is empty. It then attaches the cloth to the body and paints it with the stack's base color
 * and banner patterns, tilted by walking and gliding.
 */
package com.zalletec.rangesmining;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class CapeRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ModelPart cloth;

    public CapeRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The box spans x from -5 to 5 and hangs 16 units down from y 0, so its top edge sits at
        // the body's pivot.
        root.addOrReplaceChild("cloth", CubeListBuilder.create()
                .texOffs(0, 0)
                .addBox(-5.0F, 0.0F, 0.0F, 10.0F, 16.0F, 0.5F), PartPose.ZERO);
        cloth = LayerDefinition.create(mesh, 64, 64).bakeRoot().getChild("cloth");
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        ItemStack cape = WearableSlots.capeStack(player);
        if (cape.isEmpty()) cape = CapeClientState.get(player.getUUID());
        // Non-cape items, invisible players and spectators get nothing drawn.
        if (!(cape.getItem() instanceof CapeItem) || player.isInvisible() || player.isSpectator()) return;

        // A cape with no color data renders white with no pattern layers.
        DyeColor color = cape.getOrDefault(DataComponents.BASE_COLOR, DyeColor.WHITE);
        BannerPatternLayers patterns = cape.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        poseStack.pushPose();
        getParentModel().body.translateAndRotate(poseStack);
        // After taking on the body's pose, the cloth is pushed 0.2 along the body's local z,
        // behind the back.
        poseStack.translate(0.0D, 0.0D, 0.2D);
        float flutter = Mth.sin(limbSwing * 0.67F) * limbSwingAmount;
        // The tilt in degrees is 7 at rest, reaches 24 when the flutter magnitude is 1 (7 + 17),
        // and gains 48 while gliding, so 55 to 72; the sum is converted to radians.
        cloth.xRot = (float) Math.toRadians(7.0F + Mth.abs(flutter) * 17.0F + (player.isFallFlying() ? 48.0F : 0.0F));
        // Adds a slow sway of at most 0.025 radians, driven by ageInTicks.
        cloth.yRot = Mth.sin(ageInTicks * 0.05F) * 0.025F;
        BannerRenderer.renderPatterns(poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, cloth,
                Sheets.BANNER_BASE, true, color, patterns);
        // popPose keeps the body transform from leaking into later layers.
        poseStack.popPose();
    }
}
