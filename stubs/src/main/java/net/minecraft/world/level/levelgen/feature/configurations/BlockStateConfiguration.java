// Stand-in for the game's one-block-state configuration.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.state.BlockState;

public class BlockStateConfiguration implements FeatureConfiguration {
    /**
     * Reads only a block name, not the game's block properties.
     */
    public static final Codec<BlockStateConfiguration> CODEC = BlockStateCodec.CODEC.fieldOf("state").codec().xmap(BlockStateConfiguration::new, config -> config.state);

    public final BlockState state;

    public BlockStateConfiguration(BlockState state) {
        this.state = state;
    }
}
