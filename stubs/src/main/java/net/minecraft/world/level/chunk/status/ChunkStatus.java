// Stand-in for the game's chunk statuses: terrain only, then fully generated.
package net.minecraft.world.level.chunk.status;

/**
 * The game has more statuses between these, so these indices are not the game's.
 */
public final class ChunkStatus {
    public static final ChunkStatus EMPTY = new ChunkStatus("empty", 0);
    public static final ChunkStatus NOISE = new ChunkStatus("noise", 1);
    public static final ChunkStatus FEATURES = new ChunkStatus("features", 2);
    public static final ChunkStatus FULL = new ChunkStatus("full", 3);

    private final String name;
    private final int index;

    private ChunkStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public boolean isOrAfter(ChunkStatus other) { return index >= other.index; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}
