// Part of the stand-in: block states in data, written as {"Name": "minecraft:stone"} as the game
// writes them (the blocks here have no properties).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockStateCodec {
    public static final Codec<BlockState> CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").codec().xmap(Block::defaultBlockState, BlockState::getBlock);

    private BlockStateCodec() {}
}
