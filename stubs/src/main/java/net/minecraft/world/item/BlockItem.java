// Stand-in for the game's block item: records itself as its block's item.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        // Done at construction here; the game maps the block to its item only when the item is
        // registered.
        Block.BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    /** Places the block against the clicked face, or in the clicked block when that can be replaced. */
    @Override public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        BlockPos pos = level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(context.getClickedFace());
        BlockState previous = level.getBlockState(pos);
        if (!previous.canBeReplaced() || level.isClientSide) return InteractionResult.sidedSuccess(level.isClientSide);
        // Always the default state; the game asks the block for its placement state instead.
        BlockState placed = block.defaultBlockState();
        level.setBlock(pos, placed, Block.UPDATE_ALL);
        BlockEvent.EntityPlaceEvent event = new BlockEvent.EntityPlaceEvent(level, pos, placed, level.getBlockState(clicked), context.getPlayer());
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            level.setBlock(pos, previous, Block.UPDATE_ALL);
            return InteractionResult.FAIL;
        }
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.CONSUME;
    }
}
