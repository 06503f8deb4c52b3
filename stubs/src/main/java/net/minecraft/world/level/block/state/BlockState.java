// Stand-in for the game's block state. The blocks here have no state properties, so each block has
// one state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public Holder<Block> getBlockHolder() { return BuiltInRegistries.BLOCK.wrapAsHolder(block); }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return getBlockHolder().is(tag); }

    public boolean is(Holder<Block> holder) { return holder.value() == block; }

    public boolean isAir() { return block.properties().isAir; }

    public boolean liquid() { return block.properties().liquid; }

    /**
     * The game returns only the replaceable property; this stub also counts every air and liquid
     * block as replaceable.
     */
    public boolean canBeReplaced() { return block.properties().replaceable || isAir() || liquid(); }

    /**
     * The game decides solidity from the size of the collision shape; this stub uses only the air,
     * liquid and collision flags.
     */
    public boolean isSolid() { return !isAir() && !liquid() && block.properties().hasCollision; }

    public boolean canOcclude() { return block.properties().canOcclude; }

    /** A full opaque cube. */
    public boolean isSolidRender(BlockGetter level, BlockPos pos) {
        // This compares by identity, so a full cube built as another shape instance gives false;
        // the game tests whether the shape is a full block.
        return canOcclude() && getShape(level, pos) == net.minecraft.world.phys.shapes.Shapes.block();
    }

    public boolean canSurvive(net.minecraft.world.level.LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    public boolean requiresCorrectToolForDrops() { return block.properties().requiresCorrectToolForDrops; }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties().destroyTime; }

    public MapColor getMapColor(BlockGetter level, BlockPos pos) { return block.properties().mapColor; }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.getCollisionShape(this, level, pos, CollisionContext.empty()); }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}"; }
}
