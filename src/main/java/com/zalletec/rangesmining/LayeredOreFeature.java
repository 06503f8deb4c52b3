/*
 * Places scattered ore clusters of one metal in a configured Y band, one chunk at a time. The band
 * is clamped to the build height. Each attempt picks a random spot in the chunk and a random size,
 * skips spots the biome filter rejects, and hands the cluster to the vanilla ore feature with a
 * stone and a deepslate variant.
 */
package com.zalletec.rangesmining;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

public final class LayeredOreFeature extends Feature<NoneFeatureConfiguration> {
    private final Metal metal;

    public LayeredOreFeature(Metal metal) {
        super(NoneFeatureConfiguration.CODEC);
        this.metal = metal;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        // A metal with layered generation turned off places nothing.
        if (!Config.generateLayeredMetal(metal.id())) return false;
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        // One block above the bottom and two below the top; a band outside the world ends up with
        // minY above maxY and is rejected.
        int minY = Math.max(level.getMinBuildHeight() + 1, Config.layeredBandMinY(metal));
        int maxY = Math.min(level.getMaxBuildHeight() - 2, Config.layeredBandMaxY(metal));
        if (minY > maxY) return false;
        int chunkX = Math.floorDiv(context.origin().getX(), 16);
        int chunkZ = Math.floorDiv(context.origin().getZ(), 16);
        int x0 = chunkX * 16, z0 = chunkZ * 16;
        int minSize = Config.LAYER_MIN_CLUSTER.get();
        // Raising maxSize to at least minSize keeps the nextInt bound at one or more.
        int maxSize = Math.max(minSize, Config.LAYER_MAX_CLUSTER.get());
        boolean placed = false;
        OreBiomes.Sampler biomes = new OreBiomes.Sampler(level, Config.biomeFilter(metal.id()), x0, z0);
        for (int attempt = 0; attempt < Config.LAYER_CLUSTERS_PER_CHUNK.get(); attempt++) {
            // Position and size are drawn before the biome check, so rejected attempts still
            // consume the shared random.
            int x = x0 + random.nextInt(16), z = z0 + random.nextInt(16), y = minY + random.nextInt(maxY - minY + 1);
            int size = minSize + random.nextInt(maxSize - minSize + 1);
            if (!biomes.allowed(x, y, z)) continue;
            // Built per attempt because the size changes; stone replaceables get the base ore and
            // deepslate replaceables the deepslate ore, with no air-exposure discard.
            var config = new OreConfiguration(List.of(
                    OreConfiguration.target(new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES),
                            RangesMining.ORES.get(metal.id() + "_ore").get().defaultBlockState()),
                    OreConfiguration.target(new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES),
                            RangesMining.ORES.get("deepslate_" + metal.id() + "_ore").get().defaultBlockState())), size, 0.0F);
            // Accumulates so the result is true when any attempt placed ore.
            placed |= Feature.ORE.place(new FeaturePlaceContext<>(context.topFeature(), level, context.chunkGenerator(),
                    random, new BlockPos(x, y, z), config));
        }
        return placed;
    }
}
