// Stand-in for the game's utility class: only the helpers the stand-in uses.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public final class Util {
    private Util() {}

    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
