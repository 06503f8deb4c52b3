// Stand-in for the game's client game mode: how the local player's actions reach the server. The
// host has no network: the server handles them in this process, on the server player the local
// player stands for, as the game's server does with the packets.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiPlayerGameMode {
    private static final Logger LOGGER = LoggerFactory.getLogger(MultiPlayerGameMode.class);
    private final Minecraft minecraft;
    private final net.minecraft.server.MinecraftServer server;
    private final java.util.UUID playerId;

    public MultiPlayerGameMode(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.server = serverPlayer.server;
        this.playerId = serverPlayer.getUUID();
    }

    /** The local player for the server player: same name, id, position and facing. */
    public LocalPlayer createPlayer(ClientLevel level) {
        ServerPlayer serverPlayer = serverPlayer();
        LocalPlayer player = new LocalPlayer(minecraft, level, serverPlayer.getScoreboardName());
        player.setUUID(serverPlayer.getUUID());
        player.moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
        return player;
    }

    /** The server player this side acts for: the player's server side, looked up each time, since a respawn replaces it. */
    public ServerPlayer serverPlayer() { return server.getPlayerList().getPlayer(playerId); }

    /**
     * A menu button press. On the server, as the game handles it: only for the menu open under
     * that id, and only while the player may still use it; a handled press broadcasts the changes.
     */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer().containerMenu;
        if (menu.containerId != containerId || serverPlayer().isSpectator()) return;
        if (!menu.stillValid(serverPlayer())) {
            LOGGER.debug("Player {} interacted with invalid menu {}", serverPlayer().getScoreboardName(), menu);
            return;
        }
        if (menu.clickMenuButton(serverPlayer(), buttonId)) menu.broadcastChanges();
    }

    /** The local player closed the menu with that id: the server player closes it too. */
    public void handleContainerClose(int containerId) {
        AbstractContainerMenu menu = serverPlayer().containerMenu;
        if (menu != serverPlayer().inventoryMenu && menu.containerId == containerId) serverPlayer().doCloseContainer();
    }
}
