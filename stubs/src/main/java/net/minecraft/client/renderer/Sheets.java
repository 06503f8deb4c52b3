// Stand-in for the game's sheets: the atlases of banner and shield patterns and the materials in
// them, one material for each pattern's texture.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BannerPattern;

public class Sheets {
    public static final ResourceLocation BANNER_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/banner_patterns.png");
    public static final ResourceLocation SHIELD_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/shield_patterns.png");
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final Map<ResourceLocation, Material> BANNER_MATERIALS = new HashMap<>();
    private static final Map<ResourceLocation, Material> SHIELD_MATERIALS = new HashMap<>();
    public static final Material BANNER_BASE = new Material(BANNER_SHEET, ResourceLocation.withDefaultNamespace("entity/banner/base"));
    public static final Material SHIELD_BASE = new Material(SHIELD_SHEET, ResourceLocation.withDefaultNamespace("entity/shield/base"));

    /**
     * Makes a new render type on every call, unlike the game, which returns one constant built
     * once.
     */
    public static RenderType cutoutBlockSheet() { return RenderType.entityCutout(BLOCK_ATLAS); }

    public static Material getBannerMaterial(Holder<BannerPattern> pattern) {
        return BANNER_MATERIALS.computeIfAbsent(pattern.value().assetId(), Sheets::createBannerMaterial);
    }

    public static Material getShieldMaterial(Holder<BannerPattern> pattern) {
        return SHIELD_MATERIALS.computeIfAbsent(pattern.value().assetId(), Sheets::createShieldMaterial);
    }

    private static Material createBannerMaterial(ResourceLocation assetId) { return new Material(BANNER_SHEET, assetId.withPrefix("entity/banner/")); }

    private static Material createShieldMaterial(ResourceLocation assetId) { return new Material(SHIELD_SHEET, assetId.withPrefix("entity/shield/")); }
}
