// Stand-in for the game's mob: a living entity that can wear body armour.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public ItemStack getBodyArmorItem() { return getItemBySlot(EquipmentSlot.BODY); }

    public void setBodyArmorItem(ItemStack stack) { setItemSlot(EquipmentSlot.BODY, stack); }
}
