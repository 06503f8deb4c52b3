package com.zalletec.rangesmining;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The customizer station. Using it opens GearCustomizerMenu on the server, tied to this position
 * so the menu closes when the player walks away or the station is gone.
 */
public final class GearCustomizerBlock extends Block {
    public GearCustomizerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide) {
            player.openMenu(new SimpleMenuProvider((id, inventory, owner) -> new GearCustomizerMenu(id, inventory, pos),
                    Component.translatable("container.rangesmining.gear_customizer")));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
