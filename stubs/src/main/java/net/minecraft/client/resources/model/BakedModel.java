// Stand-in for the game's baked model, with the NeoForge extension methods the item renderer uses:
// quads per side, flags, display transforms, overrides and render passes.
package net.minecraft.client.resources.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    /** The quads facing the side, or those of no particular side when direction is null. */
    List<BakedQuad> getQuads(BlockState state, Direction direction, RandomSource random);

    boolean useAmbientOcclusion();

    boolean isGui3d();

    boolean usesBlockLight();

    boolean isCustomRenderer();

    default ItemTransforms getTransforms() { return ItemTransforms.NO_TRANSFORMS; }

    ItemOverrides getOverrides();

    /** Applies the display context's transform to the pose and returns the model to draw. */
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
        getTransforms().getTransform(context).apply(applyLeftHandTransform, poseStack);
        return this;
    }

    /** The models drawn, in order, for the stack. */
    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) { return List.of(this); }
}
