/*
 * Draws a horse's metal body armor. The constructor bakes three models for every Metal, one each
 * for plate, trim and cloth. render finds the armor's metal by comparing the item with catalog
 * entries. If ModularHorseArmorRenderer draws the armor, it stops there. Otherwise it reads the
 * three colours from custom data, falling back to each metal's defaults, and draws each zone as a
 * tinted cutout copy of the parent horse model. All zones use one shared detail texture.
 */
package com.zalletec.rangesmining;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalletec.rangesmining.client.modular.ModularHorseArmorRenderer;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Renders a {@code <metal>_horse_armor} item worn in the horse's body-armor slot
 * as three tinted zones (plate, trim, cloth). Colours come from the item's custom
 * data as packed RGB, falling back to the metal's defaults.
 */
public final class MetalHorseArmorLayer extends RenderLayer<Horse, HorseModel<Horse>> {
	/**
	 * One texture serves every metal and zone; the difference between zones comes from the model
	 * shape and the tint colour.
	 */
	private static final ResourceLocation DETAIL_TEXTURE = ResourceLocation.fromNamespaceAndPath(
			"rangesmining", "textures/entity/horse/armor/horse_armor_voxel_detail.png");

	/**
	 * Filled for every Metal constant in the constructor, so lookups by a Metal found in metalOf
	 * always hit.
	 */
	private final Map<Metal, HorseModel<Horse>> plateModels = new EnumMap<>(Metal.class);
	private final Map<Metal, HorseModel<Horse>> trimModels = new EnumMap<>(Metal.class);
	private final Map<Metal, HorseModel<Horse>> clothModels = new EnumMap<>(Metal.class);

	public MetalHorseArmorLayer(RenderLayerParent<Horse, HorseModel<Horse>> parent,
								EntityModelSet models) {
		super(parent);
		for (Metal metal : Metal.values()) {
			plateModels.put(metal, new MetalHorseArmorModel(models.bakeLayer(
					MetalHorseArmorModel.layer(metal, MetalHorseArmorModel.Zone.PLATE))));
			trimModels.put(metal, new MetalHorseArmorModel(models.bakeLayer(
					MetalHorseArmorModel.layer(metal, MetalHorseArmorModel.Zone.TRIM))));
			clothModels.put(metal, new MetalHorseArmorModel(models.bakeLayer(
					MetalHorseArmorModel.layer(metal, MetalHorseArmorModel.Zone.CLOTH))));
		}
	}

	@Override
	public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
					   Horse horse, float limbSwing, float limbSwingAmount,
					   float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		ItemStack stack = horse.getBodyArmorItem();
		Metal metal = metalOf(stack);
		// An empty stack or a non-metal armor item draws nothing in this layer.
		if (metal == null) {
			return;
		}
		// A true result means the modular renderer has already drawn the armor, so the per-zone
		// fallback is skipped.
		if (ModularHorseArmorRenderer.render(stack, getParentModel(), poseStack, buffer, packedLight)) {
			return;
		}
		CustomData custom = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		CompoundTag tag = custom.copyTag();
		int natural = defaultColor(metal);
		// Each stored value is used as-is whenever its key is present, so a stored 0 gives black
		// rather than the default.
		int plate = tag.contains("rm_panels") ? tag.getInt("rm_panels") : natural;
		int trim = tag.contains("rm_trim") ? tag.getInt("rm_trim") : GearCustomization.defaultTrim(metal.id());
		int cloth = tag.contains("rm_cloth") ? tag.getInt("rm_cloth") : naturalCloth(metal);
		// The zones are drawn plate, then trim, then cloth, each with the same pose and animation
		// values as the parent.
		renderZone(plateModels.get(metal), poseStack, buffer, packedLight, horse, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, plate);
		renderZone(trimModels.get(metal), poseStack, buffer, packedLight, horse, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, trim);
		renderZone(clothModels.get(metal), poseStack, buffer, packedLight, horse, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, cloth);
	}

	private void renderZone(HorseModel<Horse> model, PoseStack poseStack, MultiBufferSource buffer,
			int packedLight, Horse horse, float limbSwing, float limbSwingAmount, float partialTicks,
			float ageInTicks, float netHeadYaw, float headPitch, int rgb) {
		// The alpha byte is forced to opaque and any high bits of the stored value are dropped.
		// For example, 0x123456 becomes 0xFF123456.
		coloredCutoutModelCopyLayerRender(getParentModel(), model, DETAIL_TEXTURE, poseStack, buffer,
				packedLight, horse, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch,
				partialTicks, 0xFF000000 | (rgb & 0x00FFFFFF));
	}

	private static Metal metalOf(ItemStack stack) {
		if (stack.isEmpty()) return null;
		for (Metal metal : Metal.values()) {
			// Catalog keys are the metal id followed by "_horse_armor". A missing entry is skipped
			// rather than matched.
			DeferredItem<?> holder = RangesMining.CATALOG.get(metal.id() + "_horse_armor");
			if (holder != null && stack.is(holder.get())) return metal;
		}
		return null;
	}

	static int defaultColor(Metal metal) {
		return GearCustomization.metalColor(metal.id());
	}

	/** Default cloth colour for an unpainted {@code <metal>_horse_armor}. */
	private static int naturalCloth(Metal metal) {
		return GearCustomization.defaultCloth(metal.id());
	}

	/**
	 * Each channel is scaled and capped at 255. With amount 1.5, 0x808080 becomes 0xC0C0C0, and a
	 * channel of 0xC0 becomes 288, which is capped to 255.
	 */
	private static int brighten(int rgb, float amount) {
		int r = Math.min(255, Math.round(((rgb >> 16) & 0xFF) * amount));
		int g = Math.min(255, Math.round(((rgb >> 8) & 0xFF) * amount));
		int b = Math.min(255, Math.round((rgb & 0xFF) * amount));
		return (r << 16) | (g << 8) | b;
	}
}
