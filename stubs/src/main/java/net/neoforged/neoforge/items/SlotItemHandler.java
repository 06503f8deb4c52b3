// Stand-in for NeoForge's menu slot over an item handler slot, read through getItemHandler().
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() { return itemHandler; }

    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && getItemHandler().isItemValid(index, stack); }

    @Override public ItemStack getItem() { return getItemHandler().getStackInSlot(index); }

    @Override public void set(ItemStack stack) {
        ((IItemHandlerModifiable) getItemHandler()).setStackInSlot(index, stack);
        setChanged();
    }

    @Override public void setChanged() {}

    @Override public int getMaxStackSize() { return getItemHandler().getSlotLimit(index); }

    /**
     * Here the smaller of slot limit and item maximum; NeoForge simulates inserting a full stack,
     * so the handler's insert rules count too.
     */
    @Override public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    @Override public boolean mayPickup(Player player) { return !getItemHandler().extractItem(index, 1, true).isEmpty(); }

    @Override public ItemStack remove(int amount) { return getItemHandler().extractItem(index, amount, false); }
}
