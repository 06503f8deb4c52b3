/*
 * Picks the RGB colour for one mesh face. A face in a named component takes its tinted colour from
 * the stack's customization; otherwise its material name selects a metal-based default or a fixed
 * colour.
 */
package com.zalletec.rangesmining.client.modular;

import com.zalletec.rangesmining.GearCustomization;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

final class ModularGearColors {
    private ModularGearColors() {}

    /**
     * The checks run in order and the first match wins, so a material such as "tint1_leather"
     * matches "leather" first and gets the fixed leather colour rather than the trim default.
     * Unknown materials fall through to the metal's colour, and the data tag is not read here.
     */
    static int rgb(ItemStack stack, CompoundTag data, String material, String component) {
        // Named components take their colour from the stack's customization.
        if (component != null && !component.isEmpty())
            return GearCustomization.tintedComponentColor(stack, component, material);
        String metal = GearCustomization.metal(stack);
        return material.contains("leather") ? 0x79583E
                : material.contains("cloth") ? GearCustomization.defaultCloth(metal)
                : material.startsWith("tint1") ? GearCustomization.defaultTrim(metal)
                : material.startsWith("tint3") ? GearCustomization.metalColor(metal)
                : material.startsWith("tint2")
                ? (material.contains("cloth") ? GearCustomization.defaultCloth(metal) : GearCustomization.defaultTrim(metal))
                : material.equals("fixed_wood") ? 0x805C38
                : material.equals("fixed_stone") ? 0x88858A
                : material.equals("fixed_bone") ? 0xE4DCC8
                : material.equals("fixed_gem") ? 0x3C83E5
                : material.equals("fixed_dark") ? 0x34343C
                : GearCustomization.metalColor(metal);
    }
}
