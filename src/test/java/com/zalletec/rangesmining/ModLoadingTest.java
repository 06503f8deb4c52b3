/*
 * Checks, once the host has started with the mod, that the mod's entries are in the game and
 * NeoForge registries and that creative tabs show what they should. The tests only read registry
 * and tab contents, so one boot in @BeforeAll serves the whole class.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Job 1 (mod start) and job 2 (creative tabs), as the host boots the mod. */
class ModLoadingTest {
    @BeforeAll
    static void boot() {
        TestHost.server();
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(RangesMining.MODID, path);
    }

    @Test
    void registersFillTheGameRegistries() {
        // Spot checks across the registries, each by id in the mod namespace: an item, a world-gen
        // feature, three recipe serializers, two tabs, three attachment types, a menu, a block and
        // two biome modifier serializers.
        assertInstanceOf(net.minecraft.world.item.PickaxeItem.class, BuiltInRegistries.ITEM.get(id("copper_pickaxe")));
        assertInstanceOf(VeinFeature.class, BuiltInRegistries.FEATURE.get(id("iron_vein")));
        for (String serializer : List.of("cape_banner", "shield_banner", "multi_dye")) {
            // Passing the id as the message makes a failure name the missing serializer.
            assertTrue(BuiltInRegistries.RECIPE_SERIALIZER.containsKey(id(serializer)), serializer);
        }
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(id("ores")));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(id("equipment")));
        for (String attachment : List.of("cape_slot", "elytra_slot", "ore_regeneration_queue")) {
            assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id(attachment)), attachment);
        }
        assertSame(RangesMining.CUSTOMIZER_MENU.get(), BuiltInRegistries.MENU.get(id("gear_customizer")));
        assertInstanceOf(GearCustomizerBlock.class, BuiltInRegistries.BLOCK.get(id("gear_customizer")));
        // The block item in the mod's catalog must wrap the very block registered under the same
        // id, not a second instance.
        assertSame(BuiltInRegistries.BLOCK.get(id("gear_customizer")), ((BlockItem) RangesMining.CATALOG.get("gear_customizer").get()).getBlock());
        assertTrue(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.containsKey(id("conditional_ore_removal")));
        assertTrue(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.containsKey(id("disabled_vanilla_ore_filter")));
    }

    @Test
    void tabsListTheModItemsAndDropBannedVanillaGear() {
        // Vanilla tabs change too: mod ores are expected among natural blocks, and in tools and
        // utilities the iron pickaxe is gone while the stone pickaxe stays.
        CreativeModeTab natural = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.withDefaultNamespace("natural_blocks"));
        assertTrue(natural.contains(new ItemStack(BuiltInRegistries.ITEM.get(id("tin_ore")))));
        assertTrue(natural.contains(new ItemStack(BuiltInRegistries.ITEM.get(id("ghast_tear_ore")))));
        CreativeModeTab tools = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.withDefaultNamespace("tools_and_utilities"));
        assertFalse(tools.contains(new ItemStack(Items.IRON_PICKAXE)));
        assertTrue(tools.contains(new ItemStack(Items.STONE_PICKAXE)));
        CreativeModeTab equipment = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("equipment"));
        assertTrue(equipment.contains(new ItemStack(BuiltInRegistries.ITEM.get(id("gear_customizer")))));
        CreativeModeTab ores = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("ores"));
        // Copper ore must be the first display item of the mod's ores tab, so the order of entries
        // there matters.
        assertEquals(BuiltInRegistries.ITEM.get(id("copper_ore")), ores.getDisplayItems().iterator().next().getItem());
        assertNotNull(equipment.getIconItem());
    }
}
