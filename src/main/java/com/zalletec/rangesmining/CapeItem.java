/*
 * A plain Item subclass; the recipe and the renderer recognise capes by this type.
 */
package com.zalletec.rangesmining;

import net.minecraft.world.item.Item;

public final class CapeItem extends Item {
    public CapeItem(Properties properties) {
        super(properties);
    }
}
