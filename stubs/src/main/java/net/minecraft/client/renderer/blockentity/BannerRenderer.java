// Stand-in for the game's banner renderer: its pattern drawing, which banners, shields and capes
// share. The stand-in has no banner block entities, so only the static drawing is here.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.Material;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class BannerRenderer {
    /** The game draws at most this many pattern layers. */
    public static final int MAX_PATTERNS = 16;

    private BannerRenderer() {}

    /**
     * Draws the flag part with its own material, then the base colour as the base pattern, then
     * each pattern layer in its colour; banner picks banner rather than shield pattern textures.
     */
    public static void renderPatterns(PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, ModelPart flagPart,
                                      Material flagMaterial, boolean banner, DyeColor baseColor, BannerPatternLayers patterns) {
        flagPart.render(poseStack, flagMaterial.buffer(buffer, RenderType::entitySolid), packedLight, packedOverlay);
        renderPatternLayer(poseStack, buffer, packedLight, packedOverlay, flagPart, banner ? Sheets.BANNER_BASE : Sheets.SHIELD_BASE, baseColor);
        for (int i = 0; i < MAX_PATTERNS && i < patterns.layers().size(); i++) {
            BannerPatternLayers.Layer layer = patterns.layers().get(i);
            Material material = banner ? Sheets.getBannerMaterial(layer.pattern()) : Sheets.getShieldMaterial(layer.pattern());
            renderPatternLayer(poseStack, buffer, packedLight, packedOverlay, flagPart, material, layer.color());
        }
    }

    private static void renderPatternLayer(PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, ModelPart flagPart,
                                           Material material, DyeColor color) {
        flagPart.render(poseStack, material.buffer(buffer, RenderType::entityNoOutline), packedLight, packedOverlay, color.getTextureDiffuseColor());
    }
}
