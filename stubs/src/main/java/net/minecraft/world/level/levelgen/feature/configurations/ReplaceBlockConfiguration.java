// Stand-in for the game's replace-block configuration.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import com.mojang.serialization.Codec;

public class ReplaceBlockConfiguration implements FeatureConfiguration {
    public static final Codec<ReplaceBlockConfiguration> CODEC = OreConfiguration.TargetBlockState.CODEC.listOf()
            .fieldOf("targets").codec().xmap(ReplaceBlockConfiguration::new, config -> config.targetStates);

    public final List<OreConfiguration.TargetBlockState> targetStates;

    public ReplaceBlockConfiguration(List<OreConfiguration.TargetBlockState> targetStates) {
        this.targetStates = List.copyOf(targetStates);
    }
}
