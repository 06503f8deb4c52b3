// Stand-in for the game's built-in model: the baked model of an item whose model is
// "builtin/entity"; it has no quads and sends drawing to the item's custom renderer.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BuiltInModel implements BakedModel {
    private final ItemTransforms itemTransforms;
    private final ItemOverrides overrides;
    private final boolean usesBlockLight;

    public BuiltInModel(ItemTransforms itemTransforms, ItemOverrides overrides, boolean usesBlockLight) {
        this.itemTransforms = itemTransforms;
        this.overrides = overrides;
        this.usesBlockLight = usesBlockLight;
    }

    @Override public List<BakedQuad> getQuads(BlockState state, Direction direction, RandomSource random) { return List.of(); }
    @Override public boolean useAmbientOcclusion() { return false; }
    @Override public boolean isGui3d() { return true; }
    @Override public boolean usesBlockLight() { return usesBlockLight; }
    @Override public boolean isCustomRenderer() { return true; }
    @Override public ItemTransforms getTransforms() { return itemTransforms; }
    @Override public ItemOverrides getOverrides() { return overrides; }
}
