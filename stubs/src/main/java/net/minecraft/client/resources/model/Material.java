// Stand-in for the game's material: a texture inside an atlas. The host stitches no atlas, so a
// material's buffer is simply the source's buffer for the render type made from the atlas.
package net.minecraft.client.resources.model;

import java.util.Objects;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class Material {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation texture;

    public Material(ResourceLocation atlasLocation, ResourceLocation texture) {
        this.atlasLocation = atlasLocation;
        this.texture = texture;
    }

    public ResourceLocation atlasLocation() { return atlasLocation; }

    public ResourceLocation texture() { return texture; }

    public RenderType renderType(Function<ResourceLocation, RenderType> renderTypeGetter) { return renderTypeGetter.apply(atlasLocation); }

    public VertexConsumer buffer(MultiBufferSource bufferSource, Function<ResourceLocation, RenderType> renderTypeGetter) {
        return bufferSource.getBuffer(renderType(renderTypeGetter));
    }

    @Override public boolean equals(Object o) {
        return o instanceof Material other && atlasLocation.equals(other.atlasLocation) && texture.equals(other.texture);
    }

    @Override public int hashCode() { return Objects.hash(atlasLocation, texture); }

    @Override public String toString() { return "Material{atlasLocation=" + atlasLocation + ", texture=" + texture + "}"; }
}
