// Stand-in for the game's level accessor.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;

public interface LevelAccessor extends LevelReader, LevelWriter {
    MinecraftServer getServer();

    RandomSource getRandom();

    long getGameTime();
}
