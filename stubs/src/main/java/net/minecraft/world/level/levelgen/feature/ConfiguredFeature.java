// Stand-in for the game's configured feature: a feature with its configuration.
package net.minecraft.world.level.levelgen.feature;

import java.util.Optional;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryCodecs;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = BuiltInRegistries.FEATURE.byNameCodec()
            .<ConfiguredFeature<?, ?>>dispatch("type", configured -> configured.feature(), feature -> (com.mojang.serialization.MapCodec) feature.configuredCodec());
    public static final Codec<Holder<ConfiguredFeature<?, ?>>> CODEC = RegistryCodecs.holder(Registries.CONFIGURED_FEATURE);

    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // Unlike the game, there is no write check on the origin first, and this becomes the top
        // feature.
        return feature.place(new FeaturePlaceContext<>(Optional.of(this), level, generator, random, origin, config));
    }

    /**
     * Only this feature; the game also streams the features nested in its configuration.
     */
    public Stream<ConfiguredFeature<?, ?>> getFeatures() {
        return Stream.of(this);
    }
}
