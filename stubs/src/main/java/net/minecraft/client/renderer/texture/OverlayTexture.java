// Stand-in for the game's overlay texture coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    /**
     * The game's constructor builds the overlay texture, and this stub has none.
     */
    private OverlayTexture() {}

    public static int pack(int u, int v) { return u | v << 16; }

    public static int u(float hurt) { return (int) (hurt * 15.0F); }

    public static int v(boolean hurt) { return hurt ? 3 : 10; }
}
