/*
 * Gives static access to a player's two single-slot wearable inventories, one for capes and one
 * for elytra, both read from data attached to the player. The stack accessors always read slot 0
 * of the matching handler, and the two predicates test an item's class so callers can check what
 * belongs in each slot.
 */
package com.zalletec.rangesmining;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class WearableSlots {
	public static final int CAPE_MENU_SLOT = 46;
	public static final int ELYTRA_MENU_SLOT = 47;
	/**
	 * Both slots share this x value, and the 20-unit gap between the two y values places the
	 * elytra slot below the cape slot.
	 */
	public static final int SLOT_X = -22;
	public static final int CAPE_Y = 8;
	public static final int ELYTRA_Y = 28;

	private WearableSlots() {
	}

	public static ItemStackHandler cape(Player player) {
		return player.getData(RangesMining.CAPE_SLOT.get());
	}

	public static ItemStackHandler elytra(Player player) {
		return player.getData(RangesMining.ELYTRA_SLOT.get());
	}

	public static ItemStack capeStack(Player player) {
		return cape(player).getStackInSlot(0);
	}

	public static ItemStack elytraStack(Player player) {
		return elytra(player).getStackInSlot(0);
	}

	public static boolean isCape(ItemStack stack) {
		return stack.getItem() instanceof CapeItem;
	}

	public static boolean isElytra(ItemStack stack) {
		return stack.getItem() instanceof ElytraItem;
	}
}
