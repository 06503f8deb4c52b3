// Stand-in for the game's block-entity-without-level renderer: the renderer of items drawn by code
// rather than by a baked model. Of the game's own such items the stand-in draws the shield; item
// extensions hand their own subclasses out as custom renderers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class BlockEntityWithoutLevelRenderer implements PreparableReloadListener {
    private static final Material SHIELD_BASE = new Material(Sheets.SHIELD_SHEET, ResourceLocation.withDefaultNamespace("entity/shield_base"));
    private static final Material NO_PATTERN_SHIELD = new Material(Sheets.SHIELD_SHEET, ResourceLocation.withDefaultNamespace("entity/shield_base_nopattern"));

    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final EntityModelSet entityModelSet;
    private ShieldModel shieldModel;

    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
        this.blockEntityRenderDispatcher = blockEntityRenderDispatcher;
        this.entityModelSet = entityModelSet;
    }

    /** Rebakes the models it draws with from the current layer definitions. */
    public void onResourceManagerReload(ResourceManager resourceManager) {
        shieldModel = new ShieldModel(entityModelSet.bakeLayer(ModelLayers.SHIELD));
    }

    @Override
    public void reload(ResourceManager manager, ProfilerFiller profiler) {
        onResourceManagerReload(manager);
    }

    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer,
                             int packedLight, int packedOverlay) {
        if (!stack.is(Items.SHIELD)) return;
        // If no reload has baked the shield model yet, it is baked on the first draw, where the
        // game's renderer has no such fallback.
        if (shieldModel == null) onResourceManagerReload(null);
        BannerPatternLayers patterns = stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        DyeColor base = stack.get(DataComponents.BASE_COLOR);
        boolean patterned = !patterns.layers().isEmpty() || base != null;
        poseStack.pushPose();
        poseStack.scale(1.0F, -1.0F, -1.0F);
        Material material = patterned ? SHIELD_BASE : NO_PATTERN_SHIELD;
        // Unlike the game's renderer, this buffer is not wrapped for enchantment glint or by the
        // material's sprite, so shields with foil draw no glint and texture coordinates are not
        // mapped into the atlas.
        VertexConsumer consumer = buffer.getBuffer(shieldModel.renderType(material.atlasLocation()));
        shieldModel.handle().render(poseStack, consumer, packedLight, packedOverlay);
        if (patterned) {
            BannerRenderer.renderPatterns(poseStack, buffer, packedLight, packedOverlay, shieldModel.plate(), material, false,
                    base != null ? base : DyeColor.WHITE, patterns);
        } else {
            shieldModel.plate().render(poseStack, consumer, packedLight, packedOverlay);
        }
        poseStack.popPose();
    }
}
