/*
 * Runs an admin-started job, spread over server ticks, that places extra ore into chunks already
 * saved around a player, with at most one job per dimension. The command tree calls start, status
 * or cancel. start stores a Task in the shared static map, keyed by the player's dimension, and
 * levelTick later takes that Task and advances it a few chunk positions each tick. For each
 * position it checks that the chunk exists (loaded, or recorded in its region file header), loads
 * it, then runs the external and/or built-in ore features with a per-chunk seed. When the index
 * passes the square's last position, the job is removed and a summary goes to the requester and
 * the log.
 */
package com.zalletec.rangesmining;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class OreRetrogen {
    /**
     * Chooses which placement passes regenerateChunk runs: EXTERNAL only the external ore feature,
     * RANGES only the built-in metal, vein and resource features, ALL both.
     */
    public enum Target {
        EXTERNAL,
        RANGES,
        ALL
    }

    public static final OreRetrogen INSTANCE = new OreRetrogen();
    public static final int DEFAULT_RADIUS_CHUNKS = 8;
    public static final int MAX_RADIUS_CHUNKS = 64;
    /**
     * Chunk positions processed per tick when the tick event reports spare time; otherwise
     * levelTick processes one.
     */
    private static final int CHUNKS_PER_TICK = 2;
    /**
     * Shared job table read by the command handlers and levelTick; keying by dimension is what
     * limits each dimension to one running job.
     */
    private static final Map<ResourceKey<Level>, Task> TASKS = new HashMap<>();

    /**
     * Progress state for one job: a square of (2*radius+1)^2 chunk positions centred on the
     * requester's chunk at start time, walked in row order by nextIndex.
     */
    private static final class Task {
        final ResourceKey<Level> dimension;
        final UUID requester;
        final Target target;
        final int centerChunkX;
        final int centerChunkZ;
        final int radius;
        final int diameter;
        final int totalPositions;

        /**
         * Index of the next position to scan, from 0 to totalPositions; the counters below only
         * feed the status and completion messages.
         */
        int nextIndex;
        int existingChunks;
        int changedChunks;
        int skippedMissing;
        int failures;

        /**
         * The centre is fixed from the player's chunk here, so the player moving later does not
         * shift the area.
         */
        Task(ServerPlayer player, Target target, int radius) {
            this.dimension = player.serverLevel().dimension();
            this.requester = player.getUUID();
            this.target = target;
            this.centerChunkX = player.chunkPosition().x;
            this.centerChunkZ = player.chunkPosition().z;
            this.radius = radius;
            this.diameter = radius * 2 + 1;
            this.totalPositions = this.diameter * this.diameter;
        }

        boolean done() {
            return this.nextIndex >= this.totalPositions;
        }

        /**
         * X varies fastest: with radius 1 (diameter 3), index 0 is (cx-1, cz-1), index 4 is the
         * centre, and index 8 is (cx+1, cz+1).
         */
        int currentChunkX() {
            return this.centerChunkX + this.nextIndex % this.diameter - this.radius;
        }

        int currentChunkZ() {
            return this.centerChunkZ + this.nextIndex / this.diameter - this.radius;
        }

        /**
         * Integer percentage of positions scanned, capped at 100; for example radius 8 gives 289
         * positions, and nextIndex 100 reports 34%. A zero total reports 100 instead of dividing
         * by zero.
         */
        int percent() {
            return this.totalPositions == 0 ? 100 : Math.min(100, this.nextIndex * 100 / this.totalPositions);
        }
    }

    /**
     * Registers /rangesmining regenerateores for permission level 2 and above. A bare form or a
     * bare radius defaults to EXTERNAL, and the radius argument is limited to 1..MAX_RADIUS_CHUNKS
     * by Brigadier before start runs.
     */
    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("rangesmining")
                .then(Commands.literal("regenerateores")
                        .requires(source -> source.hasPermission(2))
                        .executes(ctx -> this.start(
                                ctx.getSource().getPlayerOrException(),
                                Target.EXTERNAL,
                                DEFAULT_RADIUS_CHUNKS))
                        .then(Commands.argument("radius", IntegerArgumentType.integer(1, MAX_RADIUS_CHUNKS))
                                .executes(ctx -> this.start(
                                        ctx.getSource().getPlayerOrException(),
                                        Target.EXTERNAL,
                                        IntegerArgumentType.getInteger(ctx, "radius"))))
                        .then(Commands.literal("external")
                                .executes(ctx -> this.start(
                                        ctx.getSource().getPlayerOrException(),
                                        Target.EXTERNAL,
                                        DEFAULT_RADIUS_CHUNKS))
                                .then(Commands.argument("radius", IntegerArgumentType.integer(1, MAX_RADIUS_CHUNKS))
                                        .executes(ctx -> this.start(
                                                ctx.getSource().getPlayerOrException(),
                                                Target.EXTERNAL,
                                                IntegerArgumentType.getInteger(ctx, "radius")))))
                        .then(Commands.literal("ranges")
                                .executes(ctx -> this.start(
                                        ctx.getSource().getPlayerOrException(),
                                        Target.RANGES,
                                        DEFAULT_RADIUS_CHUNKS))
                                .then(Commands.argument("radius", IntegerArgumentType.integer(1, MAX_RADIUS_CHUNKS))
                                        .executes(ctx -> this.start(
                                                ctx.getSource().getPlayerOrException(),
                                                Target.RANGES,
                                                IntegerArgumentType.getInteger(ctx, "radius")))))
                        .then(Commands.literal("all")
                                .executes(ctx -> this.start(
                                        ctx.getSource().getPlayerOrException(),
                                        Target.ALL,
                                        DEFAULT_RADIUS_CHUNKS))
                                .then(Commands.argument("radius", IntegerArgumentType.integer(1, MAX_RADIUS_CHUNKS))
                                        .executes(ctx -> this.start(
                                                ctx.getSource().getPlayerOrException(),
                                                Target.ALL,
                                                IntegerArgumentType.getInteger(ctx, "radius")))))
                        .then(Commands.literal("status")
                                .executes(ctx -> this.status(ctx.getSource().getPlayerOrException())))
                        .then(Commands.literal("cancel")
                                .executes(ctx -> this.cancel(ctx.getSource().getPlayerOrException())))));
    }

    /**
     * Queues a job and returns 1, or sends a reason and returns 0; no chunk is touched here, since
     * all work happens in levelTick.
     */
    public int start(ServerPlayer player, Target target, int requestedRadius) {
        // Clamped again because callers other than the command tree can pass any radius.
        int radius = Math.max(1, Math.min(MAX_RADIUS_CHUNKS, requestedRadius));
        ServerLevel level = player.serverLevel();
        // A second job in the same dimension is refused rather than replacing the running one, so
        // its progress is never lost.
        if (TASKS.containsKey(level.dimension())) {
            player.sendSystemMessage(Component.literal("An ore regeneration job is already running in this dimension. Use /rangesmining regenerateores status or /rangesmining regenerateores cancel."));
            return 0;
        }
        // EXTERNAL with no registered external ores would scan every chunk for nothing, so it is
        // refused up front.
        if (target == Target.EXTERNAL && ExternalOreConfig.oresFor(level.dimension()).isEmpty()) {
            player.sendSystemMessage(Component.literal("No enabled external/modded ores are registered for this dimension. If you just added a mod, restart once so Range's Mining can discover its ore blocks."));
            return 0;
        }

        Task task = new Task(player, target, radius);
        TASKS.put(level.dimension(), task);
        player.sendSystemMessage(Component.literal("Started ore regeneration: target=" + target.name().toLowerCase()
                + ", radius=" + radius + " chunks (" + task.totalPositions
                + " positions). Only chunks that already exist on disk will be changed."));
        if (target == Target.EXTERNAL) {
            player.sendSystemMessage(Component.literal("External mode is the safe choice after adding a new mod: it does not add another pass of Range's Mining ores."));
        }
        return 1;
    }

    /**
     * Read-only report on the job in the caller's current dimension; a job in another dimension
     * counts as none.
     */
    public int status(ServerPlayer player) {
        Task task = TASKS.get(player.serverLevel().dimension());
        if (task == null) {
            player.sendSystemMessage(Component.literal("No ore regeneration job is running in this dimension."));
            return 0;
        }
        player.sendSystemMessage(Component.literal("Ore regeneration " + task.percent()
                + "% | target=" + task.target.name().toLowerCase()
                + " | scanned=" + task.nextIndex + "/" + task.totalPositions
                + " | existing=" + task.existingChunks
                + " | changed=" + task.changedChunks
                + " | not-generated=" + task.skippedMissing
                + " | failures=" + task.failures));
        return 1;
    }

    /**
     * Removing the map entry is the whole cancellation: the next levelTick finds no task and
     * stops, and chunks already changed stay changed.
     */
    public int cancel(ServerPlayer player) {
        Task removed = TASKS.remove(player.serverLevel().dimension());
        if (removed == null) {
            player.sendSystemMessage(Component.literal("No ore regeneration job is running in this dimension."));
            return 0;
        }
        player.sendSystemMessage(Component.literal("Cancelled ore regeneration at " + removed.percent()
                + "% (" + removed.nextIndex + "/" + removed.totalPositions + " chunk positions scanned)."));
        return 1;
    }

    /**
     * Advances the job for the ticking level's dimension, if any. Runs after the level's tick and
     * only for server levels.
     */
    @SubscribeEvent
    public void levelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        Task task = TASKS.get(level.dimension());
        if (task == null) {
            return;
        }

        // When the tick has no spare time the job still moves by one position, so it always
        // finishes.
        int budget = event.hasTime() ? CHUNKS_PER_TICK : 1;
        for (int i = 0; i < budget && !task.done(); i++) {
            int chunkX = task.currentChunkX();
            int chunkZ = task.currentChunkZ();
            // Advanced before the work so that a chunk that throws or is skipped is never retried,
            // and the loop cannot stall on it.
            task.nextIndex++;
            try {
                // Ungenerated positions are counted and skipped, so the job never causes new
                // terrain to be generated.
                if (!alreadyGenerated(level, chunkX, chunkZ)) {
                    task.skippedMissing++;
                    continue;
                }
                // Only chunks already present on disk reach this point, so loading them generates no new terrain.
                if (level.getChunkSource().getChunk(chunkX, chunkZ, ChunkStatus.FULL, true) == null) {
                    // A null chunk from the load request counts as a failure, not as a missing
                    // chunk.
                    task.failures++;
                    continue;
                }
                // Counted only after a successful load; changedChunks counts just those where some
                // feature reported placing ore.
                task.existingChunks++;
                if (regenerateChunk(level, chunkX, chunkZ, task.target)) {
                    task.changedChunks++;
                }
            } catch (Throwable failure) {
                task.failures++;
                RangesMining.LOGGER.warn("Ore regeneration failed for chunk {},{} in {}", chunkX, chunkZ,
                        level.dimension().location(), failure);
            }
        }

        // The job is removed before reporting. The requester gets the summary only if still
        // online, and the log always gets it.
        if (task.done()) {
            TASKS.remove(level.dimension());
            ServerPlayer requester = level.getServer().getPlayerList().getPlayer(task.requester);
            Component result = Component.literal("Ore regeneration complete: target=" + task.target.name().toLowerCase()
                    + " | existing chunks=" + task.existingChunks
                    + " | chunks changed=" + task.changedChunks
                    + " | ungenerated chunks skipped=" + task.skippedMissing
                    + " | failures=" + task.failures + ".");
            if (requester != null) {
                requester.sendSystemMessage(result);
            }
            RangesMining.LOGGER.info(result.getString());
        }
    }

    /**
     * Non-short-circuit |= makes ALL run both passes even when the first one already changed the
     * chunk.
     */
    private static boolean regenerateChunk(ServerLevel level, int chunkX, int chunkZ, Target target) {
        boolean changed = false;
        if (target == Target.EXTERNAL || target == Target.ALL) {
            changed |= placeExternal(level, chunkX, chunkZ);
        }
        if (target == Target.RANGES || target == Target.ALL) {
            changed |= placeRanges(level, chunkX, chunkZ);
        }
        return changed;
    }

    /**
     * Returns false without placing anything when external ores are disabled or none are listed
     * for this dimension.
     */
    private static boolean placeExternal(ServerLevel level, int chunkX, int chunkZ) {
        if (!ExternalOreConfig.enabled() || ExternalOreConfig.oresFor(level.dimension()).isEmpty()) {
            return false;
        }
        // Origin is the chunk's north-west corner at the world's minimum build height; chunk 3
        // gives block x 48.
        BlockPos origin = new BlockPos(chunkX << 4, level.getMinBuildHeight(), chunkZ << 4);
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        return new ExternalOreVeinFeature().place(NoneFeatureConfiguration.INSTANCE, level, generator,
                randomFor(level, chunkX, chunkZ, "external"), origin);
    }

    /**
     * Places the mod's own ores with the same features used in world generation, each with its own
     * salted random.
     */
    private static boolean placeRanges(ServerLevel level, int chunkX, int chunkZ) {
        // In VANILLA ore mode the mod adds no ores of its own, so this pass does nothing.
        if (Config.ORE_MODE.get() == Config.OreMode.VANILLA) {
            return false;
        }
        BlockPos origin = new BlockPos(chunkX << 4, level.getMinBuildHeight(), chunkZ << 4);
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        boolean changed = false;

        // Each metal uses either the layered or the vein feature depending on
        // CUSTOM_ORE_GENERATION, followed by fixed veins for coal, quartz, lapis and redstone.
        if (level.dimension() == Level.OVERWORLD) {
            for (Metal metal : Metal.values()) {
                if (Config.CUSTOM_ORE_GENERATION.get() == Config.CustomOreGeneration.LAYERED) {
                    changed |= new LayeredOreFeature(metal).place(NoneFeatureConfiguration.INSTANCE, level,
                            generator, randomFor(level, chunkX, chunkZ, "layered:" + metal.id()), origin);
                } else {
                    changed |= new VeinFeature(metal.id()).place(NoneFeatureConfiguration.INSTANCE, level,
                            generator, randomFor(level, chunkX, chunkZ, "vein:" + metal.id()), origin);
                }
            }
            for (String id : new String[] {"coal", "quartz", "lapis", "redstone"}) {
                changed |= new VeinFeature(id).place(NoneFeatureConfiguration.INSTANCE, level, generator,
                        randomFor(level, chunkX, chunkZ, "vein:" + id), origin);
            }
        } else if (level.dimension() == Level.NETHER) {
            return false;
        } else {
            return false;
        }

        for (String resource : new String[] {"ghast_tear", "glowstone_dust", "magma_cream", "blaze_rod"}) {
            changed |= new NetherResourceOreFeature(resource).place(NoneFeatureConfiguration.INSTANCE, level,
                    generator, randomFor(level, chunkX, chunkZ, "resource:" + resource), origin);
        }
        return changed;
    }

    /**
     * Reports whether a chunk already exists without asking the chunk system to create it: first
     * by the chunk source, then by reading the region file header on disk.
     */
    private static boolean alreadyGenerated(ServerLevel level, int chunkX, int chunkZ) throws IOException {
        if (level.getChunkSource().hasChunk(chunkX, chunkZ)) {
            return true;
        }

        // Read the existing Anvil header directly; missing region files are not created.
        Path worldRoot = level.getServer().getWorldPath(LevelResource.ROOT);
        Path dimensionRoot = DimensionType.getStorageFolder(level.dimension(), worldRoot);
        // floorDiv keeps negative chunks in the right region: chunk -1 is in region -1, not region
        // 0.
        int regionX = Math.floorDiv(chunkX, 32);
        int regionZ = Math.floorDiv(chunkZ, 32);
        Path regionFile = dimensionRoot.resolve("region").resolve("r." + regionX + "." + regionZ + ".mca");
        if (!Files.isRegularFile(regionFile)) {
            return false;
        }

        // Each header entry is 4 bytes in a 32x32 table indexed by localX + localZ*32; chunk (-1,
        // 5) gives local (31, 5) and offset (31+160)*4 = 764.
        int localX = Math.floorMod(chunkX, 32);
        int localZ = Math.floorMod(chunkZ, 32);
        long offset = (localX + localZ * 32) * 4L;
        ByteBuffer entry = ByteBuffer.allocate(4);
        try (FileChannel channel = FileChannel.open(regionFile, StandardOpenOption.READ)) {
            // A header shorter than the entry, or a short read, is treated as no chunk rather than
            // as an error.
            if (channel.size() < offset + 4L) {
                return false;
            }
            channel.position(offset);
            if (channel.read(entry) != 4) {
                return false;
            }
        }
        // Switches the buffer from writing to reading so getInt reads the 4 bytes just filled.
        entry.flip();
        return entry.getInt() != 0; // raw zero means the region file has no chunk at that slot
    }

    /**
     * Builds a deterministic random from the world seed, chunk coordinates and a salt, so each
     * feature in each chunk gets its own repeatable sequence and features in the same chunk do not
     * share one.
     */
    private static RandomSource randomFor(ServerLevel level, int chunkX, int chunkZ, String salt) {
        long seed = level.getSeed();
        seed ^= (long) chunkX * 0x9E3779B97F4A7C15L;
        seed ^= (long) chunkZ * 0xC2B2AE3D27D4EB4FL;
        seed ^= (long) salt.hashCode() * 0x165667B19E3779F9L;
        // The shift-and-multiply steps mix all input bits through the whole seed, so neighbouring
        // chunks get unrelated sequences.
        seed ^= seed >>> 33;
        seed *= 0xFF51AFD7ED558CCDL;
        seed ^= seed >>> 33;
        seed *= 0xC4CEB9FE1A85EC53L;
        seed ^= seed >>> 33;
        return RandomSource.create(seed);
    }
}
