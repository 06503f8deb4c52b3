// Stand-in for NeoForge's client extensions manager: the item extensions registered through
// RegisterClientExtensionsEvent, one per item.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.fml.ModLoader;

public final class ClientExtensionsManager {
    static final Map<Item, IClientItemExtensions> ITEM_EXTENSIONS = new HashMap<>();
    private static boolean initialized;

    private ClientExtensionsManager() {}

    /** Posts RegisterClientExtensionsEvent on the mod buses, once, at client start. */
    public static void init() {
        if (initialized) throw new IllegalStateException("Duplicate initialization of ClientExtensionsManager");
        initialized = true;
        ModLoader.postEvent(new RegisterClientExtensionsEvent());
    }

    static void register(Item item, IClientItemExtensions extensions) {
        if (ITEM_EXTENSIONS.putIfAbsent(item, extensions) != null) {
            throw new IllegalStateException("Duplicate client extensions registration for item " + item);
        }
    }
}
