// Stand-in for the game's client level. With no network, it shows the blocks, biomes and time of
// the level it mirrors (the server's level in this process, standing for the chunk and time
// packets), with the blocks set on the client side kept over them, and holds its own entities.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel extends Level {
    private final Level mirrored;
    private final Map<BlockPos, BlockState> clientBlocks = new HashMap<>();

    public ClientLevel(Level mirrored) {
        super(mirrored.dimension(), true);
        this.mirrored = mirrored;
    }

    /** A client level has no server. */
    @Override public MinecraftServer getServer() { return null; }

    @Override public RegistryAccess registryAccess() { return mirrored.registryAccess(); }

    @Override public long getGameTime() { return mirrored.getGameTime(); }

    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState local = clientBlocks.get(pos);
        return local != null ? local : mirrored.getBlockState(pos);
    }

    /** Changes the block as this side sees it; the server's level is left as it is. */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.getY())) return false;
        return clientBlocks.put(pos.immutable(), state) != state;
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return mirrored.getBlockEntity(pos); }

    @Override public Holder<Biome> getBiome(BlockPos pos) { return mirrored.getBiome(pos); }

    @Override public int getHeight(Heightmap.Types type, int x, int z) { return mirrored.getHeight(type, x, z); }

    @Override public DimensionType dimensionType() { return mirrored.dimensionType(); }

    @Override public int getSeaLevel() { return mirrored.getSeaLevel(); }

    @Override public int getHeight() { return mirrored.getHeight(); }

    @Override public int getMinBuildHeight() { return mirrored.getMinBuildHeight(); }

    public void addEntity(Entity entity) { addFreshEntity(entity); }

    public Entity getEntity(int id) {
        for (Entity entity : entities) if (entity.getId() == id) return entity;
        return null;
    }

    public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities); }
}
