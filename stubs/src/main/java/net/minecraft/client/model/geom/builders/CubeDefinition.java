// Stand-in for the game's cube definition: one box of a part (origin, size, growth, texture
// offset, mirroring), baked into a model cube once the texture size is known.
package net.minecraft.client.model.geom.builders;

import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;
import org.joml.Vector3f;

public final class CubeDefinition {
    private final Vector3f origin;
    private final Vector3f dimensions;
    private final CubeDeformation grow;
    private final boolean mirror;
    private final UVPair texCoord;
    private final UVPair texScale;
    private final Set<Direction> visibleFaces;

    /**
     * The game's constructor also takes a leading name for the box, which may be null; this stub
     * has no such argument and keeps no name.
     */
    CubeDefinition(float texU, float texV, float originX, float originY, float originZ, float dimX, float dimY, float dimZ,
                   CubeDeformation grow, boolean mirror, float texScaleU, float texScaleV, Set<Direction> visibleFaces) {
        this.texCoord = new UVPair(texU, texV);
        this.origin = new Vector3f(originX, originY, originZ);
        this.dimensions = new Vector3f(dimX, dimY, dimZ);
        this.grow = grow;
        this.mirror = mirror;
        this.texScale = new UVPair(texScaleU, texScaleV);
        this.visibleFaces = visibleFaces;
    }

    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube((int) texCoord.u(), (int) texCoord.v(), origin.x(), origin.y(), origin.z(),
                dimensions.x(), dimensions.y(), dimensions.z(), grow.growX, grow.growY, grow.growZ, mirror,
                texWidth * texScale.u(), texHeight * texScale.v(), visibleFaces);
    }
}
