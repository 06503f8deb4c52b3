// Stand-in for the game's server: it loads the data on the classpath into registries, tags,
// biome and loot modifiers, recipes and loot tables, builds the commands, and runs the overworld,
// the Nether and the End as flat levels with their players, a tick at a time.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads everything synchronously inside the constructor, where the game loads data packs in staged
 * reloads on background executors, and writes nothing to the world folder, so the levels and
 * players live only in memory.
 */
public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    public static final int SPAWN_CHUNK_RADIUS = 1;

    private final Path worldDir;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ResourceManager resourceManager;
    private final RecipeManager recipeManager;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();
    private final Map<ResourceLocation, LootTable> lootTables = new LinkedHashMap<>();

    public MinecraftServer(Path worldDir, long seed, ClassLoader loader) {
        this.worldDir = worldDir;
        this.resourceManager = ResourceManager.fromClasspath(loader);
        this.recipeManager = new RecipeManager(registryAccess);
        loadDataRegistries();
        loadTags();
        applyBiomeModifiers();
        loadLootModifiers();
        reloadResources();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        // Each dimension is a fixed stack of block layers over one biome, unlike the game's
        // noise-based overworld, Nether and End generators.
        addLevel(Level.OVERWORLD, "plains", DimensionType.OVERWORLD, 63, seed,
                new Block[] {Blocks.BEDROCK, Blocks.DEEPSLATE, Blocks.STONE, Blocks.GRASS_BLOCK}, new int[] {-64, -1, 63, ChunkGenerator.SURFACE_Y});
        addLevel(Level.NETHER, "nether_wastes", DimensionType.NETHER, 32, seed,
                new Block[] {Blocks.BEDROCK, Blocks.NETHERRACK, Blocks.AIR, Blocks.BEDROCK}, new int[] {0, ChunkGenerator.SURFACE_Y, 126, 127});
        addLevel(Level.END, "the_end", DimensionType.END, 0, seed, new Block[] {Blocks.END_STONE}, new int[] {ChunkGenerator.SURFACE_Y});
        ServerLevel overworld = overworld();
        for (int x = -SPAWN_CHUNK_RADIUS; x <= SPAWN_CHUNK_RADIUS; x++) {
            for (int z = -SPAWN_CHUNK_RADIUS; z <= SPAWN_CHUNK_RADIUS; z++) overworld.getChunkSource().getChunk(x, z, ChunkStatus.FULL, true);
        }
    }

    /** A flat level of the dimension over one biome: the layers bottom-up, as ChunkGenerator reads them. */
    private void addLevel(ResourceKey<Level> dimension, String biome, DimensionType type, int seaLevel, long seed, Block[] layers, int[] layerTops) {
        Holder<Biome> holder = registryAccess.registryOrThrow(Registries.BIOME)
                .getHolderOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(biome)));
        levels.put(dimension, new ServerLevel(this, dimension, new ChunkGenerator(holder, type, seaLevel, layers, layerTops), seed));
    }

    private <T> void loadRegistry(ResourceKey<? extends Registry<T>> key, String folder, Codec<T> codec) {
        MappedRegistry<T> registry = registryAccess.addDataRegistry(key);
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registryAccess);
        resourceManager.listResources(folder, ".json").forEach((id, text) -> {
            DataResult<T> result = codec.parse(ops, JsonParser.parseString(text));
            T value = result.getOrThrow(message -> new IllegalStateException("Failed to parse " + folder + " " + id + ": " + message));
            Registry.register(registry, id, value);
        });
    }

    /** In dependency order: features, then biomes that list them, then the modifiers that edit biomes. */
    private void loadDataRegistries() {
        loadRegistry(Registries.CONFIGURED_FEATURE, "worldgen/configured_feature", ConfiguredFeature.DIRECT_CODEC);
        loadRegistry(Registries.PLACED_FEATURE, "worldgen/placed_feature", PlacedFeature.DIRECT_CODEC);
        loadRegistry(Registries.CONFIGURED_CARVER, "worldgen/configured_carver", ConfiguredWorldCarver.DIRECT_CODEC);
        loadRegistry(Registries.BIOME, "worldgen/biome", Biome.DIRECT_CODEC);
        loadRegistry(NeoForgeRegistries.Keys.BIOME_MODIFIERS, "neoforge/biome_modifier", BiomeModifier.DIRECT_CODEC);
    }

    private void loadTags() {
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        registryAccess.dataRegistries().forEach(registries::add);
        for (Registry<?> registry : registries) TagLoader.bind(registry, resourceManager);
    }

    private void applyBiomeModifiers() {
        List<BiomeModifier> modifiers = registryAccess.registryOrThrow(NeoForgeRegistries.Keys.BIOME_MODIFIERS).stream().toList();
        registryAccess.registryOrThrow(Registries.BIOME).holders().forEach(biome -> ModifiableBiomeInfo.applyBiomeModifiers(biome, modifiers));
    }

    /** The modifiers listed in each namespace's global_loot_modifiers.json, read by their codecs. */
    private void loadLootModifiers() {
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, registryAccess);
        Map<ResourceLocation, String> files = resourceManager.listResources("loot_modifiers", ".json");
        // Every namespace's global_loot_modifiers.json is read and its replace flag is ignored,
        // whereas NeoForge reads the list only from its own neoforge namespace and honours
        // replace.
        resourceManager.listResourceStacks("loot_modifiers", ".json").forEach((id, texts) -> {
            if (!id.getPath().equals("global_loot_modifiers")) return;
            for (String text : texts) for (JsonElement entry : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("entries")) {
                ResourceLocation modifierId = ResourceLocation.parse(entry.getAsString());
                String modifierText = files.get(modifierId);
                if (modifierText == null) throw new IllegalStateException("Missing loot modifier " + modifierId);
                lootModifiers.add(IGlobalLootModifier.DIRECT_CODEC.parse(ops, JsonParser.parseString(modifierText))
                        .getOrThrow(message -> new IllegalStateException("Failed to parse loot modifier " + modifierId + ": " + message)));
            }
        });
    }

    /** Reads the recipes and loot tables, then runs the reload listeners that mods add. */
    public void reloadResources() {
        lootTables.clear();
        resourceManager.listResources("loot_table", ".json").forEach((id, text) -> lootTables.put(id, LootTable.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(text))
                .getOrThrow(message -> new IllegalStateException("Failed to parse loot table " + id + ": " + message))));
        Map<ResourceLocation, JsonElement> recipes = new LinkedHashMap<>();
        resourceManager.listResources("recipe", ".json").forEach((id, text) -> recipes.put(id, JsonParser.parseString(text)));
        recipeManager.apply(recipes);
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(new ReloadableServerResources(recipeManager, registryAccess), registryAccess));
        // Listeners run one after another on the calling thread with a no-op profiler, where the
        // game runs them in prepare and apply stages on its executors; tags, data registries and
        // loot modifiers are not read again here.
        for (PreparableReloadListener listener : event.getListeners()) listener.reload(resourceManager, ProfilerFiller.EMPTY);
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public List<IGlobalLootModifier> getLootModifiers() { return lootModifiers; }
    public LootTable getLootTable(ResourceLocation id) { return lootTables.getOrDefault(id, LootTable.EMPTY); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }

    /** A survival player at the spawn, an operator as in a single-player world with cheats on. */
    public ServerPlayer addPlayer(String name) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, name);
        // A fixed spot above the flat surface, where the game uses the level's shared spawn
        // position.
        player.setPos(0.5, ChunkGenerator.SURFACE_Y + 1, 0.5);
        playerList.add(player);
        playerList.op(player);
        level.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player dies and comes back at the spawn: a new player that keeps what survives death. */
    public ServerPlayer respawn(ServerPlayer dead) {
        // The player always comes back at the fixed overworld spot, with no bed or anchor lookup,
        // and no PlayerRespawnEvent follows the Clone event as it does in the game.
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, dead.getScoreboardName());
        player.setUUID(dead.getUUID());
        player.setPos(0.5, ChunkGenerator.SURFACE_Y + 1, 0.5);
        player.copyAttachmentsOnDeath(dead, registryAccess);
        dead.discard();
        playerList.remove(dead);
        playerList.add(player);
        level.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        return player;
    }

    public void removePlayer(ServerPlayer player) {
        player.disconnect();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.discard();
        playerList.remove(player);
    }

    /**
     * Only the levels tick; the game's server tick events, queued tasks and autosave do not run.
     */
    public void tickServer() {
        for (ServerLevel level : levels.values()) level.tick();
    }

    public CommandSourceStack createCommandSourceStack(ServerPlayer player) {
        return new CommandSourceStack(this, player.serverLevel(), player, player.getPermissionLevel(), player::sendSystemMessage);
    }

    /** Runs a line as the player typing it, and returns what the player was sent meanwhile. */
    public List<Component> runCommand(ServerPlayer player, String line) {
        player.takeReceivedMessages();
        commands.performPrefixedCommand(createCommandSourceStack(player), line);
        return player.takeReceivedMessages();
    }

    public void stopServer() {
        // Players are removed and nothing more: no level is saved, and no server stopping or
        // stopped event is posted.
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) removePlayer(player);
        LOGGER.info("Stopping server");
    }

    /** Reads data/NAMESPACE/tags/REGISTRY into the registry's tags, nested tags resolved. */
    static final class TagLoader {
        private TagLoader() {}

        @SuppressWarnings({"unchecked", "rawtypes"})
        static <T> void bind(Registry<T> registry, ResourceManager manager) {
            Map<ResourceLocation, List<String>> files = manager.listResourceStacks(Registries.tagsDirPath(registry.key()), ".json");
            Map<ResourceLocation, List<String>> entries = new LinkedHashMap<>();
            files.forEach((id, texts) -> {
                List<String> values = new ArrayList<>();
                for (String text : texts) {
                    var json = JsonParser.parseString(text).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        if (value.isJsonObject()) {
                            boolean required = !value.getAsJsonObject().has("required") || value.getAsJsonObject().get("required").getAsBoolean();
                            values.add((required ? "" : "?") + value.getAsJsonObject().get("id").getAsString());
                        } else {
                            values.add(value.getAsString());
                        }
                    }
                }
                entries.put(id, values);
            });
            Map<TagKey<T>, List<Holder<T>>> bound = new LinkedHashMap<>();
            for (ResourceLocation id : entries.keySet()) {
                bound.put(TagKey.create(registry.key(), id), resolve(registry, id, entries, new ArrayList<>()));
            }
            if (registry instanceof MappedRegistry mapped) mapped.bindTags((Map) bound);
        }

        private static <T> List<Holder<T>> resolve(Registry<T> registry, ResourceLocation tag, Map<ResourceLocation, List<String>> entries, List<ResourceLocation> visiting) {
            if (visiting.contains(tag)) throw new IllegalStateException("Tag cycle through " + tag);
            visiting.add(tag);
            List<Holder<T>> holders = new ArrayList<>();
            for (String value : entries.getOrDefault(tag, List.of())) {
                boolean optional = value.startsWith("?");
                String name = optional ? value.substring(1) : value;
                if (name.startsWith("#")) {
                    ResourceLocation nested = ResourceLocation.parse(name.substring(1));
                    if (!entries.containsKey(nested)) {
                        if (optional) continue;
                        throw new IllegalStateException("Tag " + tag + " refers to missing tag " + nested);
                    }
                    for (Holder<T> holder : resolve(registry, nested, entries, visiting)) if (!holders.contains(holder)) holders.add(holder);
                } else {
                    var holder = registry.getHolder(ResourceLocation.parse(name));
                    // A required element that is not in the registry only logs a warning, and the
                    // tag keeps its other entries; a required reference to an absent tag throws.
                    // The game instead logs an error and leaves the whole tag out in both cases.
                    if (holder.isEmpty()) {
                        if (optional) continue;
                        LOGGER.warn("Tag {} in {} refers to missing entry {}", tag, registry.key().location(), name);
                        continue;
                    }
                    if (!holders.contains(holder.get())) holders.add(holder.get());
                }
            }
            visiting.remove(tag);
            return holders;
        }
    }
}
