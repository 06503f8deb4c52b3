// Stand-in for the game's block entity render dispatcher. The stand-in's blocks have no block
// entity renderers, so it only keeps the entity models the game's would bake them from.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;

public class BlockEntityRenderDispatcher {
    private final EntityModelSet entityModelSet;

    public BlockEntityRenderDispatcher(EntityModelSet entityModelSet) {
        this.entityModelSet = entityModelSet;
    }

    public EntityModelSet getEntityModelSet() { return entityModelSet; }
}
