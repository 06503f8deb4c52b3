// Stand-in for the game's dyed colour component.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    /**
     * Reads only the object form; the game's codec also accepts a bare integer, which it reads as
     * a colour shown in the tooltip.
     */
    public static final Codec<DyedItemColor> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("rgb").forGetter(DyedItemColor::rgb),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(DyedItemColor::showInTooltip)
    ).apply(instance, DyedItemColor::new));
}
