/*
 * Paints a horse armor stack's banner patterns onto the tint1_cloth faces of its horse_bags mesh.
 * render first checks that the stack has a banner and that the bags use the horse_bags_banner
 * part. It then measures the Y/Z extent of those cloth faces and draws every pattern layer over
 * them, each layer with its own banner material buffer and a slightly larger outward offset.
 * vertex maps each corner's place within that extent to texture coordinates.
 */
package com.zalletec.rangesmining.client.modular;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zalletec.rangesmining.GearCustomization;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.joml.Vector3f;

final class ModularHorseBannerLayer {
    private ModularHorseBannerLayer() {
    }

    /**
     * The pattern is sampled from a rectangle with u from 0.015625 to 0.328125 and v from 0.015625
     * to 0.640625.
     */
    private static final float U0 = 0.015625F;
    private static final float U1 = 5.25F / 16.0F;
    private static final float V0 = 0.015625F;
    private static final float V1 = 10.25F / 16.0F;

    static void render(ItemStack stack, List<ModularGearMeshes.Face> faces, PoseStack.Pose pose,
                       MultiBufferSource buffers, int light, int overlay) {
        if (!GearCustomization.hasBanner(stack)
                || !GearCustomization.selectedComponentPart(stack, "horse_bags").equals("horse_bags_banner")) {
            return;
        }
        BannerPatternLayers patterns = stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        if (patterns.layers().isEmpty()) {
            return;
        }
        // Bounds are taken over flag faces only, so one pattern stretches across all of them
        // together.
        float minY = Float.POSITIVE_INFINITY;
        float minZ = Float.POSITIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        float maxZ = Float.NEGATIVE_INFINITY;
        for (ModularGearMeshes.Face face : faces) {
            if (!flagFace(face)) {
                continue;
            }
            for (ModularGearMeshes.Vertex v : List.of(face.a(), face.b(), face.c())) {
                minY = Math.min(minY, v.y());
                maxY = Math.max(maxY, v.y());
                minZ = Math.min(minZ, v.z());
                maxZ = Math.max(maxZ, v.z());
            }
        }
        // A flag under 0.01 tall or wide would divide by almost zero in vertex, so nothing is
        // drawn.
        if (maxY - minY < 0.01F || maxZ - minZ < 0.01F) {
            return;
        }
        int pass = 0;
        for (BannerPatternLayers.Layer layer : patterns.layers()) {
            VertexConsumer out = Sheets.getBannerMaterial(layer.pattern()).buffer(buffers, RenderType::entityCutoutNoCull);
            int rgb = layer.color().getTextureDiffuseColor();
            // Each later layer sits 0.0006 further out, so pass 0 is at 0.002 and pass 2 at
            // 0.0032, keeping stacked layers from fighting for depth.
            float lift = 0.002F + pass * 0.0006F;
            for (ModularGearMeshes.Face face : faces) {
                if (!flagFace(face)) {
                    continue;
                }
                ModularGearMeshes.Vertex a = face.a();
                ModularGearMeshes.Vertex b = face.b();
                ModularGearMeshes.Vertex c = face.c();
                Vector3f normal = new Vector3f(b.x() - a.x(), b.y() - a.y(), b.z() - a.z())
                        .cross(c.x() - a.x(), c.y() - a.y(), c.z() - a.z());
                if (normal.lengthSquared() < 1.0e-8F) {
                    continue;
                }
                normal.normalize();
                // Only faces pointing mostly along ±X, with at least 0.70 of the unit normal on X,
                // get the pattern; edge and top faces stay plain.
                if (Math.abs(normal.x()) < 0.70F) {
                    continue;
                }
                vertex(out, pose, a, rgb, light, overlay, normal, minY, maxY, minZ, maxZ, lift);
                vertex(out, pose, b, rgb, light, overlay, normal, minY, maxY, minZ, maxZ, lift);
                vertex(out, pose, c, rgb, light, overlay, normal, minY, maxY, minZ, maxZ, lift);
                vertex(out, pose, c, rgb, light, overlay, normal, minY, maxY, minZ, maxZ, lift);
            }
            pass++;
        }
    }

    /**
     * A flag face is a tint1_cloth face in the horse_bags group; the bounds pass and the drawing
     * pass use this same test.
     */
    private static boolean flagFace(ModularGearMeshes.Face face) {
        return face.group().equals("horse_bags") && face.material().equals("tint1_cloth");
    }

    private static void vertex(VertexConsumer out, PoseStack.Pose pose, ModularGearMeshes.Vertex v,
                               int rgb, int light, int overlay, Vector3f normal,
                               float minY, float maxY, float minZ, float maxZ, float lift) {
        // across runs from 0 at minZ to 1 at maxZ; on faces looking toward -X it is reversed so
        // the pattern reads the same way from either side instead of mirrored.
        float across = (v.z() - minZ) / (maxZ - minZ);
        if (normal.x() < 0.0F) {
            across = 1.0F - across;
        }
        // down runs from 0 at the top to 1 at the bottom; a vertex halfway on both gives u =
        // 0.015625 + 0.5 × 0.3125 = 0.171875 and v = 0.328125.
        float down = (maxY - v.y()) / (maxY - minY);
        float u = U0 + across * (U1 - U0);
        float w = V0 + down * (V1 - V0);
        float facing = normal.x() > 0.0F ? 1.0F : -1.0F;
        // The vertex moves by lift along X toward the side its face points to, keeping the pattern
        // just outside the cloth.
        out.addVertex(pose.pose(), v.x() + facing * lift, v.y(), v.z())
                .setColor((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255)
                .setUv(u, w)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(pose, normal.x(), normal.y(), normal.z());
    }
}
