// Stand-in for the game's table of entity renderers: the providers by entity type and the two
// player renderers (wide and slim arms), built from one context when models are (re)loaded.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<PlayerSkin.Model, EntityRendererProvider<AbstractClientPlayer>> PLAYER_PROVIDERS = Map.of(
            PlayerSkin.Model.WIDE, context -> new PlayerRenderer(context, false),
            PlayerSkin.Model.SLIM, context -> new PlayerRenderer(context, true));

    static {
        // Only the horse is registered here, while the game's table registers a provider for every
        // entity type.
        register(EntityType.HORSE, HorseRenderer::new);
    }

    public static <T extends Entity> void register(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
        PROVIDERS.put(entityType, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        // A provider's exception passes through unwrapped, while the game's wraps it with the
        // entity type's name.
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }

    public static Map<PlayerSkin.Model, EntityRenderer<? extends Player>> createPlayerRenderers(EntityRendererProvider.Context context) {
        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> renderers = new LinkedHashMap<>();
        for (PlayerSkin.Model model : PlayerSkin.Model.values()) renderers.put(model, PLAYER_PROVIDERS.get(model).create(context));
        return renderers;
    }
}
