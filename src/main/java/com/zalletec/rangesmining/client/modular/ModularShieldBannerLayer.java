/*
 * Draws a shield's base colour and banner patterns on a flat panel fitted to the front of the
 * shield mesh. createPanel collects the XY corners of tint0 faces that face +Z and wraps them in a
 * convex hull. It places that panel a fixed depth above the mesh's lowest Z. render draws the base
 * colour from the palette texture and each pattern layer from its shield material as triangle fans
 * over that hull. The panel is rebuilt on every call, and paintedOutlinePointCount reports the
 * hull size from the same construction.
 */
package com.zalletec.rangesmining.client.modular;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

final class ModularShieldBannerLayer {
    private ModularShieldBannerLayer() {
    }

    /**
     * The base layer samples one fixed point of this texture, so it shows as flat colour tinted by
     * the dye.
     */
    private static final ResourceLocation PALETTE =
            ResourceLocation.fromNamespaceAndPath("rangesmining", "textures/modular/palette_tintable.png");
    /**
     * The pattern rectangle is 12/64 wide and 22/64 tall, starting at 1/64 on both axes.
     */
    private static final float U0 = 1.0F / 64.0F;
    private static final float U1 = 13.0F / 64.0F;
    private static final float V0 = 1.0F / 64.0F;
    private static final float V1 = 23.0F / 64.0F;

    private record Point(float x, float y) {
    }

    /**
     * outline holds the hull in counter-clockwise order, cx and cy are the plain average of its
     * corners, the min/max fields bound it for UVs, and z is the panel plane.
     */
    private record Panel(List<Point> outline, float cx, float cy, float minX, float maxX,
                         float minY, float maxY, float z) {
    }

    /** Does nothing; panels are rebuilt on every render. */
    static void clear() {
    }

    static void render(ItemStack stack, ModularGearMeshes.Mesh mesh, PoseStack poses, MultiBufferSource buffers,
                       int light, int overlay, ItemDisplayContext context) {
        BannerPatternLayers patterns = stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        DyeColor base = stack.get(DataComponents.BASE_COLOR);
        // With no base colour and no patterns the shield stays undecorated; a patterned shield
        // with no base colour still gets a white base.
        if (base == null && patterns.layers().isEmpty()) {
            return;
        }
        if (base == null) {
            base = DyeColor.WHITE;
        }
        Panel panel = createPanel(mesh);
        if (panel == null) {
            return;
        }
        drawLayer(buffers.getBuffer(RenderType.entityCutoutNoCull(PALETTE)), poses.last(), panel,
                base.getTextureDiffuseColor(), light, overlay, 0.0F, true);
        int index = 0;
        for (BannerPatternLayers.Layer layer : patterns.layers()) {
            Material material = Sheets.getShieldMaterial(layer.pattern());
            drawLayer(material.buffer(buffers, RenderType::entityCutoutNoCull), poses.last(), panel,
                    layer.color().getTextureDiffuseColor(), light, overlay, 0.0010F + index * 0.0004F, false);
            index++;
        }
    }

    /** Number of outline points of the painted panel, or 0 if the mesh yields none. */
    static int paintedOutlinePointCount(ModularGearMeshes.Mesh mesh) {
        Panel p = createPanel(mesh);
        return p == null ? 0 : p.outline().size();
    }

    private static Panel createPanel(ModularGearMeshes.Mesh mesh) {
        List<Point> outlineCandidates = new ArrayList<>();
        // minZ is taken over every face, painted or not, so the panel depth follows the whole
        // mesh.
        float minZ = Float.POSITIVE_INFINITY;
        for (ModularGearMeshes.Face face : mesh.faces()) {
            for (ModularGearMeshes.Vertex v : List.of(face.a(), face.b(), face.c())) {
                minZ = Math.min(minZ, v.z());
            }
            if (!face.material().startsWith("tint0")) {
                continue;
            }
            ModularGearMeshes.Vertex a = face.a();
            ModularGearMeshes.Vertex b = face.b();
            ModularGearMeshes.Vertex c = face.c();
            // This is the Z component of the edge cross product: positive when a, b, c wind
            // counter-clockwise seen from +Z.
            float nz = (b.x() - a.x()) * (c.y() - a.y()) - (b.y() - a.y()) * (c.x() - a.x());
            if (nz <= 0.00001F) {
                continue; // skip faces that do not face +Z
            }
            outlineCandidates.add(new Point(a.x(), a.y()));
            outlineCandidates.add(new Point(b.x(), b.y()));
            outlineCandidates.add(new Point(c.x(), c.y()));
        }

        // Overlapping triangles share corners, so the hull reduces them to the outer boundary.
        List<Point> hull = convexHull(outlineCandidates);
        if (hull.size() < 3) {
            return null;
        }
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        float cx = 0.0F;
        float cy = 0.0F;
        for (Point p : hull) {
            minX = Math.min(minX, p.x());
            maxX = Math.max(maxX, p.x());
            minY = Math.min(minY, p.y());
            maxY = Math.max(maxY, p.y());
            cx += p.x();
            cy += p.y();
        }
        // Panels narrower than 0.08 on either axis are rejected, which also keeps the UV divisions
        // in vertex away from zero.
        if (maxX - minX < 0.08F || maxY - minY < 0.08F) {
            return null;
        }
        // This is a vertex average rather than an area centroid, so extra corners on one side pull
        // the centre toward it.
        cx /= hull.size();
        cy /= hull.size();
        // The panel plane sits a fixed distance above the mesh's lowest Z.
        float frontZ = minZ + 0.112F;
        return new Panel(List.copyOf(hull), cx, cy, minX, maxX, minY, maxY, frontZ);
    }

