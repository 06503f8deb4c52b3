// Stand-in for the game's entity renderer provider: builds a renderer from the shared context (the
// baked entity models, the item renderer, the resources).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Unlike the game's context, it carries no render dispatchers, no in-hand item renderer and no
     * font.
     */
    class Context {
        private final ItemRenderer itemRenderer;
        private final ResourceManager resourceManager;
        private final EntityModelSet modelSet;

        public Context(ItemRenderer itemRenderer, ResourceManager resourceManager, EntityModelSet modelSet) {
            this.itemRenderer = itemRenderer;
            this.resourceManager = resourceManager;
            this.modelSet = modelSet;
        }

        public ItemRenderer getItemRenderer() { return itemRenderer; }

        public ResourceManager getResourceManager() { return resourceManager; }

        public EntityModelSet getModelSet() { return modelSet; }

        public ModelPart bakeLayer(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); }
    }
}
