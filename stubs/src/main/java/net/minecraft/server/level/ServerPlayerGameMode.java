// Stand-in for the game's server-side block breaking and using: the break event can cancel a
// break; a broken block drops what its loot table rolls (nothing without one), passed through the
// global loot modifiers, when the held tool is right for it.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.CommonHooks;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Breaks and uses blocks for one player with fewer steps than the game.
 */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0 && !player.getAbilities().instabuild) return false;
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, state, player);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        ItemStack tool = player.getMainHandItem();
        boolean canHarvest = !state.requiresCorrectToolForDrops() || tool.getItem() instanceof DiggerItem digger && digger.isCorrectToolForDrops(tool, state);
        // None of the block's own break hooks are called, such as its will-destroy or
        // destroyed-by-player handling, and no experience drops.
        level.removeBlock(pos, false);
        if (!player.getAbilities().instabuild) {
            if (canHarvest) {
                ResourceLocation table = BuiltInRegistries.BLOCK.getKey(state.getBlock()).withPrefix("blocks/");
                LootContext context = new LootContext(level, level.getRandom(), table);
                ObjectArrayList<ItemStack> drops = level.getServer().getLootTable(table).getRandomItems(context);
                CommonHooks.modifyLoot(table, drops, context).forEach(drop -> Block.popResource(level, pos, drop));
            }
            tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        }
        return true;
    }

    /** The block's own use first, then the held item's useOn, as the game orders them. */
    public InteractionResult useItemOn(ServerPlayer user, ServerLevel level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // The game first checks the RightClickBlock event, the item's onItemUseFirst and sneaking,
        // which can skip the block's use; none of these run here.
        BlockState state = level.getBlockState(hit.getBlockPos());
        if (!stack.isEmpty()) {
            ItemInteractionResult itemResult = state.useItemOn(stack, level, user, hand, hit);
            if (itemResult.consumesAction()) return itemResult.result();
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult blockResult = state.useWithoutItem(level, user, hit);
                if (blockResult.consumesAction()) return blockResult;
            }
        } else {
            InteractionResult blockResult = state.useWithoutItem(level, user, hit);
            if (blockResult.consumesAction()) return blockResult;
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        return stack.getItem().useOn(new UseOnContext(user, hand, hit));
    }
}
