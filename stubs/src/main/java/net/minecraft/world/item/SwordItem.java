// Stand-in for the game's sword.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends TieredItem {
    /**
     * Unlike the game's sword, no tool component is added, so cobwebs break no faster.
     */
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return ItemAttributeModifiers.builder()
                .add("attack_damage", attackDamage + tier.getAttackDamageBonus())
                .add("attack_speed", attackSpeed)
                .build();
    }
}
