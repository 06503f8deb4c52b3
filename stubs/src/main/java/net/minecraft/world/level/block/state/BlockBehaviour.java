// Stand-in for the game's block behaviour: the properties a block is built with, and the hooks
// that blocks override.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    public Properties properties() { return properties; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The game takes the state's shape with an empty collision context here, not the context
        // passed in.
        return hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isAir;
        boolean liquid;
        boolean replaceable;
        SoundType soundType = SoundType.STONE;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor color) { this.mapColor = color; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = Math.max(0.0F, explosionResistance); return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties instabreak() { return strength(0.0F); }
        public Properties requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }
        public Properties sound(SoundType sound) { this.soundType = sound; return this; }
        public Properties noCollission() { this.hasCollision = false; this.canOcclude = false; return this; }
        public Properties noOcclusion() { this.canOcclude = false; return this; }
        public Properties air() { this.isAir = true; return this; }
        public Properties liquid() { this.liquid = true; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }

        public MapColor getMapColor() { return mapColor; }
        public SoundType getSoundType() { return soundType; }
    }
}
