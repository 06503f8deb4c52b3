// Stand-in for the game's server chunk source: chunks made on demand from the generator. A chunk
// first touched by another chunk's features holds terrain only; it is decorated when it is asked
// for in full.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
    }

    public ChunkGenerator getGenerator() { return generator; }

    /** True when the chunk exists in full. */
    public boolean hasChunk(int chunkX, int chunkZ) {
        ChunkAccess chunk = chunks.get(ChunkPos.asLong(chunkX, chunkZ));
        return chunk != null && chunk.getPersistedStatus().isOrAfter(ChunkStatus.FULL);
    }

    public ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        ChunkAccess chunk = chunks.get(key);
        if (chunk == null) {
            if (!load) return null;
            chunk = new ChunkAccess(new ChunkPos(chunkX, chunkZ), generator);
            chunks.put(key, chunk);
        }
        if (status.isOrAfter(ChunkStatus.FULL) && !chunk.getPersistedStatus().isOrAfter(ChunkStatus.FULL)) {
            if (!load) return null;
            chunk.setPersistedStatus(ChunkStatus.FULL);
            level.decorate(chunk);
        }
        return chunk;
    }
}
