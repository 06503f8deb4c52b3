// Stand-in for the game's sugar cane: it stands on sugar cane, or on dirt or sand beside water.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class SugarCaneBlock extends Block {
    public SugarCaneBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (below.is(this)) return true;
        if (!below.is(BlockTags.DIRT) && !below.is(BlockTags.SAND)) return false;
        for (Direction direction : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            // Only water blocks count; the game also accepts waterlogged blocks and frosted ice
            // beside the base.
            if (level.getBlockState(pos.below().relative(direction)).is(Blocks.WATER)) return true;
        }
        return false;
    }
}
