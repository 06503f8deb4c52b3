// Stand-in for the game's table of screen factories by menu type, filled by NeoForge's
// RegisterMenuScreensEvent, and the opening of a menu's screen when the server opens the menu.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuScreens {
    private static final Logger LOGGER = LoggerFactory.getLogger(MenuScreens.class);
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {}

    /** Fills the table: posts RegisterMenuScreensEvent on the mod buses, once the menu types are registered. */
    public static void init() {
        ModLoader.postEvent(new RegisterMenuScreensEvent(SCREENS));
    }

    /**
     * What the client does with the server's open-screen message: builds the registered screen for
     * the menu with that id and shows it. Without a factory for the type nothing opens.
     */
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int containerId, Component title) {
        ScreenConstructor<T, ?> constructor = getConstructor(type);
        if (constructor == null) {
            LOGGER.warn("Failed to create screen for menu type: {}", BuiltInRegistries.MENU.getKey(type));
        } else {
            constructor.fromPacket(title, type, minecraft, containerId);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> ScreenConstructor<T, ?> getConstructor(MenuType<T> type) {
        return (ScreenConstructor<T, ?>) SCREENS.get(type);
    }

    /**
     * The game bounds U by Screen & MenuAccess<T> here too; javac cannot infer that bound for an
     * implicitly typed lambda (as the mod registers), so here it is only Screen, and the register
     * methods keep the full bound.
     */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        /** The client's own copy of the menu, built by the type's factory, and its screen shown. */
        default void fromPacket(Component title, MenuType<T> type, Minecraft minecraft, int containerId) {
            T menu = type.create(containerId, minecraft.player.getInventory());
            U screen = create(menu, minecraft.player.getInventory(), title);
            minecraft.player.containerMenu = menu;
            minecraft.setScreen(screen);
        }

        U create(T menu, Inventory inventory, Component title);
    }
}
