/*
 * Runs a gear-editing menu. A two-slot container holds a gear item in slot 0 and a banner in slot
 * 1, followed by 36 player inventory slots at menu indices 2 to 37. One synced integer holds the
 * selected group index. Clients send integer button ids to clickMenuButton. The top four bits
 * choose a packed edit (dye, component part, part or RGB); otherwise ids 0 to 11 are simple
 * commands. Every edit copies slot 0, sets its count to 1, applies a GearCustomization change and
 * writes the copy back. A container listener on the server copies the banner's design onto the
 * gear whenever either slot changes. Closing the menu returns both items to the player.
 */
package com.zalletec.rangesmining;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;

/**
 * Server-authoritative customizer session. The container holds the gear workpiece (slot 0) and an
 * optional banner stencil (slot 1); every edit made through menu buttons is applied to a copy of the
 * workpiece and written back into slot 0, then broadcast to the client.
 */
public final class GearCustomizerMenu extends AbstractContainerMenu {
	/**
	 * Slot 0 accepts only supported gear and slot 1 only banner items. The menu slots below add a
	 * one-item limit and require banner-capable gear for slot 1.
	 */
	private final SimpleContainer workpiece = new SimpleContainer(2) {
		@Override
		public boolean canPlaceItem(int slot, ItemStack stack) {
			return slot == 0 ? GearCustomization.supported(stack) : stack.getItem() instanceof BannerItem;
		}
	};
	/**
	 * Guards against re-entry: syncBannerToWorkpiece calls setItem(0), which fires the container
	 * listener again.
	 */
	private boolean copyingBanner = false;
	/**
	 * Button id prefixes are compared against the top four bits of the id: RGB is 0x40000000, DYE
	 * 0x50000000, PART 0x60000000 and COMPONENT_PART 0x70000000. All four are positive, so none
	 * can collide with the plain ids 0 to 11.
	 */
	public static final int RGB_PREFIX = 1 << 30;
	public static final int DYE_PREFIX = 5 << 28;
	public static final int PART_PREFIX = 6 << 28;
	public static final int COMPONENT_PART_PREFIX = 7 << 28;
	/**
	 * Index 0 is the selected group. addDataSlots keeps it in sync with the client, so
	 * selectedGroup gives the same answer on both sides.
	 */
	private final ContainerData fields = new SimpleContainerData(1);
	private final Inventory owner;
	/**
	 * Null on the client-side constructor, which turns off the block and distance check in
	 * stillValid.
	 */
	private final BlockPos station;

	public GearCustomizerMenu(int id, Inventory inventory) {
		this(id, inventory, null);
	}

