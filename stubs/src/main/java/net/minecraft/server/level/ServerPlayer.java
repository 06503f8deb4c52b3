// Stand-in for the game's server-side player, with what its connection sends to its client when
// the host booted the client for it: menus opened and closed, and their changes.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.NetworkRegistry;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    private boolean disconnected;
    /** Sends a menu's changes to the client's copy of the menu open under the same id. */
    private final ContainerSynchronizer synchronizer = new ContainerSynchronizer() {
        @Override public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            AbstractContainerMenu copy = clientCopy(menu);
            if (copy != null) copy.setItem(slot, stack);
        }

        @Override public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
            AbstractContainerMenu copy = clientCopy(menu);
            if (copy != null) copy.setData(id, value);
        }
    };

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public MinecraftServer getServer() { return server; }

    /** The connection has closed: the player is leaving the server. */
    public void disconnect() { disconnected = true; }

    public boolean hasDisconnected() { return disconnected; }

    /** Four is the owner of a single-player world with cheats on. */
    public int getPermissionLevel() { return server.getPlayerList().isOp(this) ? 4 : 0; }

    /** Host: the booted client's local player when that client plays this player, else null. */
    public LocalPlayer client() {
        return NetworkRegistry.clientPlayer instanceof LocalPlayer local && local.getUUID().equals(getUUID()) ? local : null;
    }

    /** The booted client's copy of this menu, open there under the same id, else null. */
    private AbstractContainerMenu clientCopy(AbstractContainerMenu menu) {
        LocalPlayer local = client();
        return local != null && local.containerMenu.containerId == menu.containerId ? local.containerMenu : null;
    }

    /** The client opens the menu's screen over its own copy of the menu, which is then sent the contents. */
    @Override public OptionalInt openMenu(MenuProvider provider) {
        OptionalInt id = super.openMenu(provider);
        if (id.isPresent()) {
            if (client() != null) MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), id.getAsInt(), provider.getDisplayName());
            containerMenu.setSynchronizer(synchronizer);
        }
        return id;
    }

    /** The server closes the menu and tells the client, whose screen closes. */
    @Override public void closeContainer() {
        if (containerMenu != inventoryMenu && clientCopy(containerMenu) != null) client().clientSideCloseContainer();
        doCloseContainer();
    }

    /** Closes the menu on this side only, as when the client has closed it. */
    public void doCloseContainer() { super.closeContainer(); }

    @Override public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }
}
