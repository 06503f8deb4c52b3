// Stand-in for the game's cube list builder: collects the boxes of one part, each taking the
// current texture offset and mirror flag.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Direction;

public class CubeListBuilder {
    private static final Set<Direction> ALL_VISIBLE = EnumSet.allOf(Direction.class);

    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;
    private boolean mirror;

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int xTexOffs, int yTexOffs) {
        this.xTexOffs = xTexOffs;
        this.yTexOffs = yTexOffs;
        return this;
    }

    public CubeListBuilder mirror() { return mirror(true); }

    public CubeListBuilder mirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    /**
     * Unlike the game's builder, this stub has no addBox overloads that take a box name or a
     * texture offset of their own, so each box here takes the offset last set by texOffs.
     */
    public CubeListBuilder addBox(float originX, float originY, float originZ, float dimX, float dimY, float dimZ) {
        return add(originX, originY, originZ, dimX, dimY, dimZ, CubeDeformation.NONE, mirror, 1.0F, 1.0F, ALL_VISIBLE);
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ, float dimX, float dimY, float dimZ, Set<Direction> visibleFaces) {
        return add(originX, originY, originZ, dimX, dimY, dimZ, CubeDeformation.NONE, mirror, 1.0F, 1.0F, EnumSet.copyOf(visibleFaces));
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ, float dimX, float dimY, float dimZ, boolean mirror) {
        return add(originX, originY, originZ, dimX, dimY, dimZ, CubeDeformation.NONE, mirror, 1.0F, 1.0F, ALL_VISIBLE);
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ, float dimX, float dimY, float dimZ, CubeDeformation deformation) {
        return add(originX, originY, originZ, dimX, dimY, dimZ, deformation, mirror, 1.0F, 1.0F, ALL_VISIBLE);
    }

    public CubeListBuilder addBox(float originX, float originY, float originZ, float dimX, float dimY, float dimZ, CubeDeformation deformation, float texScaleU, float texScaleV) {
        return add(originX, originY, originZ, dimX, dimY, dimZ, deformation, mirror, texScaleU, texScaleV, ALL_VISIBLE);
    }

    private CubeListBuilder add(float originX, float originY, float originZ, float dimX, float dimY, float dimZ, CubeDeformation deformation,
                                boolean mirror, float texScaleU, float texScaleV, Set<Direction> visibleFaces) {
        cubes.add(new CubeDefinition(xTexOffs, yTexOffs, originX, originY, originZ, dimX, dimY, dimZ, deformation, mirror, texScaleU, texScaleV, visibleFaces));
        return this;
    }

    public List<CubeDefinition> getCubes() { return List.copyOf(cubes); }
}
