// Stand-in for the game's ageable list model: an entity model drawn as head parts and body parts,
// shrunk (the head less than the body) when young.
package net.minecraft.client.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * For a grown entity, head parts then body parts are drawn as posed; for a young one each group
 * gets its own pushed pose, the head scaled by 1.5/babyHeadScale only when scaleHead is set and
 * shifted by the offsets over 16, the body scaled by 1/babyBodyScale (defaults give 0.75 and 0.5)
 * and lowered by bodyYOffset/16.
 */
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    private final boolean scaleHead;
    private final float babyYHeadOffset;
    private final float babyZHeadOffset;
    private final float babyHeadScale;
    private final float babyBodyScale;
    private final float bodyYOffset;

    protected AgeableListModel(boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset) {
        this(scaleHead, babyYHeadOffset, babyZHeadOffset, 2.0F, 2.0F, 24.0F);
    }

    protected AgeableListModel(boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset, float babyHeadScale, float babyBodyScale, float bodyYOffset) {
        this(RenderType::entityCutoutNoCull, scaleHead, babyYHeadOffset, babyZHeadOffset, babyHeadScale, babyBodyScale, bodyYOffset);
    }

    protected AgeableListModel(Function<ResourceLocation, RenderType> renderType, boolean scaleHead, float babyYHeadOffset, float babyZHeadOffset,
                               float babyHeadScale, float babyBodyScale, float bodyYOffset) {
        super(renderType);
        this.scaleHead = scaleHead;
        this.babyYHeadOffset = babyYHeadOffset;
        this.babyZHeadOffset = babyZHeadOffset;
        this.babyHeadScale = babyHeadScale;
        this.babyBodyScale = babyBodyScale;
        this.bodyYOffset = bodyYOffset;
    }

    protected AgeableListModel() {
        this(false, 5.0F, 2.0F);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!young) {
            headParts().forEach(part -> part.render(poseStack, buffer, packedLight, packedOverlay, color));
            bodyParts().forEach(part -> part.render(poseStack, buffer, packedLight, packedOverlay, color));
            return;
        }
        poseStack.pushPose();
        if (scaleHead) {
            float headScale = 1.5F / babyHeadScale;
            poseStack.scale(headScale, headScale, headScale);
        }
        poseStack.translate(0.0F, babyYHeadOffset / 16.0F, babyZHeadOffset / 16.0F);
        headParts().forEach(part -> part.render(poseStack, buffer, packedLight, packedOverlay, color));
        poseStack.popPose();
        poseStack.pushPose();
        float bodyScale = 1.0F / babyBodyScale;
        poseStack.scale(bodyScale, bodyScale, bodyScale);
        poseStack.translate(0.0F, bodyYOffset / 16.0F, 0.0F);
        bodyParts().forEach(part -> part.render(poseStack, buffer, packedLight, packedOverlay, color));
        poseStack.popPose();
    }

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();
}
