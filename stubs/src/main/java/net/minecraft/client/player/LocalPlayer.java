// Stand-in for the game's local player: the player this client plays, who closes menus through
// the game mode (the server) and then on this side.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    @Override
    public void closeContainer() {
        if (minecraft.gameMode != null) minecraft.gameMode.handleContainerClose(containerMenu.containerId);
        clientSideCloseContainer();
    }

    /** This side's copy of the menu closes, back to the inventory menu, and no screen. */
    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.setScreen(null);
    }
}
