/*
 * Draws a customized horse armor stack as triangle meshes attached to the horse model's animated
 * bones, and returns false for stacks that are not customized so the caller can draw them another
 * way. render takes the pieces from ModularGearMeshes and reads each matching bone's current pose
 * through HorseModelPartsAccessor. It then builds a per-piece transform on the shared PoseStack
 * and emits every face tinted by GearCustomization. Leg pieces are drawn twice, on the front and
 * hind leg of the side named by the component, and the horse_bags piece also passes its faces and
 * final pose to ModularHorseBannerLayer. Every push is matched by a pop, so the caller's stack is
 * left as it was.
 */
package com.zalletec.rangesmining.client.modular;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.zalletec.rangesmining.GearCustomization;
import com.zalletec.rangesmining.mixin.HorseModelPartsAccessor;

import java.util.List;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public final class ModularHorseArmorRenderer {
    private ModularHorseArmorRenderer() {
    }

    /**
     * Every piece samples this one texture, with each face tinted by GearCustomization.
     */
    private static final ResourceLocation PALETTE =
            ResourceLocation.fromNamespaceAndPath("rangesmining", "textures/modular/palette_tintable.png");

    public static boolean render(ItemStack stack, HorseModel<Horse> model, PoseStack poses,
                                 MultiBufferSource buffers, int light) {
        // Returning false before anything is pushed tells the caller this stack was not drawn
        // here.
        if (!GearCustomization.isCustomized(stack)) {
            return false;
        }
        List<ModularGearMeshes.HorsePiece> pieces = ModularGearMeshes.horsePieces(stack);
        HorseModelPartsAccessor bones = (HorseModelPartsAccessor) model;
        poses.pushPose();
        // Move to the horse root and flip Y and Z into the model's space.
        poses.translate(0.0, 1.5, 0.0);
        // Scaling by -1 on Y and Z equals a half turn about X, which keeps X rotations but
        // reverses Y and Z ones; that is why head and tail negate yaw and roll below.
        poses.scale(1.0F, -1.0F, -1.0F);
        for (ModularGearMeshes.HorsePiece piece : pieces) {
            // The side comes from the component name, so a component ending in _right uses the
            // right legs whatever the bone string says.
            boolean right = piece.component().endsWith("_right");
            boolean isLeg = piece.bone().equals("leg") || piece.bone().equals("leg_right") || piece.bone().equals("leg_left");
            // Legs are drawn twice: limb 0 on the front leg, limb 1 on the hind leg.
            int limbCopies = isLeg ? 2 : 1;
            for (int limb = 0; limb < limbCopies; limb++) {
                boolean hind = limb == 1;
                float px = 0.0F;
                float py = 0.0F;
                float pz = 0.0F;
                float pitch = 0.0F;
                float yaw = 0.0F;
                float roll = 0.0F;
                float localX = 0.0F;
                float localY = 0.0F;
                float localZ = 0.0F;
                // These zero and one defaults leave the transform unchanged for any setting a bone
                // skips; an unknown bone name keeps them all and draws at the horse root.
                float tailLongitudinalScale = 1.0F;
                float tailThicknessScale = 1.0F;
                float legStretch = 1.0F;
                switch (piece.bone()) {
                    case "head" -> {
                        ModelPart h = bones.rangesmining$getHeadParts();
                        PartPose rest = h.getInitialPose();
                        // Head and tail positions use the bone's animated offset from its rest
                        // pose in model units divided by 16; with the head at rest this gives px
                        // 0, py 20/16 = 1.25 and pz 10/16 = 0.625.
                        px = (h.x - rest.x) / 16.0F;
                        py = (20.0F - (h.y - rest.y)) / 16.0F;
                        pz = (10.0F - (h.z - rest.z)) / 16.0F;
                        pitch = h.xRot;
                        yaw = -h.yRot;
                        roll = -h.zRot;
                    }
                    case "tail" -> {
                        ModelPart t = bones.rangesmining$getTail();
                        PartPose rest = t.getInitialPose();
                        px = (t.x - rest.x) / 16.0F;
                        py = (23.0F - (t.y - rest.y)) / 16.0F;
                        pz = (-17.0F - (t.z - rest.z)) / 16.0F;
                        // Offset of the tail mesh from the bone origin, applied after rotation.
                        localY = -0.625F;
                        localZ = -0.25F;
                        tailLongitudinalScale = 0.42F;
                        tailThicknessScale = 0.80F;
                        // The tail rests at -45° pitch plus its animated deviation from the rest pose.
                        pitch = (float) Math.toRadians(-45.0) + (t.xRot - rest.xRot);
                        yaw = -t.yRot;
                        roll = -t.zRot;
                    }
                    case "leg", "leg_right", "leg_left" -> {
                        ModelPart l = right
                                ? (hind ? bones.rangesmining$getRightHindLeg() : bones.rangesmining$getRightFrontLeg())
                                : (hind ? bones.rangesmining$getLeftHindLeg() : bones.rangesmining$getLeftFrontLeg());
                        // Legs use the bone's absolute coordinates rather than its offset from
                        // rest; for example a leg at y 14 lands at py (24 - 14)/16 = 0.625.
                        px = l.x / 16.0F;
                        py = (24.0F - l.y) / 16.0F;
                        pz = -l.z / 16.0F;
                        // The same drop measured against 10 units stretches the leg mesh: y 14
                        // gives 1.0 and y 12 gives 1.2.
                        legStretch = (24.0F - l.y) / 10.0F;
                        pitch = l.xRot;
                        yaw = l.yRot;
                        roll = l.zRot;
                    }
                    default -> {
                    }
                }
                // Each copy gets its own push, so one piece's transform never leaks into the next.
                poses.pushPose();
                poses.translate(px, py, pz);
                if (piece.bone().equals("tail")) {
                    // Apply roll and yaw around the pitched tail joint rather than the bone origin.
                    float c = (float) Math.cos(pitch);
                    float sn = (float) Math.sin(pitch);
                    float jointX = localX;
                    float jointY = localY * c - localZ * sn;
                    float jointZ = localY * sn + localZ * c;
                    poses.translate(jointX, jointY, jointZ);
                    poses.mulPose(Axis.ZP.rotation(roll));
                    poses.mulPose(Axis.YP.rotation(yaw));
                    poses.translate(-jointX, -jointY, -jointZ);
                } else {
                    poses.mulPose(Axis.ZP.rotation(roll));
                    poses.mulPose(Axis.YP.rotation(yaw));
                }
                // Applied last, pitch acts on the mesh first, about the bone's own X axis, before
                // roll and yaw.
                poses.mulPose(Axis.XP.rotation(pitch));
                // Only the tail sets a local offset; applying it after the pitch makes the offset
                // follow the tail's tilt.
                if (localX != 0.0F || localY != 0.0F || localZ != 0.0F) {
                    poses.translate(localX, localY, localZ);
                }
                if (tailLongitudinalScale != 1.0F || tailThicknessScale != 1.0F) {
                    // Shrink the tail mesh in thickness and length to fit the horse's tail.
                    poses.scale(tailThicknessScale, tailThicknessScale, tailLongitudinalScale);
                }
                if (isLeg) {
                    // Only Y is stretched, so the leg mesh lengthens without thickening.
                    poses.scale(1.0F, legStretch, 1.0F);
                }
                PoseStack.Pose pose = poses.last();
                VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(PALETTE));
                for (ModularGearMeshes.Face face : piece.faces()) {
                    ModularGearMeshes.Vertex a = face.a();
                    ModularGearMeshes.Vertex b = face.b();
                    ModularGearMeshes.Vertex c = face.c();
                    // The face normal is the cross product of the two edges from a; faces whose
                    // squared length is under 1e-8 have no usable direction and are skipped.
                    Vector3f normal = new Vector3f(b.x() - a.x(), b.y() - a.y(), b.z() - a.z()).cross(c.x() - a.x(), c.y() - a.y(), c.z() - a.z());
                    if (normal.lengthSquared() < 1.0e-8F) {
                        continue;
                    }
                    normal.normalize();
                    // The colour depends on the stack, the piece's component and the face's
                    // material, so faces of one piece can carry different tints.
                    int rgb = GearCustomization.tintedComponentColor(stack, piece.component(), face.material());
                    vertex(consumer, pose, a, rgb, light, normal);
                    vertex(consumer, pose, b, rgb, light, normal);
                    vertex(consumer, pose, c, rgb, light, normal);
                    // The entity render types take quads, so the third vertex is sent twice to
                    // turn each triangle into a degenerate quad.
                    vertex(consumer, pose, c, rgb, light, normal);
                }
                if (piece.component().equals("horse_bags")) {
                    // The banner layer gets this copy's final pose, so patterns follow the same
                    // placement as the bags.
                    ModularHorseBannerLayer.render(stack, piece.faces(), poses.last(), buffers, light, OverlayTexture.NO_OVERLAY);
                }
                poses.popPose();
            }
        }
        poses.popPose();
        return true;
    }

    /**
     * Splits a packed 0xRRGGBB colour into channels with alpha fixed at 255; the normal goes in
     * with the pose so it turns with the piece.
     */
    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, ModularGearMeshes.Vertex v, int color,
                               int light, Vector3f normal) {
        consumer.addVertex(pose.pose(), v.x(), v.y(), v.z())
                .setColor((color >> 16) & 255, (color >> 8) & 255, color & 255, 255)
                .setUv(v.u(), v.v())
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, normal.x(), normal.y(), normal.z());
    }
}
