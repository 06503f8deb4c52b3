// Stand-in for the game's living entity renderer: poses its model from the entity, draws it with
// the entity's texture, then runs each render layer with the same pose and animation values.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    /**
     * The stand-in's entities keep one yaw and pitch and no walk animation: the body faces the
     * entity's yaw, the head turns no further, and limbs swing by 0.
     */
    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        model.attackTime = 0.0F;
        model.riding = false;
        model.young = false;
        float bodyRot = entity.getYRot();
        float netHeadYaw = 0.0F;
        float headPitch = entity.getXRot();
        float ageInTicks = entity.tickCount + partialTicks;
        setupRotations(entity, poseStack, ageInTicks, bodyRot, partialTicks, 1.0F);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        scale(entity, poseStack, partialTicks);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        float limbSwingAmount = 0.0F;
        float limbSwing = 0.0F;
        model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
        model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        RenderType renderType = getRenderType(entity, isBodyVisible(entity));
        if (renderType != null) {
            model.renderToBuffer(poseStack, buffer.getBuffer(renderType), packedLight, getOverlayCoords(entity, 0.0F), -1);
        }
        if (!(entity instanceof Player player && player.isSpectator())) {
            for (RenderLayer<T, M> layer : layers) {
                layer.render(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** The model's render type for the texture, or none when the body is not drawn. */
    protected RenderType getRenderType(T entity, boolean bodyVisible) {
        return bodyVisible ? model.renderType(getTextureLocation(entity)) : null;
    }

    /** Only client players can be invisible in the stand-in; the renderers that draw them say so. */
    protected boolean isBodyVisible(T entity) { return true; }

    /** Red while dying (the stand-in keeps no hurt timer), plus the white flash amount. */
    public static int getOverlayCoords(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.pack(OverlayTexture.u(whiteOverlayProgress), OverlayTexture.v(!entity.isAlive()));
    }

    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot, float partialTick, float scale) {
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yBodyRot));
    }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {
    }
}
