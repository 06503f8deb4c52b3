// Stand-in for the game's client-side player: a player in a client level, with its skin (the
// default wide skin until the host gives one) and the flight state it is drawn with.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private static final PlayerSkin DEFAULT_SKIN = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), null, null, null, PlayerSkin.Model.WIDE, true);
    public final ClientLevel clientLevel;
    private PlayerSkin skin;
    private boolean fallFlying;

    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
        this.clientLevel = level;
    }

    public PlayerSkin getSkin() { return skin != null ? skin : DEFAULT_SKIN; }

    /** Host: stands for the skin the server's player info carries. */
    public void setSkin(PlayerSkin skin) { this.skin = skin; }

    public boolean isFallFlying() { return fallFlying; }

    public void startFallFlying() { fallFlying = true; }

    public void stopFallFlying() { fallFlying = false; }
}
