/*
 * A shield item that accepts, as repair material, the ingot of the metal named in its own
 * description id, and falls back to the vanilla shield rule otherwise.
 */
package com.zalletec.rangesmining;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public final class MetalShieldItem extends ShieldItem {
    public MetalShieldItem(Item.Properties properties) { super(properties); }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        String description = this.getDescriptionId();
        for (Metal metal : Metal.values()) {
            // The first metal whose id_shield suffix matches and whose ingot is offered returns
            // true; if none matches, ShieldItem decides.
            if (description.endsWith("." + metal.id() + "_shield") && repair.is(Metal.ingot(metal))) {
                return true;
            }
        }
        return super.isValidRepairItem(toRepair, repair);
    }
}
