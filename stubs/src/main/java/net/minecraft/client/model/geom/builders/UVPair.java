// Stand-in for the game's pair of texture coordinates.
package net.minecraft.client.model.geom.builders;

public record UVPair(float u, float v) {
    @Override public String toString() { return "(" + u + "," + v + ")"; }
}
