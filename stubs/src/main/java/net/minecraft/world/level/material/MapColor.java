// Stand-in for the game's map colours: only the ones the blocks here use.
package net.minecraft.world.level.material;

/**
 * Unlike the game's MapColor, the constructor registers nothing, so colours cannot be looked up by
 * id.
 */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor GRASS = new MapColor(1, 8368696);
    public static final MapColor SAND = new MapColor(2, 16247203);
    public static final MapColor WATER = new MapColor(12, 4159204);
    public static final MapColor STONE = new MapColor(11, 7368816);
    public static final MapColor DIRT = new MapColor(10, 9923917);
    public static final MapColor METAL = new MapColor(6, 10987431);
    public static final MapColor NETHER = new MapColor(35, 7340544);
    public static final MapColor FIRE = new MapColor(4, 16711680);
    public static final MapColor SNOW = new MapColor(8, 16777215);
    public static final MapColor DEEPSLATE = new MapColor(59, 6579300);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
