// Stand-in for NeoForge's event that registers client extensions for items.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    RegisterClientExtensionsEvent() {}

    /** Registers the extensions for each item; an item takes one registration only. */
    public void registerItem(IClientItemExtensions extensions, ItemLike... items) {
        if (items.length == 0) throw new IllegalArgumentException("At least one item must be provided");
        for (ItemLike item : items) ClientExtensionsManager.register(item.asItem(), extensions);
    }

    public boolean isItemRegistered(Item item) { return ClientExtensionsManager.ITEM_EXTENSIONS.containsKey(item); }
}
