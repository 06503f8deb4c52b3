// Stand-in for the game's model part: cubes and named children under one pose. Rendering moves the
// pose stack by the part's offset (in sixteenths of a block), rotation and scale, turns each cube
// into its faces of four vertices, then renders the children inside that pose.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.Direction;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public static final float DEFAULT_SCALE = 1.0F;

    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = DEFAULT_SCALE;
    public float yScale = DEFAULT_SCALE;
    public float zScale = DEFAULT_SCALE;
    public boolean visible = true;
    /** Hides this part's own cubes only; its children still render. */
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public PartPose storePose() { return PartPose.offsetAndRotation(x, y, z, xRot, yRot, zRot); }

    public PartPose getInitialPose() { return initialPose; }

    public void setInitialPose(PartPose initialPose) { this.initialPose = initialPose; }

    public void resetPose() { loadPose(initialPose); }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
        xScale = yScale = zScale = DEFAULT_SCALE;
    }

    public void copyFrom(ModelPart other) {
        xScale = other.xScale;
        yScale = other.yScale;
        zScale = other.zScale;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public boolean hasChild(String name) { return children.containsKey(name); }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        render(poseStack, buffer, packedLight, packedOverlay, -1);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (!skipDraw) {
            for (Cube cube : cubes) cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        }
        for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    /** Offset first, then the rotation (z, then y, then x, applied to the vertices in that reverse order), then the scale. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) poseStack.scale(xScale, yScale, zScale);
    }

    public boolean isEmpty() { return cubes.isEmpty(); }

    /** This part and every part below it. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public static class Cube {
        public final Polygon[] polygons;
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        /**
         * The box spans origin to origin + dimensions, grown by the deformation on each side. The
         * texture is laid out from (texU, texV) in the usual box unwrap: top and bottom above,
         * then the four sides in a row; texWidth and texHeight are in texels.
         */
        public Cube(int texU, int texV, float originX, float originY, float originZ, float dimX, float dimY, float dimZ,
                    float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight, Set<Direction> visibleFaces) {
            minX = originX;
            minY = originY;
            minZ = originZ;
            maxX = originX + dimX;
            maxY = originY + dimY;
            maxZ = originZ + dimZ;
            float x0 = minX - growX, y0 = minY - growY, z0 = minZ - growZ;
            float x1 = maxX + growX, y1 = maxY + growY, z1 = maxZ + growZ;
            if (mirror) {
                float swap = x1;
                x1 = x0;
                x0 = swap;
            }
            // Corners: n = north (low z), s = south (high z); t = top (low y), b = bottom (high y).
            Vertex ntl = new Vertex(x0, y0, z0, 0.0F, 0.0F);
            Vertex ntr = new Vertex(x1, y0, z0, 0.0F, 8.0F);
            Vertex nbr = new Vertex(x1, y1, z0, 8.0F, 8.0F);
            Vertex nbl = new Vertex(x0, y1, z0, 8.0F, 0.0F);
            Vertex stl = new Vertex(x0, y0, z1, 0.0F, 0.0F);
            Vertex str = new Vertex(x1, y0, z1, 0.0F, 8.0F);
            Vertex sbr = new Vertex(x1, y1, z1, 8.0F, 8.0F);
            Vertex sbl = new Vertex(x0, y1, z1, 8.0F, 0.0F);
            float u0 = texU;
            float u1 = texU + dimZ;
            float u2 = texU + dimZ + dimX;
            float u3 = texU + dimZ + dimX + dimX;
            float u4 = texU + dimZ + dimX + dimZ;
            float u5 = texU + dimZ + dimX + dimZ + dimX;
            float v0 = texV;
            float v1 = texV + dimZ;
            float v2 = texV + dimZ + dimY;
            Polygon[] faces = new Polygon[visibleFaces.size()];
            int i = 0;
            if (visibleFaces.contains(Direction.DOWN)) faces[i++] = new Polygon(new Vertex[] {str, stl, ntl, ntr}, u1, v0, u2, v1, texWidth, texHeight, mirror, Direction.DOWN);
            if (visibleFaces.contains(Direction.UP)) faces[i++] = new Polygon(new Vertex[] {nbr, nbl, sbl, sbr}, u2, v1, u3, v0, texWidth, texHeight, mirror, Direction.UP);
            if (visibleFaces.contains(Direction.WEST)) faces[i++] = new Polygon(new Vertex[] {ntl, stl, sbl, nbl}, u0, v1, u1, v2, texWidth, texHeight, mirror, Direction.WEST);
            if (visibleFaces.contains(Direction.NORTH)) faces[i++] = new Polygon(new Vertex[] {ntr, ntl, nbl, nbr}, u1, v1, u2, v2, texWidth, texHeight, mirror, Direction.NORTH);
            if (visibleFaces.contains(Direction.EAST)) faces[i++] = new Polygon(new Vertex[] {str, ntr, nbr, sbr}, u2, v1, u4, v2, texWidth, texHeight, mirror, Direction.EAST);
            if (visibleFaces.contains(Direction.SOUTH)) faces[i++] = new Polygon(new Vertex[] {stl, str, sbr, sbl}, u4, v1, u5, v2, texWidth, texHeight, mirror, Direction.SOUTH);
            polygons = faces;
        }

        /** Sends the four vertices of every face, in block units, through the pose. */
        public void compile(PoseStack.Pose pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            Matrix4f matrix = pose.pose();
            Vector3f normal = new Vector3f();
            Vector3f position = new Vector3f();
            for (Polygon polygon : polygons) {
                pose.transformNormal(polygon.normal().x(), polygon.normal().y(), polygon.normal().z(), normal);
                for (Vertex vertex : polygon.vertices()) {
                    matrix.transformPosition(vertex.pos().x() / 16.0F, vertex.pos().y() / 16.0F, vertex.pos().z() / 16.0F, position);
                    buffer.addVertex(position.x(), position.y(), position.z(), color, vertex.u(), vertex.v(), packedOverlay, packedLight,
                            normal.x(), normal.y(), normal.z());
                }
            }
        }
    }

    /** One face: four vertices with their texture coordinates, and its outward normal. */
    public record Polygon(Vertex[] vertices, Vector3f normal) {
        /**
         * Maps the face onto the texture rectangle (u1, v1)-(u2, v2) in texels: the first vertex
         * takes (u2, v1), then (u1, v1), (u1, v2), (u2, v2). A mirrored face reverses its vertex
         * order, so it stays facing out, and its normal's x.
         */
        public Polygon(Vertex[] vertices, float u1, float v1, float u2, float v2, float texWidth, float texHeight, boolean mirror, Direction direction) {
            this(remap(vertices, u1 / texWidth, v1 / texHeight, u2 / texWidth, v2 / texHeight, mirror),
                    new Vector3f(direction.getStepX() * (mirror ? -1.0F : 1.0F), direction.getStepY(), direction.getStepZ()));
        }

        private static Vertex[] remap(Vertex[] vertices, float u1, float v1, float u2, float v2, boolean mirror) {
            Vertex[] out = {vertices[0].remap(u2, v1), vertices[1].remap(u1, v1), vertices[2].remap(u1, v2), vertices[3].remap(u2, v2)};
            if (mirror) {
                Vertex swap = out[0];
                out[0] = out[3];
                out[3] = swap;
                swap = out[1];
                out[1] = out[2];
                out[2] = swap;
            }
            return out;
        }
    }

    /** A cube corner in model units, with its texture coordinates (0 to 1). */
    public record Vertex(Vector3f pos, float u, float v) {
        public Vertex(float x, float y, float z, float u, float v) { this(new Vector3f(x, y, z), u, v); }

        public Vertex remap(float u, float v) { return new Vertex(pos, u, v); }
    }
}
