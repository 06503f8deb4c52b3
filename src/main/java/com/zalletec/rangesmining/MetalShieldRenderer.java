/*
 * Draws metal shields for item displays. Shields that GearCustomization reports as customized go
 * to the modular gear renderer. All others use the vanilla shield model: the handle is drawn
 * solid, then the plate is drawn with the stack's banner patterns over a base colour. That base is
 * the stack's BASE_COLOR when present, or a fixed dye chosen by the shield's metal.
 */
package com.zalletec.rangesmining;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalletec.rangesmining.client.modular.ModularGearClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Inventory/hand renderer for metal shields. Customized shields go to the modular renderer; others
 * draw the vanilla shield model with banner patterns over the explicit base colour or the metal's default.
 */
public final class MetalShieldRenderer extends BlockEntityWithoutLevelRenderer {
	/**
	 * Built lazily and rebuilt on every resource reload, so it tracks the currently loaded shield
	 * layer.
	 */
	private ShieldModel model;

	public MetalShieldRenderer() {
		super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
	}

	@Override
	public void onResourceManagerReload(ResourceManager manager) {
		super.onResourceManagerReload(manager);
		model = new ShieldModel(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.SHIELD));
	}

	@Override
	public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose,
							 MultiBufferSource buffers, int light, int overlay) {
		// Covers a renderByItem call that arrives before any reload has built the model.
		if (model == null) {
			model = new ShieldModel(Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.SHIELD));
		}
		BannerPatternLayers patterns = stack.getOrDefault(
				DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
		if (GearCustomization.isCustomized(stack)) {
			ModularGearClient.renderer().renderByItem(stack, context, pose, buffers, light, overlay);
			return;
		}

		pose.pushPose();
		// Flip Y and Z into the shield model's frame.
		pose.scale(1.0F, -1.0F, -1.0F);
		model.handle().render(pose,
				Sheets.SHIELD_BASE.buffer(buffers,
						RenderType::entitySolid),
				light, overlay);
		DyeColor explicitBase = stack.get(DataComponents.BASE_COLOR);
		// An explicit base colour always wins over the metal default.
		DyeColor base = explicitBase != null ? explicitBase : defaultMetalColor(stack);
		// The false flag selects shield pattern textures rather than banner ones. Empty pattern
		// layers draw only the base colour.
		BannerRenderer.renderPatterns(pose, buffers, light, overlay, model.plate(),
				Sheets.SHIELD_BASE, false, base, patterns);
		pose.popPose();
	}

	/**
	 * Scans the metals for the "_shield" catalog entry matching this stack and maps it to a fixed
	 * dye; some metals share a dye. A stack that matches no metal falls back to WHITE.
	 */
	private static DyeColor defaultMetalColor(ItemStack stack) {
		for (Metal metal : Metal.values()) {
			DeferredItem<?> entry = RangesMining.CATALOG.get(metal.id() + "_shield");
			if (entry != null && stack.is(entry.get())) {
				return switch (metal) {
					case COPPER -> DyeColor.ORANGE;
					case TIN -> DyeColor.LIGHT_GRAY;
					case GOLD -> DyeColor.YELLOW;
					case IRON -> DyeColor.GRAY;
					case SILVER -> DyeColor.WHITE;
					case LEAD -> DyeColor.BLACK;
					case PLATINUM -> DyeColor.LIGHT_GRAY;
					case COBALT -> DyeColor.BLUE;
					case MITHRIL -> DyeColor.CYAN;
					case ADAMANTINE -> DyeColor.GRAY;
				};
			}
		}
		return DyeColor.WHITE;
	}
}
