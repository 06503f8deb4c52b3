// Stand-in for the game's dimension type: its height range and whether it has a ceiling.
package net.minecraft.world.level.dimension;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record DimensionType(boolean hasCeiling, int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(false, -64, 384);
    public static final DimensionType NETHER = new DimensionType(true, 0, 256);
    public static final DimensionType END = new DimensionType(false, 0, 256);

    /** The folder of a dimension's save data inside the world folder, as the game lays it out. */
    public static Path getStorageFolder(ResourceKey<Level> dimension, Path worldFolder) {
        if (dimension == Level.OVERWORLD) return worldFolder;
        if (dimension == Level.END) return worldFolder.resolve("DIM1");
        if (dimension == Level.NETHER) return worldFolder.resolve("DIM-1");
        return worldFolder.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
    }
}
