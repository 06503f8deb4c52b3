/*
 * Draws customized modular equipment as a coloured triangle mesh. renderByItem picks a mesh from
 * ModularGearMeshes (a single focused component, a horse preview or the whole item), and falls
 * back to ModularGearClient.renderOriginal when the stack is not customized or the mesh is empty.
 * It then builds the pose: the centre of the unit block, a preview, GUI or hand rotation, a fit
 * scale, and a translation that puts the mesh's anchor at that centre. Each triangle goes out as a
 * flat-shaded quad coloured by ModularGearColors, and shield or horse armour banner layers are
 * drawn on top with the same pose.
 */
package com.zalletec.rangesmining.client.modular;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.zalletec.rangesmining.GearCustomization;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/** Renders customized modular equipment from its meshes and component colours. */
final class ModularGearItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * One shared palette texture for every face; each vertex picks its spot through its UVs and
     * gets its colour from the vertex colour.
     */
    private static final ResourceLocation PALETTE = ResourceLocation.fromNamespaceAndPath("rangesmining",
            "textures/modular/palette_tintable.png");

    ModularGearItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext transform, PoseStack poses,
                             MultiBufferSource buffers, int light, int overlay) {
        // The item type comes from suffixes of the registry path, so rangesmining:iron_sword sets
        // only sword and rangesmining:gold_hammer sets only longTool.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String path = id.getPath();
        boolean shield = path.endsWith("_shield");
        boolean horseArmor = path.endsWith("_horse_armor");
        boolean sword = path.endsWith("_sword");
        boolean longTool = isLongTool(path);
        boolean custom = GearCustomization.isCustomized(stack) && GearCustomization.supported(stack);
        // Stacks that are not customized, are unsupported or have no components draw the original
        // model unchanged.
        if (!custom || GearCustomization.components(stack).isEmpty()) { ModularGearClient.renderOriginal(stack, transform, poses, buffers, light, overlay); return; }

        // A focused preview component wins over everything else; horse armour uses its preview
        // mesh only while preview angles are set; otherwise the whole assembled item is drawn.
        ModularGearMeshes.Mesh mesh = ModularGearClient.previewComponent() != null
                ? ModularGearMeshes.forComponent(stack, ModularGearClient.previewComponent())
                : (horseArmor && ModularGearClient.previewAngles() != null
                ? ModularGearMeshes.horsePreview(stack) : ModularGearMeshes.forStack(stack));
        // An empty mesh falls back to the original model rather than drawing nothing.
        if (mesh.faces().isEmpty()) {
            ModularGearClient.renderOriginal(stack, transform, poses, buffers, light, overlay);
            return;
        }
        CompoundTag data = GearCustomization.data(stack);

        poses.pushPose();
        // Moves to the centre of the unit block the item renderer draws into, so all later
        // rotations pivot about the item's middle.
        poses.translate(0.5F, 0.5F, 0.5F);
        var preview = ModularGearClient.previewAngles();
        boolean gui = transform == ItemDisplayContext.GUI;
        // Only one branch applies: preview angles override the GUI default and every hand pose.
        if (preview != null) {
            poses.mulPose(Axis.YP.rotationDegrees(preview.yaw()));
            poses.mulPose(Axis.XP.rotationDegrees(preview.pitch()));
        } else if (gui) {
            // Default GUI yaw/pitch when no preview angles are set.
            poses.mulPose(Axis.YP.rotationDegrees(25));
            poses.mulPose(Axis.XP.rotationDegrees(-12));
        } else if (shield && (transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)) {
            // Third-person shield pose, mirrored for the left hand.
            boolean left = transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
            poses.translate(left ? -0.045F : 0.045F, 0.085F, 0.075F);
            poses.mulPose(Axis.YP.rotationDegrees(left ? -10 : 10));
            poses.mulPose(Axis.XP.rotationDegrees(-12));
            poses.mulPose(Axis.ZP.rotationDegrees(left ? -14 : 14));
        } else if (shield && (transform == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) {
            // First-person shield pose, mirrored for the left hand.
            boolean left = transform == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
            poses.translate(left ? -0.035F : 0.035F, 0.045F, 0.065F);
            poses.mulPose(Axis.YP.rotationDegrees(left ? -6 : 6));
            poses.mulPose(Axis.XP.rotationDegrees(-9));
            poses.mulPose(Axis.ZP.rotationDegrees(left ? -12 : 12));
        } else if (sword && (transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)) {
            // Third-person sword pose, mirrored for the left hand.
            boolean left = transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
            poses.translate(left ? -0.010F : 0.010F, 0.020F, -0.015F);
            poses.mulPose(Axis.ZP.rotationDegrees(left ? 28 : -28));
            poses.mulPose(Axis.XP.rotationDegrees(-18));
        } else if (sword && (transform == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) {
            // First-person sword tilt.
            poses.mulPose(Axis.XP.rotationDegrees(-17));
        } else if (longTool && (transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)) {
            // Third-person pose for axes, pickaxes, shovels, hoes and hammers.
            boolean left = transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
            poses.translate(left ? -0.008F : 0.008F, 0.072F, -0.070F);
            poses.mulPose(Axis.ZP.rotationDegrees(left ? 38 : -38));
            poses.mulPose(Axis.XP.rotationDegrees(-58));
            poses.mulPose(Axis.YP.rotationDegrees(left ? -8 : 8));
        } else if (longTool && (transform == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) {
            // First-person pose for the same long tools, mirrored for the left hand.
            boolean left = transform == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
            poses.translate(left ? -0.010F : 0.010F, 0.050F, -0.035F);
            poses.mulPose(Axis.ZP.rotationDegrees(left ? 28 : -28));
            poses.mulPose(Axis.XP.rotationDegrees(-46));
        }
        // Scale the mesh so its extent fits the target size for this display
        // context, capped differently for previews and regular views.
        float fit = horseArmor && preview == null && !gui ? 0.43F
                : gui && preview == null ? 0.67F : 0.84F;
        // Worked values: a held mesh of extent 1.0 gets min(1.25, 0.84 / 1.0) = 0.84. In the GUI,
        // an extent of 0.4 gives 0.67 / 0.4 = 1.675, which is capped to 1.25, while a preview
        // would allow up to 2.40. A zero extent makes the division infinite, so the cap is used.
        float scale = Math.min(preview != null ? 2.40F : 1.25F, fit / mesh.extent());
        poses.scale(scale, scale, scale);
        // The anchor depth defaults to the mesh's own z; only held shields replace it.
        float originZ = mesh.z();
        if (shield && (transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || transform == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)) {
            // Anchor held shields at their back face instead of the mesh centre.
            float back = Float.POSITIVE_INFINITY;
            for (ModularGearMeshes.Face face : mesh.faces()) {
                for (ModularGearMeshes.Vertex v : List.of(face.a(), face.b(), face.c())) {
                    back = Math.min(back, v.z());
                }
            }
            // Faces are non-empty here, so back is always finite; the 0.015 offset moves the
            // anchor just toward +z from the rearmost vertex.
            if (back < Float.POSITIVE_INFINITY) originZ = back + 0.015F;
        }
        // Vertices are shifted so the anchor (mesh.x, mesh.y, originZ) sits at the origin, then
        // scaled, rotated and moved to the block centre set up above.
        poses.translate(-mesh.x(), -mesh.y(), -originZ);

        PoseStack.Pose pose = poses.last();
        // The no-cull cutout type shows triangles from both sides whatever their winding.
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(PALETTE));
        for (ModularGearMeshes.Face face : mesh.faces()) {
            ModularGearMeshes.Vertex a = face.a(), b = face.b(), c = face.c();
            // The face normal is the cross product of the edges a to b and a to c; for a=(0,0,0),
            // b=(1,0,0), c=(0,1,0) it is (0,0,1).
            Vector3f n = new Vector3f(b.x() - a.x(), b.y() - a.y(), b.z() - a.z())
                    .cross(c.x() - a.x(), c.y() - a.y(), c.z() - a.z());
            // Degenerate triangles, with collinear or repeated points, give a near-zero normal
            // that normalize would turn into NaN, so they are skipped.
            if (n.lengthSquared() < 1.0e-8F) continue;
            n.normalize();
            // Faces in the horse_reference group always use one fixed colour and ignore the
            // customization.
            int rgb = face.group().equals("horse_reference") ? 0x8A7157
                    : ModularGearColors.rgb(stack, data, face.material(), face.group());
            // Each triangle is emitted as a quad with its last vertex repeated.
            vertex(consumer, pose, a, rgb, light, overlay, n);
            vertex(consumer, pose, b, rgb, light, overlay, n);
            vertex(consumer, pose, c, rgb, light, overlay, n);
            // The render type assembles four vertices per primitive, so repeating c closes a
            // degenerate quad that covers just the triangle.
            vertex(consumer, pose, c, rgb, light, overlay, n);
        }
        // Component isolation shows the bare form, not the composed shield banner.
        if (shield && ModularGearClient.previewComponent() == null)
            ModularShieldBannerLayer.render(stack, mesh, poses, buffers, light, overlay, transform);
        // Horse armour banners are drawn for every horse armour mesh, focused previews included,
        // using the current scaled and anchored pose.
        if (horseArmor) ModularHorseBannerLayer.render(stack, mesh.faces(), poses.last(), buffers,
                light, overlay);
        // Pops the single push above, leaving the caller's pose stack as it was.
        poses.popPose();
    }

    /**
     * Tools held like a shaft (axes, pickaxes, shovels, hoes and hammers), which share the
     * long-tool hand poses; swords have their own.
     */
    private static boolean isLongTool(String path) {
        return path.endsWith("_axe") || path.endsWith("_pickaxe") || path.endsWith("_shovel")
                || path.endsWith("_hoe") || path.endsWith("_hammer");
    }

    /**
     * Writes one vertex transformed by the pose. The colour is unpacked from 0xRRGGBB (0x805C38
     * gives red 0x80, green 0x5C, blue 0x38) and is always fully opaque, and setNormal with the
     * pose rotates the face normal along with the mesh.
     */
    private static void vertex(VertexConsumer out, PoseStack.Pose pose, ModularGearMeshes.Vertex v,
                               int color, int light, int overlay, Vector3f n) {
        out.addVertex(pose.pose(), v.x(), v.y(), v.z())
                .setColor((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, 255)
                .setUv(v.u(), v.v()).setOverlay(overlay).setLight(light)
                .setNormal(pose, n.x(), n.y(), n.z());
    }
}
