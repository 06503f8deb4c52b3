// Stand-in for the game's render types: a name and the texture drawn with, standing for a render
// state; the host draws nothing, so only what they are matters.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
    public static RenderType entitySolid(ResourceLocation texture) { return new RenderType("entity_solid", texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
    public static RenderType entityNoOutline(ResourceLocation texture) { return new RenderType("entity_no_outline", texture); }
    public static RenderType armorCutoutNoCull(ResourceLocation texture) { return new RenderType("armor_cutout_no_cull", texture); }
    public static RenderType armorEntityGlint() { return new RenderType("armor_entity_glint", null); }
    public static RenderType entityGlint() { return new RenderType("entity_glint", null); }
    public static RenderType glint() { return new RenderType("glint", null); }
    public static RenderType solid() { return new RenderType("solid", null); }
    public static RenderType cutout() { return new RenderType("cutout", null); }
}
