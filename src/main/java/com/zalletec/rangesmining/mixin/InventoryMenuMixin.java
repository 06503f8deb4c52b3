/*
 * Adds two single-item slots to the player's inventory menu, one for capes and one for elytras,
 * each backed by an item handler attached to the owning player. It also adds shift-click handling
 * for them. The constructor hook runs after the vanilla slots are added, so the new slots sit at
 * the menu indices that WearableSlots names as CAPE_MENU_SLOT and ELYTRA_MENU_SLOT, which the
 * quick-move hook depends on. The quick-move hook runs before the vanilla logic and cancels it
 * only when it sets a return value; otherwise the vanilla handling proceeds.
 */
package com.zalletec.rangesmining.mixin;

import com.zalletec.rangesmining.RangesMining;
import com.zalletec.rangesmining.WearableSlots;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends RecipeBookMenu<CraftingInput, CraftingRecipe> {
    /**
     * Present only so the class compiles against the abstract superclass.
     */
    protected InventoryMenuMixin(final MenuType<?> type, final int id) {
        super(type, id);
    }

    // Appended after the vanilla slots, so the cape slot is index 46 and the elytra slot index 47.
    @Inject(method = "<init>", at = @At("TAIL"))
    private void rangesmining$addWearableSlots(final Inventory inventory, final boolean active, final Player owner, final CallbackInfo ci) {
        // Each slot uses position 0 of its handler; the handler given here is the one attached
        // when the menu is built.
        this.addSlot(new SlotItemHandler(owner.getData(RangesMining.CAPE_SLOT.get()), 0, WearableSlots.SLOT_X, WearableSlots.CAPE_Y) {
            // Loading and respawning put new handlers into the attachments, so both slots read them each time.
            @Override
            public IItemHandler getItemHandler() {
                return owner.getData(RangesMining.CAPE_SLOT.get());
            }

            @Override
            public boolean mayPlace(final ItemStack stack) {
                // moveItemStackTo also checks mayPlace on empty slots, so shift-clicks obey this
                // filter as well.
                return WearableSlots.isCape(stack);
            }

            @Override
            public int getMaxStackSize() {
                // The cap of one means a move into this slot takes a single item from a stack and
                // leaves the rest in the source.
                return 1;
            }
        });
        this.addSlot(new SlotItemHandler(owner.getData(RangesMining.ELYTRA_SLOT.get()), 0, WearableSlots.SLOT_X, WearableSlots.ELYTRA_Y) {
            @Override
            public IItemHandler getItemHandler() {
                return owner.getData(RangesMining.ELYTRA_SLOT.get());
            }

            @Override
            public boolean mayPlace(final ItemStack stack) {
                return WearableSlots.isElytra(stack);
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
    }

    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void rangesmining$quickMoveWearables(final Player player, final int index, final CallbackInfoReturnable<ItemStack> cir) {
        // Indices outside the menu are left to the vanilla code.
        if (index < 0 || index >= this.slots.size()) {
            return;
        }

        final Slot clicked = this.slots.get(index);
        if (!clicked.hasItem()) {
            return;
        }

        final ItemStack source = clicked.getItem();
        // The target is -1 when the item is neither a cape nor an elytra.
        final int target = WearableSlots.isCape(source) ? WearableSlots.CAPE_MENU_SLOT : WearableSlots.isElytra(source) ? WearableSlots.ELYTRA_MENU_SLOT : -1;

        // Shift-clicking a wearable slot moves its item back into the main inventory and hotbar (9..44).
        if (index == WearableSlots.CAPE_MENU_SLOT || index == WearableSlots.ELYTRA_MENU_SLOT) {
            final ItemStack original = source.copy();

            // The range 9 to 44 skips the crafting and armor slots; returning EMPTY when nothing
            // fits ends the shift-click.
            if (!this.moveItemStackTo(source, 9, 45, false)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            if (source.isEmpty()) {
                // Passing the original stack lets the slot tell which item the player removed.
                clicked.setByPlayer(ItemStack.EMPTY, original);
            } else {
                clicked.setChanged();
            }

            clicked.onTake(player, source);
            // Returning the pre-move copy signals that something moved.
            cir.setReturnValue(original);
            return;
        }

        // Otherwise only a wearable from the main inventory or hotbar goes into its empty wearable slot.
        if (target < 0 || index < 9 || index >= 45 || this.slots.get(target).hasItem()) {
            return;
        }

        final ItemStack original = source.copy();
        // The one-wide range targets only the matching wearable slot.
        if (!this.moveItemStackTo(source, target, target + 1, false)) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        if (source.isEmpty()) {
            clicked.setByPlayer(ItemStack.EMPTY, original);
        } else {
            clicked.setChanged();
        }

        clicked.onTake(player, source);
        cir.setReturnValue(original);
    }
}
