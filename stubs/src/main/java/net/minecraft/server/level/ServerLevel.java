// Stand-in for the game's server level: one dimension over a flat generator, its chunks, its
// entities, which players track each other, and its tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Answers block, height and biome queries from a flat generator and its cached chunks; every
 * position reports the generator's one biome.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final long seed;
    private final DimensionType dimensionType;
    private int decorating;
    private final Map<ServerPlayer, Set<ServerPlayer>> tracking = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, long seed) {
        super(dimension, false);
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, generator);
        this.dimensionType = generator.dimensionType();
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public long getSeed() { return seed; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    @Override public DimensionType dimensionType() { return dimensionType; }
    @Override public int getSeaLevel() { return chunkSource.getGenerator().getSeaLevel(); }
    @Override public int getHeight() { return dimensionType.height(); }
    @Override public int getMinBuildHeight() { return dimensionType.minY(); }

    /** During decoration other chunks are touched at terrain stage only, so generation never cascades. */
    private ChunkAccess chunkFor(BlockPos pos) {
        return chunkSource.getChunk(pos.getX() >> 4, pos.getZ() >> 4, decorating > 0 ? ChunkStatus.NOISE : ChunkStatus.FULL, true);
    }

    @Override public ChunkAccess getChunk(int chunkX, int chunkZ) {
        return chunkSource.getChunk(chunkX, chunkZ, decorating > 0 ? ChunkStatus.NOISE : ChunkStatus.FULL, true);
    }

    void decorate(ChunkAccess chunk) {
        decorating++;
        try {
            chunkSource.getGenerator().applyBiomeDecoration(this, chunk);
        } finally {
            decorating--;
        }
    }

    @Override public BlockState getBlockState(BlockPos pos) {
        // Above or below the build limits, the generator's terrain for that height is returned,
        // where the game gives void air.
        if (isOutsideBuildHeight(pos.getY())) return chunkSource.getGenerator().terrainAt(pos.getY());
        return chunkFor(pos).getBlockState(pos);
    }

    /**
     * The flags are ignored: no neighbour or shape updates follow the change and nothing is sent
     * to clients, unlike in the game.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.getY())) return false;
        BlockState previous = chunkFor(pos).setBlockState(pos.immutable(), state);
        return previous != state;
    }

    @Override public Holder<Biome> getBiome(BlockPos pos) { return chunkSource.getGenerator().getBiome(); }

    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        ChunkAccess chunk = chunkFor(new BlockPos(x, 0, z));
        return chunk.highestMatching(x, z, type.isOpaque(), getMinBuildHeight(), getMaxBuildHeight()) + 1;
    }

    /** One server tick: time moves, then the level tick events and the players' ticks fire. */
    public void tick() {
        // Only game time advances; day time, weather, scheduled block and fluid ticks, and mob
        // spawning do not run.
        gameTime++;
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity instanceof Player player) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
                player.tick();
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            } else {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        updateTracking();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    @Override public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        if (entity instanceof ServerPlayer) updateTracking();
        return true;
    }

    /**
     * Each player starts tracking the other players that come within tracking range (the game's
     * StartTracking event); those that leave the range or the level are forgotten.
     */
    private void updateTracking() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        tracking.keySet().retainAll(players);
        for (ServerPlayer viewer : players) {
            Set<ServerPlayer> seen = tracking.computeIfAbsent(viewer, key -> new HashSet<>());
            seen.retainAll(players);
            for (ServerPlayer target : players) {
                if (target == viewer || viewer.distanceToSqr(target) > PacketDistributor.TRACKING_RANGE * PacketDistributor.TRACKING_RANGE) seen.remove(target);
                else if (seen.add(target)) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, target));
            }
        }
    }
}
