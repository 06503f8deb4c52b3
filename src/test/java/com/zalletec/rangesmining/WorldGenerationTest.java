/*
 * Checks ore and cave generation against the host's overworld. It reads the plains biome's feature
 * lists, counts blocks after chunks are generated to full status, places features directly with
 * fixed seeds, and runs the ore regeneration command over server ticks. Tests that switch a config
 * value put the default back in a finally block, so other tests see normal settings.
 * generateAndCount is the shared reader: it forces chunks to generate, then tallies each block id
 * over a range of heights.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Jobs 9 to 17: the features as the chunk generator and the retrogen command place them. */
class WorldGenerationTest {
    private static ServerLevel level() {
        return TestHost.player().serverLevel();
    }

    private static String id(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block).toString();
    }

    /** Generates the chunks in full and counts their blocks by id, between the two heights. */
    private static Map<String, Integer> generateAndCount(int fromChunkX, int fromChunkZ, int size, int minY, int maxY) {
        ServerLevel level = level();
        for (int cx = fromChunkX; cx < fromChunkX + size; cx++) {
            // Asking for FULL status with create set to true makes the chunk source generate any
            // missing chunk before a block is read.
            for (int cz = fromChunkZ; cz < fromChunkZ + size; cz++) level.getChunkSource().getChunk(cx, cz, ChunkStatus.FULL, true);
        }
        Map<String, Integer> counts = new HashMap<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Chunk coordinates times 16 give block coordinates, and the y range is inclusive, so one
        // chunk from -64 to 120 reads 16 × 16 × 185 = 47360 blocks.
        for (int x = fromChunkX * 16; x < (fromChunkX + size) * 16; x++) {
            for (int z = fromChunkZ * 16; z < (fromChunkZ + size) * 16; z++) {
                // A single mutable position is reused for every lookup instead of allocating one
                // per block.
                for (int y = minY; y <= maxY; y++) counts.merge(id(level.getBlockState(cursor.set(x, y, z)).getBlock()), 1, Integer::sum);
            }
        }
        return counts;
    }

    @Test
    void biomeModifiersPutTheModsFeaturesInAndTakeDisabledVanillaOresOut() {
        Biome plains = TestHost.server().registryAccess().registryOrThrow(Registries.BIOME).get(ResourceLocation.withDefaultNamespace("plains"));
        // Index 6 of the feature steps is the underground ores decoration step. Index 0 is raw
        // generation, where the solid underground feature must be the first entry.
        List<String> ores = plains.getGenerationSettings().features().get(6).stream().map(feature -> feature.getRegisteredName()).toList();
        assertTrue(ores.containsAll(List.of("rangesmining:iron_vein", "rangesmining:tin_layered_ore", "rangesmining:ghast_tear_ore",
                "rangesmining:vanilla_coal_vein", "rangesmining:external_ore_veins")), ores.toString());
        assertFalse(ores.contains("minecraft:ore_iron_middle"), ores.toString());
        assertFalse(ores.contains("minecraft:ore_coal_upper"), ores.toString());
        assertEquals("rangesmining:solid_underground", plains.getGenerationSettings().features().get(0).get(0).getRegisteredName());
    }

    @Test
    void metalDepositsAndSurfaceRocksGenerateWhereTheirBiomesAllow() {
        var biomes = Config.ORE_GENERATION.get("copper").biomes();
        // With copper's biome list emptied, the test expects copper ore and its surface rocks in
        // chunks 70 to 75 by 46 to 51, no platinum there, and some water.
        biomes.set(List.of());
        try {
            Map<String, Integer> counts = generateAndCount(70, 46, 6, -64, 80);
            assertTrue(counts.getOrDefault("rangesmining:copper_ore", 0) > 0, counts.toString());
            assertTrue(counts.getOrDefault("rangesmining:copper_surface_rock", 0) > 0, counts.toString());
            assertEquals(0, counts.getOrDefault("rangesmining:platinum_ore", 0), counts.toString());
            assertTrue(counts.getOrDefault("minecraft:water", 0) > 0, counts.toString());
        } finally {
            biomes.set(biomes.getDefault());
        }
        // Snow starts on the chunk's south edge: a column past it must not take another column's answer.
        var registry = TestHost.server().registryAccess().registryOrThrow(Registries.BIOME);
        // A WorldGenLevel proxy that answers getBiome with snowy plains for any z above 15 and
        // plains otherwise, and passes every other call to the real level by reflection.
        WorldGenLevel split = (WorldGenLevel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WorldGenLevel.class},
                (proxy, method, args) -> method.getName().equals("getBiome")
                        ? registry.getHolder(ResourceLocation.withDefaultNamespace(((BlockPos) args[0]).getZ() > 15 ? "snowy_plains" : "plains")).orElseThrow()
                        : method.invoke(level(), args));
        OreBiomes.Sampler sampler = new OreBiomes.Sampler(split, OreBiomes.of(List.of("minecraft:plains")), 0, 0);
        // Block z 16 falls in snowy plains and is refused; z 0 is plains and is allowed, since
        // only plains is listed.
        assertFalse(sampler.allowed(1, 40, 16));
        assertTrue(sampler.allowed(2, 40, 0));
    }

    @Test
    void layeredMetalsStayInTheirBand() {
        // Layered mode is switched on and tin's biome list emptied; the finally block restores
        // both.
        Config.CUSTOM_ORE_GENERATION.set(Config.CustomOreGeneration.LAYERED);
        var biomes = Config.ORE_GENERATION.get("tin").biomes();
        biomes.set(List.of());
        try {
            ServerLevel level = level();
            BlockPos origin = new BlockPos(-48 * 16, level.getMinBuildHeight(), -48 * 16);
            // A fixed seed of 7 makes the placement repeat the same way on each run.
            new LayeredOreFeature(Metal.TIN).place(NoneFeatureConfiguration.INSTANCE, level, level.getChunkSource().getGenerator(), RandomSource.create(7), origin);
            int top = Config.layeredBandMaxY(Metal.TIN);
            int bottom = Config.layeredBandMinY(Metal.TIN);
            // A cluster reaches a few blocks around its centre, which lies in the band.
            Map<String, Integer> inside = generateAndCount(-48, -48, 1, bottom - 3, top + 3);
            Map<String, Integer> all = generateAndCount(-48, -48, 1, -64, 120);
            assertTrue(inside.getOrDefault("rangesmining:tin_ore", 0) > 0, inside.toString());
            // The tin count within three blocks of the band equals the count over the whole -64 to
            // 120 range, so no tin lies farther outside the band.
            assertEquals(inside.get("rangesmining:tin_ore"), all.get("rangesmining:tin_ore"));
        } finally {
            biomes.set(biomes.getDefault());
            Config.CUSTOM_ORE_GENERATION.set(Config.CUSTOM_ORE_GENERATION.getDefault());
        }
    }

    @Test
    void solidUndergroundFillsAirPocketsWhenAsked() {
        ServerLevel level = level();
        BlockPos pocket = new BlockPos(-60 * 16 + 8, 10, -60 * 16 + 8);
        BlockPos deep = pocket.atY(-20);
        level.setBlock(pocket, Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(deep, Blocks.AIR.defaultBlockState(), 3);
        SolidUndergroundFeature feature = new SolidUndergroundFeature();
        RandomSource random = RandomSource.create(3);
        // With the default config the feature does nothing and returns false; once caves are set
        // to be solidified, it fills the pockets.
        assertFalse(feature.place(NoneFeatureConfiguration.INSTANCE, level, level.getChunkSource().getGenerator(), random, pocket));
        Config.SOLIDIFY_VANILLA_CAVES.set(true);
        try {
            assertTrue(feature.place(NoneFeatureConfiguration.INSTANCE, level, level.getChunkSource().getGenerator(), random, pocket));
        } finally {
            Config.SOLIDIFY_VANILLA_CAVES.set(Config.SOLIDIFY_VANILLA_CAVES.getDefault());
        }
        // The pocket at y 10 becomes stone and the one at y -20 deepslate. These are read after
        // the config is restored, since the blocks are already set.
        assertSame(Blocks.STONE, level.getBlockState(pocket).getBlock());
        assertSame(Blocks.DEEPSLATE, level.getBlockState(deep).getBlock());
    }

    @Test
    void greatCavernsCarveInsideCaveRegionsWhenEnabled() {
        ServerLevel level = level();
        // Block x -400 and z -976 lie in chunk -25, -61, the chunk counted afterwards.
        BlockPos origin = new BlockPos(-400, level.getMinBuildHeight(), -976);
        CavernFeature feature = new CavernFeature();
        // Off by default, the cavern feature returns false; with custom caves on, the same seed of
        // 5 makes it carve and return true.
        assertFalse(feature.place(NoneFeatureConfiguration.INSTANCE, level, level.getChunkSource().getGenerator(), RandomSource.create(5), origin));
        Config.CUSTOM_CAVES.set(true);
        try {
            assertTrue(feature.place(NoneFeatureConfiguration.INSTANCE, level, level.getChunkSource().getGenerator(), RandomSource.create(5), origin));
        } finally {
            Config.CUSTOM_CAVES.set(Config.CUSTOM_CAVES.getDefault());
        }
        Map<String, Integer> counts = generateAndCount(-25, -61, 1, -60, 50);
        // The test takes cave air as the sign of a carved cavern.
        assertTrue(counts.getOrDefault("minecraft:cave_air", 0) > 0, counts.toString());
    }

    @Test
    void regenerateOresWalksGeneratedChunksOnLevelTicks() {
        // A radius of 1 chunk covers a 3 by 3 square, the 9 positions named in the reply.
        List<String> started = TestHost.run("rangesmining regenerateores ranges 1");
        assertTrue(started.get(0).startsWith("Started ore regeneration: target=ranges, radius=1 chunks (9 positions)."), started.toString());
        // Only one job may run per dimension, so a second start is refused while the first is
        // active.
        assertEquals(List.of("An ore regeneration job is already running in this dimension. Use /rangesmining regenerateores status or /rangesmining regenerateores cancel."),
                TestHost.run("rangesmining regenerateores all"));
        // Drains earlier messages so done holds only what the job sent while ticking.
        TestHost.player().takeReceivedMessages();
        for (int tick = 0; tick < 20; tick++) TestHost.server().tickServer();
        List<String> done = TestHost.player().takeReceivedMessages().stream().map(message -> message.getString()).toList();
        assertTrue(done.get(0).startsWith("Ore regeneration complete: target=ranges | existing chunks=9"), done.toString());
        assertEquals(List.of("No ore regeneration job is running in this dimension."), TestHost.run("rangesmining regenerateores status"));
    }
}
