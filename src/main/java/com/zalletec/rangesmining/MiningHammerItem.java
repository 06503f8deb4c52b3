/*
 * A pickaxe-based tool that also keeps the Metal it was built with and returns it from material().
 */
package com.zalletec.rangesmining;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;

public final class MiningHammerItem extends PickaxeItem {
    private final Metal material;

    public MiningHammerItem(Tier tier, Metal material, Item.Properties properties) {
        super(tier, properties); this.material = material;
    }
    public Metal material() { return material; }
}
