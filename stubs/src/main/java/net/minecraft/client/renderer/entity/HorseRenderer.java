// Stand-in for the game's horse renderer: the horse model from its layer, scaled 1.1. The
// stand-in's horse has no coat variant or markings, so it wears the default white coat.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

public final class HorseRenderer extends AbstractHorseRenderer<Horse, HorseModel<Horse>> {
    private static final ResourceLocation WHITE = ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_white.png");

    public HorseRenderer(EntityRendererProvider.Context context) {
        super(context, new HorseModel<>(context.bakeLayer(ModelLayers.HORSE)), 1.1F);
    }

    @Override
    public ResourceLocation getTextureLocation(Horse entity) { return WHITE; }
}
