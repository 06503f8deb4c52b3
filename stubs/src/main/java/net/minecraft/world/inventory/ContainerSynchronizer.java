// Stand-in for the game's container synchronizer: where a server menu's broadcastChanges sends the
// slots and data slots that changed, towards the client's copy of the menu.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
