// Stand-in for the game's world generation access.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;

public interface WorldGenLevel extends LevelAccessor {
    long getSeed();

    ServerLevel getLevel();

    ChunkAccess getChunk(int chunkX, int chunkZ);
}
