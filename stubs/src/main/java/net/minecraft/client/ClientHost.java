// Part of the host stand-in: boots the client side, as the game's client start and its first
// resource load would: the layer definitions, the client with its models and item renderer, the
// item extensions, the menu screens, the entity renderers and their layers, and the baked item
// models (the game's shields built in; a mod item's model from its models/item JSON, built in for a
// builtin/entity parent; a plain one for the rest).
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BuiltInModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShieldItem;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.ClientExtensionsManager;
import net.neoforged.neoforge.network.NetworkRegistry;

public final class ClientHost {
    private static Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private static Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = Map.of();
    private static Map<ModelResourceLocation, BakedModel> itemModels = Map.of();

    private ClientHost() {}

    /** Runs after the registries are filled and before the server starts. */
    public static void start(ClassLoader loader) {
        ResourceManager resources = ResourceManager.fromClasspath(loader);
        ModLoader.postEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
        Minecraft minecraft = new Minecraft(resources);
        minecraft.getEntityModels().onResourceManagerReload(resources);
        ClientExtensionsManager.init();
        MenuScreens.init();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.getItemRenderer(), resources, minecraft.getEntityModels());
        renderers = EntityRenderers.createEntityRenderers(context);
        playerRenderers = EntityRenderers.createPlayerRenderers(context);
        ModLoader.postEvent(new EntityRenderersEvent.AddLayers(renderers, playerRenderers, context));
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            // The game's own items keep a built-in model for shields; a mod item's comes from its
            // models/item JSON: a builtin/entity parent is built in, any other or no file is plain.
            boolean builtIn = item instanceof ShieldItem;
            if (!id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE)) {
                builtIn = resources.getResource(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "models/item/" + id.getPath() + ".json")).map(json -> {
                    try (var reader = json.openAsReader()) {
                        JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                        return root.has("parent") && ResourceLocation.parse(root.get("parent").getAsString()).equals(ResourceLocation.withDefaultNamespace("builtin/entity"));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }).orElse(false);
            }
            BakedModel model = builtIn
                    ? new BuiltInModel(ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY, false)
                    : new SimpleBakedModel(List.of(), Map.of(), true, false, false, ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY);
            models.put(ModelResourceLocation.inventory(id), model);
        }
        ModLoader.postEvent(new ModelEvent.ModifyBakingResult(models));
        ModLoader.postEvent(new ModelEvent.BakingCompleted(models));
        itemModels = Map.copyOf(models);
    }

    /** The local player joins the server's world; the payloads sent to players now reach it. */
    public static void join(MinecraftServer server, ServerPlayer player) {
        Minecraft.getInstance().joinSingleplayer(server, player);
        NetworkRegistry.clientPlayer = Minecraft.getInstance().player;
    }

    public static EntityRenderer<?> renderer(EntityType<?> type) { return renderers.get(type); }

    public static EntityRenderer<? extends Player> playerRenderer(PlayerSkin.Model skin) { return playerRenderers.get(skin); }

    public static BakedModel itemModel(Item item) { return itemModels.get(ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(item))); }
}
