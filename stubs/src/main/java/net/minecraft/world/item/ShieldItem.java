// Stand-in for the game's shield: repaired with planks.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }

    @Override public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return repair.is(ItemTags.PLANKS) || super.isValidRepairItem(toRepair, repair);
    }
}
