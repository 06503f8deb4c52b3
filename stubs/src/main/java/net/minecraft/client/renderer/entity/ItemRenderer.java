// Stand-in for the game's item renderer: draws a stack's baked model (its display transform, then
// each render pass's quads) or hands the stack to its item extension's custom renderer.
package net.minecraft.client.renderer.entity;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.joml.Vector3f;

public class ItemRenderer {
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.blockEntityRenderer = blockEntityRenderer;
    }

    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() { return blockEntityRenderer; }

    /**
     * Applies the model's transform for the display context, then draws its quads into the block
     * atlas's cutout buffer, or, for a custom-renderer model, calls the item's custom renderer.
     */
    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource bufferSource,
                       int combinedLight, int combinedOverlay, BakedModel model) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        model = model.applyTransform(displayContext, poseStack, leftHand);
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        if (!model.isCustomRenderer()) {
            for (BakedModel pass : model.getRenderPasses(stack, true)) {
                // The stand-in's stacks carry no enchantment glint.
                VertexConsumer consumer = getFoilBuffer(bufferSource, Sheets.cutoutBlockSheet(), true, false);
                renderModelLists(pass, stack, combinedLight, combinedOverlay, poseStack, consumer);
            }
        } else {
            IClientItemExtensions.of(stack).getCustomRenderer()
                    .renderByItem(stack, displayContext, poseStack, bufferSource, combinedLight, combinedOverlay);
        }
        poseStack.popPose();
    }

    /** Draws the quads of every side and then the unculled ones, as the game does for items. */
    public void renderModelLists(BakedModel model, ItemStack stack, int combinedLight, int combinedOverlay, PoseStack poseStack, VertexConsumer buffer) {
        RandomSource random = RandomSource.create();
        for (Direction direction : Direction.values()) {
            random.setSeed(42L);
            renderQuadList(poseStack, buffer, model.getQuads(null, direction, random), stack, combinedLight, combinedOverlay);
        }
        random.setSeed(42L);
        renderQuadList(poseStack, buffer, model.getQuads(null, null, random), stack, combinedLight, combinedOverlay);
    }

    /** Each vertex keeps its baked colour (the stand-in has no item colour handlers to tint it). */
    public void renderQuadList(PoseStack poseStack, VertexConsumer buffer, List<BakedQuad> quads, ItemStack stack, int combinedLight, int combinedOverlay) {
        PoseStack.Pose pose = poseStack.last();
        for (BakedQuad quad : quads) {
            int[] data = quad.getVertices();
            for (int i = 0; i < 4; i++) {
                int base = i * BakedQuad.VERTEX_STRIDE;
                float x = Float.intBitsToFloat(data[base]);
                float y = Float.intBitsToFloat(data[base + 1]);
                float z = Float.intBitsToFloat(data[base + 2]);
                int color = data[base + 3];
                float u = Float.intBitsToFloat(data[base + 4]);
                float v = Float.intBitsToFloat(data[base + 5]);
                int baked = data[base + 6];
                // Baked light raises the given light, channel by channel.
                int light = Math.max(combinedLight & 0xFFFF, baked & 0xFFFF) | Math.max(combinedLight >>> 16, baked >>> 16) << 16;
                Vector3f normal = unpackNormal(data[base + 7], quad.getDirection());
                buffer.addVertex(pose, x, y, z).setColor(color).setUv(u, v).setOverlay(combinedOverlay).setLight(light)
                        .setNormal(pose, normal.x(), normal.y(), normal.z());
            }
        }
    }

    private static Vector3f unpackNormal(int packed, Direction direction) {
        byte nx = (byte) packed, ny = (byte) (packed >> 8), nz = (byte) (packed >> 16);
        if (nx == 0 && ny == 0 && nz == 0) {
            return direction == null ? new Vector3f(0.0F, 1.0F, 0.0F) : new Vector3f(direction.getStepX(), direction.getStepY(), direction.getStepZ());
        }
        return new Vector3f(nx / 127.0F, ny / 127.0F, nz / 127.0F);
    }

    /** The buffer for armour, doubled with the armour glint buffer when the piece has foil. */
    public static VertexConsumer getArmorFoilBuffer(MultiBufferSource bufferSource, RenderType renderType, boolean hasFoil) {
        return hasFoil ? new Both(bufferSource.getBuffer(RenderType.armorEntityGlint()), bufferSource.getBuffer(renderType)) : bufferSource.getBuffer(renderType);
    }

    /** The buffer for an item or entity, doubled with the matching glint buffer when it has foil. */
    public static VertexConsumer getFoilBuffer(MultiBufferSource bufferSource, RenderType renderType, boolean isItem, boolean glint) {
        if (!glint) return bufferSource.getBuffer(renderType);
        return new Both(bufferSource.getBuffer(isItem ? RenderType.glint() : RenderType.entityGlint()), bufferSource.getBuffer(renderType));
    }

    /** Sends every vertex to two consumers, as the game's multi-consumer does. */
    private record Both(VertexConsumer first, VertexConsumer second) implements VertexConsumer {
        @Override public VertexConsumer addVertex(float x, float y, float z) { first.addVertex(x, y, z); second.addVertex(x, y, z); return this; }
        @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) { first.setColor(red, green, blue, alpha); second.setColor(red, green, blue, alpha); return this; }
        @Override public VertexConsumer setUv(float u, float v) { first.setUv(u, v); second.setUv(u, v); return this; }
        @Override public VertexConsumer setUv1(int u, int v) { first.setUv1(u, v); second.setUv1(u, v); return this; }
        @Override public VertexConsumer setUv2(int u, int v) { first.setUv2(u, v); second.setUv2(u, v); return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { first.setNormal(x, y, z); second.setNormal(x, y, z); return this; }
    }
}
