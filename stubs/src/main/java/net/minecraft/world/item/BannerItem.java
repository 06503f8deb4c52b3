// Stand-in for the game's banner item: a block item of one base colour.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    private final DyeColor color;

    public BannerItem(Block block, DyeColor color, Properties properties) {
        super(block, properties);
        this.color = color;
    }

    public DyeColor getColor() { return color; }
}
