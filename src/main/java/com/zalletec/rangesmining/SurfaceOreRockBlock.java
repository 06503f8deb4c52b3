/*
 * A small decorative rock that breaks easily and has no collision. Using it, with or without an
 * item in hand, collects it as a sample item. On the server, collecting replaces the block with
 * air and gives the sample to the player, or drops it at the rock's position when the inventory
 * cannot take it. A rock built with a null metal yields the generic ore rock instead of a
 * metal-specific sample.
 */
package com.zalletec.rangesmining;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SurfaceOreRockBlock extends Block {
    /**
     * The three boxes form a low cluster no taller than 4/16 of a block. They serve as the outline
     * and hit shape, while noCollission lets entities pass through.
     */
    private static final VoxelShape SHAPE = Shapes.or(
        Block.box(2.0, 0.0, 3.0, 7.0, 3.0, 8.0),
        Block.box(7.0, 0.0, 6.0, 13.0, 4.0, 12.0),
        Block.box(2.0, 0.0, 10.0, 6.0, 2.0, 14.0));

    private final String metal;

    public SurfaceOreRockBlock(String metal) {
        super(BlockBehaviour.Properties.of().strength(0.1F).noCollission().noOcclusion().sound(SoundType.STONE));
        this.metal = metal;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * The client side returns early, so the block change and the item grant happen only on the
     * server.
     */
    private void collect(Level level, BlockPos pos, Player player) {
        if (level.isClientSide) return;
        // A non-null metal must have an entry in SURFACE_SAMPLES for the lookup to succeed.
        ItemStack sample = metal == null
            ? new ItemStack(RangesMining.GENERIC_ORE_ROCK.get())
            : new ItemStack(RangesMining.SURFACE_SAMPLES.get(metal).get());
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // When addItem returns false the stack is dropped into the world at the now-empty
        // position.
        if (!player.addItem(sample)) Block.popResource(level, pos, sample);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        collect(level, pos, player);
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // The held item plays no part, so using any item on the rock collects it just as an empty
        // hand does.
        collect(level, pos, player);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