    private static List<Point> convexHull(List<Point> points) {
        // distinct uses record equality, so only exactly equal coordinates merge; sorting by x
        // then y gives the order the monotone chain needs.
        List<Point> sorted = points.stream()
                .distinct()
                .sorted(Comparator.comparingDouble(Point::x).thenComparingDouble(Point::y))
                .toList();
        if (sorted.size() < 3) {
            return List.of();
        }
        List<Point> lower = new ArrayList<>();
        List<Point> upper = new ArrayList<>();
        for (Point p : sorted) {
            // Points are popped while the last turn is clockwise or straight (cross ≤ 0), so
            // collinear points drop out and the chain stays counter-clockwise.
            while (lower.size() > 1 && cross(lower.get(lower.size() - 2), lower.get(lower.size() - 1), p) <= 0.0F) {
                lower.remove(lower.size() - 1);
            }
            lower.add(p);
        }
        // The same scan from right to left builds the upper chain.
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Point p = sorted.get(i);
            while (upper.size() > 1 && cross(upper.get(upper.size() - 2), upper.get(upper.size() - 1), p) <= 0.0F) {
                upper.remove(upper.size() - 1);
            }
            upper.add(p);
        }
        // Each chain ends where the other starts, so both drop their last point before joining;
        // corners (0,0),(1,0),(1,1),(0,1) plus (0.5,0.5) yield the four corners.
        lower.remove(lower.size() - 1);
        upper.remove(upper.size() - 1);
        lower.addAll(upper);
        return List.copyOf(lower);
    }

    /**
     * Gives twice the signed area of triangle a, b, c, positive for a left turn.
     */
    private static float cross(Point a, Point b, Point c) {
        return (b.x() - a.x()) * (c.y() - a.y()) - (b.y() - a.y()) * (c.x() - a.x());
    }

    private static void drawLayer(VertexConsumer out, PoseStack.Pose pose, Panel p, int rgb, int light,
                                  int overlay, float lift, boolean base) {
        // Triangle fan from the centre over the outline, shrunk toward the centre by the inset.
        float inset = 0.83F;
        Point center = new Point(p.cx(), p.cy());
        for (int i = 0; i < p.outline().size(); i++) {
            Point a = p.outline().get(i);
            Point b = p.outline().get((i + 1) % p.outline().size());
            Point aa = new Point(p.cx() + (a.x() - p.cx()) * inset, p.cy() + (a.y() - p.cy()) * inset);
            Point bb = new Point(p.cx() + (b.x() - p.cx()) * inset, p.cy() + (b.y() - p.cy()) * inset);
            vertex(out, pose, center, p, rgb, light, overlay, lift, base);
            vertex(out, pose, aa, p, rgb, light, overlay, lift, base);
            vertex(out, pose, bb, p, rgb, light, overlay, lift, base);
            vertex(out, pose, bb, p, rgb, light, overlay, lift, base);
        }
    }

    private static void vertex(VertexConsumer out, PoseStack.Pose pose, Point p, Panel panel, int rgb,
                               int light, int overlay, float lift, boolean base) {
        // UVs are normalised against the full hull bounds, so the inset fan uses less than the
        // whole pattern rectangle; v is flipped so the panel's top maps toward V0.
        float u = (p.x() - panel.minX()) / (panel.maxX() - panel.minX());
        float v = 1.0F - (p.y() - panel.minY()) / (panel.maxY() - panel.minY());
        // The base layer ignores position and always samples (1/32, 1/2), giving a uniform colour.
        float sampleU = base ? (1.0F / 32.0F) : U0 + u * (U1 - U0);
        float sampleV = base ? (1.0F / 2.0F) : V0 + v * (V1 - V0);
        // +Z separation avoids co-planar Z-fighting between layers.
        out.addVertex(pose.pose(), p.x(), p.y(), panel.z() + lift)
                .setColor((rgb >>> 16) & 255, (rgb >>> 8) & 255, rgb & 255, 255)
                .setUv(sampleU, sampleV)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(pose, 0.0F, 0.0F, 1.0F);
    }
}