	public GearCustomizerMenu(int id, Inventory inventory, BlockPos station) {
		super(RangesMining.CUSTOMIZER_MENU.get(), id);
		this.owner = inventory;
		this.station = station;
		addSlot(new Slot(workpiece, 0, 15, 44) {
			@Override public boolean mayPlace(ItemStack stack) { return GearCustomization.supported(stack); }
			@Override public int getMaxStackSize() { return 1; }
		});
		// The stencil slot rejects banners until banner-capable gear is in slot 0.
		addSlot(new Slot(workpiece, 1, 199, 44) {
			@Override public boolean mayPlace(ItemStack stack) {
				return stack.getItem() instanceof BannerItem && GearCustomization.supportsBanner(workpiece.getItem(0));
			}
			@Override public int getMaxStackSize() { return 1; }
		});
		// Fires on every change to either slot, including the setItem calls made by button edits.
		workpiece.addListener(container -> syncBannerToWorkpiece());
		// Inventory slots 9 to 35 (the main grid) become menu slots 2 to 28, and hotbar slots 0 to
		// 8 become menu slots 29 to 37. quickMoveStack relies on this range.
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 9; x++) {
				addSlot(new Slot(inventory, 9 + x + y * 9, 191 + x * 18, 306 + y * 18));
			}
		}
		for (int x = 0; x < 9; x++) {
			addSlot(new Slot(inventory, x, 191 + x * 18, 368));
		}
		addDataSlots(fields);
	}

	private void syncBannerToWorkpiece() {
		// Only the server rewrites the gear. The client receives the result through
		// broadcastChanges.
		if (copyingBanner || owner.player.level().isClientSide) {
			return;
		}
		ItemStack gear = workpiece.getItem(0), banner = workpiece.getItem(1);
		// Stops when the gear already matches the banner, so later container changes do not keep
		// rewriting slot 0.
		if (!GearCustomization.supportsBanner(gear) || !(banner.getItem() instanceof BannerItem)
				|| GearCustomization.bannerMatches(gear, banner)) {
			return;
		}
		copyingBanner = true;
		try {
			ItemStack edited = gear.copy();
			edited.setCount(1);
			GearCustomization.copyBanner(edited, banner);
			workpiece.setItem(0, edited);
			broadcastChanges();
		} finally {
			copyingBanner = false;
		}
	}

	public ItemStack bannerStencil() { return workpiece.getItem(1); }
	public ItemStack workpiece() { return workpiece.getItem(0); }
	public String selectedGroup() { return GearCustomization.groupSelection(workpiece(), fields.get(0)); }
	public int groupIndex() { return fields.get(0); }

	@Override
	public boolean stillValid(Player player) {
		if (station == null) {
			return true;
		}
		// 64 is 8 blocks squared, measured from the station block's centre. The menu also closes
		// once that block is no longer a gear customizer.
		return player.level().getBlockState(station).is(RangesMining.GEAR_CUSTOMIZER.get())
				&& player.distanceToSqr(station.getX() + .5, station.getY() + .5, station.getZ() + .5) <= 64;
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		if (!stillValid(player)) {
			return false;
		}
		ItemStack stack = workpiece();
		// Every edit needs supported gear in slot 0. With an empty or unsupported slot, all
		// buttons are rejected, including group selection.
		if (!GearCustomization.supported(stack)) {
			return false;
		}
		if ((id & 0xF0000000) == DYE_PREFIX) {
			// Worked example: id 0x50020103 gives regionIndex 2, target 1 and code 3. The dye
			// passed on is code - 1, which is 2. A code of 0 passes -1.
			int target = id >>> 8 & 0xFF, regionIndex = id >>> 16 & 0xFF, code = id & 0xFF;
			List<String> keys = GearCustomization.componentKeys(stack);
			if (target >= keys.size() || code > 16) {
				return false;
			}
			List<String> regions = GearCustomization.componentRegions(stack, keys.get(target));
			if (regionIndex >= regions.size()) {
				return false;
			}
			ItemStack edited = stack.copy();
			edited.setCount(1);
			GearCustomization.setComponentRegionDye(edited, keys.get(target), regions.get(regionIndex), code - 1);
			workpiece.setItem(0, edited);
			slotsChanged(workpiece);
			broadcastChanges();
			return true;
		}
		if ((id & 0xF0000000) == COMPONENT_PART_PREFIX) {
			// Bits 1 to 8 hold the component index and bit 0 holds the direction. For example,
			// 0x70000005 gives component 2 and direction +1, while 0x70000004 gives component 2
			// and direction -1.
			int componentIndex = id >>> 1 & 0xFF;
			List<String> keys = GearCustomization.componentKeys(stack);
			if (componentIndex >= keys.size()) {
				return false;
			}
			ItemStack edited = stack.copy();
			edited.setCount(1);
			GearCustomization.partForComponent(edited, keys.get(componentIndex), (id & 1) == 1 ? 1 : -1);
			workpiece.setItem(0, edited);
			slotsChanged(workpiece);
			broadcastChanges();
			return true;
		}
		// Same layout as the component-part id, but the index selects from availableFor rather
		// than componentKeys.
		if ((id & 0xF0000000) == PART_PREFIX) {
			int groupIndex = id >>> 1 & 0xFF;
			List<String> groups = GearCustomization.availableFor(stack);
			if (groupIndex >= groups.size()) {
				return false;
			}
			ItemStack edited = stack.copy();
			edited.setCount(1);
			GearCustomization.part(edited, groups.get(groupIndex), (id & 1) == 1 ? 1 : -1);
			workpiece.setItem(0, edited);
			slotsChanged(workpiece);
			broadcastChanges();
			return true;
		}
		if ((id & 0xF0000000) == RGB_PREFIX) {
			// Bits 24 to 27 hold the target and the low 24 bits hold the colour. For example,
			// 0x43FF0000 gives target 3 and red.
			int target = id >>> 24 & 0xF;
			int rgb = id & 0xFFFFFF;
			if (target > 15) {
				return false;
			}
			ItemStack edited = stack.copy();
			edited.setCount(1);
			// Targets 0 to 2 are the item's base colours, 3 is the selected group, and 4 to 15 are
			// components 0 to 11.
			if (target < 3) {
				GearCustomization.setColor(edited, target, rgb);
			} else if (target == 3) {
				String group = selectedGroup();
				if (group.isEmpty()) {
					return false;
				}
				GearCustomization.setPartColor(edited, group, rgb);
			} else {
				List<String> components = GearCustomization.componentKeys(stack);
				int componentIndex = target - 4;
				if (componentIndex < 0 || componentIndex >= components.size()) {
					return false;
				}
				GearCustomization.setComponentColor(edited, components.get(componentIndex), rgb);
			}
			workpiece.setItem(0, edited);
			slotsChanged(workpiece);
			broadcastChanges();
			return true;
		}
		// Ids whose top four bits are not a known prefix end up here. That includes negative ids,
		// which have the high bit set.
		if (id < 0 || id > 11) {
			return false;
		}
		if (id == 1 || id == 2) {
			int size = GearCustomization.availableFor(stack).size();
			// Ids 1 and 2 step the group index down or up, wrapping with floorMod. For example,
			// index 0 with id 1 and 5 groups becomes 4. With no groups the index resets to 0.
			fields.set(0, size == 0 ? 0 : Math.floorMod(fields.get(0) + (id == 1 ? -1 : 1), size));
			broadcastChanges();
			return true;
		}
		String group = selectedGroup();
		ItemStack edited = stack.copy();
		edited.setCount(1);
		if (id == 0) {
			GearCustomization.style(edited, 1);
		} else if (id == 3 || id == 4) {
			GearCustomization.part(edited, group, id == 3 ? -1 : 1);
		} else if (id >= 5 && id <= 10) {
			// Ids 5 to 10 map to channel (id - 5) / 2. Ids 5 and 6 give channel 0, 7 and 8 give 1,
			// and 9 and 10 give 2. Odd ids step by -1 and even ids by +1.
			GearCustomization.colorCycle(edited, (id - 5) / 2, id % 2 == 1 ? -1 : 1);
		} else if (id == 11) {
			GearCustomization.reset(edited);
		}
		workpiece.setItem(0, edited);
		slotsChanged(workpiece);
		broadcastChanges();
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		if (index < 0 || index >= slots.size()) {
			return ItemStack.EMPTY;
		}
		Slot from = slots.get(index);
		if (!from.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack src = from.getItem();
		ItemStack old = src.copy();
		// Items in the workpiece slots go back to the player inventory range 2 to 37, filled from
		// the end, so the hotbar is tried first.
		if (index == 0 || index == 1) {
			if (!moveItemStackTo(src, 2, 38, true)) {
				return ItemStack.EMPTY;
			}
		} else if (src.getItem() instanceof BannerItem && GearCustomization.supportsBanner(workpiece())
				&& bannerStencil().isEmpty()) {
			if (!moveItemStackTo(src, 1, 2, false)) {
				return ItemStack.EMPTY;
			}
		} else if (GearCustomization.supported(src) && workpiece().isEmpty()) {
			if (!moveItemStackTo(src, 0, 1, false)) {
				return ItemStack.EMPTY;
			}
		} else {
			return ItemStack.EMPTY;
		}
		// When the whole stack moved, the source slot is emptied explicitly; otherwise it is
		// marked changed so the shrunk count syncs.
		if (src.isEmpty()) {
			from.set(ItemStack.EMPTY);
		} else {
			from.setChanged();
		}
		// Returning the pre-move copy, rather than EMPTY, signals that something moved.
		return old;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		if (!player.level().isClientSide) {
			// A dead or disconnected player's inventory is already dropped or saved, so the items
			// are dropped in the world instead.
			boolean gone = !player.isAlive() || player instanceof ServerPlayer server && server.hasDisconnected();
			// removeItemNoUpdate does not mark the container changed, so the banner-sync listener
			// does not run while the slots are emptied.
			ItemStack remaining = workpiece.removeItemNoUpdate(0);
			if (gone) {
				player.drop(remaining, false);
			} else if (!remaining.isEmpty()) {
				player.getInventory().placeItemBackInInventory(remaining);
			}
			ItemStack stencil = workpiece.removeItemNoUpdate(1);
			if (gone) {
				player.drop(stencil, false);
			} else if (!stencil.isEmpty()) {
				player.getInventory().placeItemBackInInventory(stencil);
			}
		}
	}
}
