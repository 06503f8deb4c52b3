// Stand-in for the game's ore feature configuration: targets, blob size and air-exposure discard.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class OreConfiguration implements FeatureConfiguration {
    /**
     * Unlike the game, which limits the discard chance to 0 to 1, this accepts any float.
     */
    public static final Codec<OreConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            TargetBlockState.CODEC.listOf().fieldOf("targets").forGetter((OreConfiguration config) -> config.targetStates),
            Codec.intRange(0, 64).fieldOf("size").forGetter((OreConfiguration config) -> config.size),
            Codec.FLOAT.optionalFieldOf("discard_chance_on_air_exposure", 0.0F).forGetter((OreConfiguration config) -> config.discardChanceOnAirExposure)
    ).apply(instance, OreConfiguration::new));

    public final List<TargetBlockState> targetStates;
    public final int size;
    public final float discardChanceOnAirExposure;

    public OreConfiguration(List<TargetBlockState> targetStates, int size, float discardChanceOnAirExposure) {
        this.targetStates = List.copyOf(targetStates);
        this.size = size;
        this.discardChanceOnAirExposure = discardChanceOnAirExposure;
    }

    public OreConfiguration(List<TargetBlockState> targetStates, int size) {
        this(targetStates, size, 0.0F);
    }

    public static TargetBlockState target(RuleTest target, BlockState state) {
        return new TargetBlockState(target, state);
    }

    public static class TargetBlockState {
        public static final Codec<TargetBlockState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                RuleTest.CODEC.fieldOf("target").forGetter((TargetBlockState target) -> target.target),
                BlockStateCodec.CODEC.fieldOf("state").forGetter((TargetBlockState target) -> target.state)
        ).apply(instance, TargetBlockState::new));

        public final RuleTest target;
        public final BlockState state;

        TargetBlockState(RuleTest target, BlockState state) {
            this.target = target;
            this.state = state;
        }
    }
}
