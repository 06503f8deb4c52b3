// Stand-in for the game's baked quad: four vertices packed as ints, eight a vertex (x, y, z as
// float bits, colour as ARGB, u, v as float bits, packed light, packed normal bytes x | y << 8 |
// z << 16), with its tint index, facing and shading flag.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    public static final int VERTEX_STRIDE = 8;

    protected final int[] vertices;
    protected final int tintIndex;
    protected final Direction direction;
    protected final boolean shade;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, boolean shade) {
        if (vertices.length != 4 * VERTEX_STRIDE) throw new IllegalArgumentException("A quad has four vertices of " + VERTEX_STRIDE + " ints");
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.shade = shade;
    }

    public int[] getVertices() { return vertices; }

    public boolean isTinted() { return tintIndex != -1; }

    public int getTintIndex() { return tintIndex; }

    public Direction getDirection() { return direction; }

    public boolean isShade() { return shade; }
}
