/*
 * Adds the block item of every entry in both ore maps to the natural blocks creative tab as that
 * tab's contents are built, visible in the tab and in creative search. Every other tab returns
 * early, untouched.
 */
package com.zalletec.rangesmining;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;

@EventBusSubscriber(modid = "rangesmining", bus = EventBusSubscriber.Bus.MOD)
public final class XRaySearchCompat {
	private XRaySearchCompat() {
	}

	@SubscribeEvent
	public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
		if (event.getTabKey() != CreativeModeTabs.NATURAL_BLOCKS) {
			return;
		}

		// Each deferred block is resolved and turned into its item; ordinary ores go in first,
		// then the nether resource ores.
		for (DeferredBlock<Block> ore : RangesMining.ORES.values()) {
			event.accept(ore.get().asItem(), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		}
		for (DeferredBlock<Block> ore : RangesMining.NETHER_RESOURCE_ORE_BLOCKS.values()) {
			event.accept(ore.get().asItem(), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		}
	}
}
