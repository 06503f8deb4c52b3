/*
 * Builds a block tag key named incorrect_for_<metal id>_tool in the rangesmining namespace; which
 * blocks the tag holds comes from the tag data the game loads.
 */
package com.zalletec.rangesmining;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class MiningTags {
    private MiningTags() {}

    public static TagKey<Block> incorrect(Metal metal) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("rangesmining",
                "incorrect_for_" + metal.id() + "_tool"));
    }
}
