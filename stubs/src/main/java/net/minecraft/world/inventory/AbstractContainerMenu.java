// Stand-in for the game's container menu: its slots, data slots, the changes it sends to the
// client's copy, and the stack moves the game makes on clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    public Slot getSlot(int index) { return slots.get(index); }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    /** The server player's link to its client; what changed is sent from now on, everything first. */
    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        remoteSlots.clear();
        remoteData.clear();
        broadcastChanges();
    }

    /** Sends the slots and data slots that changed since they were last sent. */
    public void broadcastChanges() {
        if (synchronizer == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (i == remoteSlots.size()) remoteSlots.add(null);
            if (remoteSlots.get(i) != null && ItemStack.matches(remoteSlots.get(i), stack)) continue;
            remoteSlots.set(i, stack.copy());
            synchronizer.sendSlotChange(this, i, stack.copy());
        }
        int id = 0;
        for (ContainerData data : dataSlots) {
            for (int index = 0; index < data.getCount(); index++, id++) {
                if (id == remoteData.size()) remoteData.add(null);
                int value = data.get(index);
                if (Integer.valueOf(value).equals(remoteData.get(id))) continue;
                remoteData.set(id, value);
                synchronizer.sendDataChange(this, id, value);
            }
        }
    }

    /** On the client: a slot as the server sent it. */
    public void setItem(int slot, ItemStack stack) { getSlot(slot).set(stack); }

    /** On the client: a data slot as the server sent it, counted across the menu's data. */
    public void setData(int id, int value) {
        for (ContainerData data : dataSlots) {
            if (id < data.getCount()) {
                data.set(id, value);
                return;
            }
            id -= data.getCount();
        }
    }

    public void slotsChanged(Container container) { broadcastChanges(); }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public boolean clickMenuButton(Player player, int id) { return false; }

    /** Gives back what the player was carrying when the menu closes. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** Moves the stack into slots [start, end): first onto matching stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int limit = slot.getMaxStackSize(target);
                    int total = target.getCount() + stack.getCount();
                    if (total <= limit) {
                        stack.setCount(0);
                        target.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (target.getCount() < limit) {
                        stack.shrink(limit - target.getCount());
                        target.setCount(limit);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = slots.get(i);
            if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
            int limit = slot.getMaxStackSize(stack);
            slot.setByPlayer(stack.split(Math.min(stack.getCount(), limit)));
            slot.setChanged();
            moved = true;
            break;
        }
        return moved;
    }
}
