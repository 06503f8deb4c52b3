// Stand-in for the game's chunk: the flat terrain of its generator, with the blocks changed since
// kept in a map.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ChunkAccess {
    private final ChunkPos pos;
    private final ChunkGenerator generator;
    private final Map<Long, BlockState> changed = new HashMap<>();
    private ChunkStatus status = ChunkStatus.NOISE;

    public ChunkAccess(ChunkPos pos, ChunkGenerator generator) {
        this.pos = pos;
        this.generator = generator;
    }

    public ChunkPos getPos() { return pos; }

    /** The flat level generates no structures, so no chunk starts or references one. */
    public Map<String, Object> getAllStarts() { return Map.of(); }

    public Map<String, Object> getAllReferences() { return Map.of(); }

    public ChunkStatus getPersistedStatus() { return status; }

    public void setPersistedStatus(ChunkStatus status) { this.status = status; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = changed.get(pos.asLong());
        return state != null ? state : generator.terrainAt(pos.getY());
    }

    public BlockState setBlockState(BlockPos pos, BlockState state) {
        BlockState previous = getBlockState(pos);
        changed.put(pos.asLong(), state);
        return previous;
    }

    /** The highest y in the column whose block the test accepts, or one below the floor. */
    public int highestMatching(int x, int z, java.util.function.Predicate<BlockState> test, int minY, int maxY) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = maxY - 1; y >= minY; y--) {
            if (test.test(getBlockState(cursor.set(x, y, z)))) return y;
        }
        return minY - 1;
    }
}
