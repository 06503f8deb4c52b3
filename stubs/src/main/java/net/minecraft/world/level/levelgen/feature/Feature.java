// Stand-in for the game's feature: code that places blocks at an origin.
package net.minecraft.world.level.levelgen.feature;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<NoneFeatureConfiguration> NO_OP = register("no_op", new NoOpFeature());
    public static final Feature<OreConfiguration> ORE = register("ore", new OreFeature(OreConfiguration.CODEC));

    private final MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec;

    public Feature(Codec<FC> codec) {
        this.configuredCodec = codec.fieldOf("config").xmap(config -> new ConfiguredFeature<>(this, config), ConfiguredFeature::config);
    }

    private static <C extends FeatureConfiguration, F extends Feature<C>> F register(String id, F feature) {
        return Registry.register(BuiltInRegistries.FEATURE, ResourceLocation.withDefaultNamespace(id), feature);
    }

    public MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec() { return configuredCodec; }

    protected void setBlock(net.minecraft.world.level.LevelWriter level, BlockPos pos, BlockState state) {
        level.setBlock(pos, state, 3);
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    public boolean place(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // The game first returns false unless level.ensureCanWrite(origin) holds; this places
        // directly.
        return place(new FeaturePlaceContext<>(Optional.empty(), level, generator, random, origin, config));
    }

    private static final class NoOpFeature extends Feature<NoneFeatureConfiguration> {
        NoOpFeature() {
            super(NoneFeatureConfiguration.CODEC);
        }

        @Override public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) { return true; }
    }
}
