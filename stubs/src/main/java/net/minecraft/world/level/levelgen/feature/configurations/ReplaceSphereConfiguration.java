// Stand-in for the game's replace-sphere configuration.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.block.state.BlockState;

public class ReplaceSphereConfiguration implements FeatureConfiguration {
    public static final Codec<ReplaceSphereConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BlockStateCodec.CODEC.fieldOf("target").forGetter((ReplaceSphereConfiguration config) -> config.targetState),
            BlockStateCodec.CODEC.fieldOf("state").forGetter((ReplaceSphereConfiguration config) -> config.replaceState),
            Codec.intRange(0, 12).fieldOf("radius").forGetter((ReplaceSphereConfiguration config) -> config.radius)
    ).apply(instance, ReplaceSphereConfiguration::new));

    public final BlockState targetState;
    public final BlockState replaceState;
    /**
     * A fixed int here; in the game the radius is an IntProvider ranged 0 to 12.
     */
    private final int radius;

    public ReplaceSphereConfiguration(BlockState targetState, BlockState replaceState, int radius) {
        this.targetState = targetState;
        this.replaceState = replaceState;
        this.radius = radius;
    }

    public int radius() { return radius; }
}
