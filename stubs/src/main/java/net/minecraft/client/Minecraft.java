// Stand-in for the game's client: the one instance the host creates when it boots the client
// side, holding the font, the open screen, the client level, the local player and the game mode
// that talks to the server in this process. The host has no window, GL or sound: the GUI's size
// is a plain scaled width and height.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    private final ResourceManager resourceManager;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(entityModels);
    private final ItemRenderer itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
    private MinecraftServer singleplayerServer;
    private int guiScaledWidth = 960;
    private int guiScaledHeight = 540;

    /**
     * Host: the client, made the instance; its resources are read through the given manager. Its
     * models and item renderer build their parts when first used.
     */
    public Minecraft(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public EntityModelSet getEntityModels() { return entityModels; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    public boolean hasSingleplayerServer() { return singleplayerServer != null; }

    public int getGuiScaledWidth() { return guiScaledWidth; }

    public int getGuiScaledHeight() { return guiScaledHeight; }

    /** Host: stands for the window being resized; the open screen is laid out again. */
    public void resizeGui(int width, int height) {
        guiScaledWidth = width;
        guiScaledHeight = height;
        if (screen != null) screen.resize(this, width, height);
    }

    /**
     * Host: joins the server's world in this process, as the login packets would: a client level
     * over the player's level, the game mode that reaches the server, and the local player made
     * from the server player (same name, id and position) and added to the client level.
     */
    public void joinSingleplayer(MinecraftServer server, ServerPlayer serverPlayer) {
        singleplayerServer = server;
        setLevel(new ClientLevel(serverPlayer.level()));
        gameMode = new MultiPlayerGameMode(this, serverPlayer);
        player = gameMode.createPlayer(level);
        level.addEntity(player);
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
    }

    /** Closes the open screen (which is told it was removed) and shows the new one, laid out. */
    public void setScreen(Screen screen) {
        Screen old = this.screen;
        if (old != null && screen != old) old.removed();
        this.screen = screen;
        if (screen != null && screen != old) {
            screen.added();
            screen.init(this, guiScaledWidth, guiScaledHeight);
        }
    }
}
