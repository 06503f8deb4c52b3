// Stand-in for the game's simple baked model: fixed quads (some culled by side), flags, display
// transforms and overrides, as an item model baked from its JSON.
package net.minecraft.client.resources.model;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    protected final List<BakedQuad> unculledFaces;
    protected final Map<Direction, List<BakedQuad>> culledFaces;
    protected final boolean hasAmbientOcclusion;
    protected final boolean isGui3d;
    protected final boolean usesBlockLight;
    protected final ItemTransforms transforms;
    protected final ItemOverrides overrides;

    /**
     * Unlike the game's constructor, this one takes no particle sprite between isGui3d and the
     * transforms, so the model holds no particle texture.
     */
    public SimpleBakedModel(List<BakedQuad> unculledFaces, Map<Direction, List<BakedQuad>> culledFaces, boolean hasAmbientOcclusion,
                            boolean usesBlockLight, boolean isGui3d, ItemTransforms transforms, ItemOverrides overrides) {
        this.unculledFaces = List.copyOf(unculledFaces);
        this.culledFaces = new EnumMap<>(Direction.class);
        culledFaces.forEach((side, quads) -> this.culledFaces.put(side, List.copyOf(quads)));
        this.hasAmbientOcclusion = hasAmbientOcclusion;
        this.usesBlockLight = usesBlockLight;
        this.isGui3d = isGui3d;
        this.transforms = transforms;
        this.overrides = overrides;
    }

    @Override public List<BakedQuad> getQuads(BlockState state, Direction direction, RandomSource random) {
        return direction == null ? unculledFaces : culledFaces.getOrDefault(direction, List.of());
    }

    @Override public boolean useAmbientOcclusion() { return hasAmbientOcclusion; }
    @Override public boolean isGui3d() { return isGui3d; }
    @Override public boolean usesBlockLight() { return usesBlockLight; }
    @Override public boolean isCustomRenderer() { return false; }
    @Override public ItemTransforms getTransforms() { return transforms; }
    @Override public ItemOverrides getOverrides() { return overrides; }
}
