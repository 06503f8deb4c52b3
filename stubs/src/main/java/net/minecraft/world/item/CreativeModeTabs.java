// Stand-in for the game's vanilla creative tabs, listing the vanilla items the stand-in has.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

/**
 * Five of the game's tabs, each with only part of the game's entries; the game also has coloured
 * blocks, functional, redstone, food and drink, spawn egg, operator, hotbar, search and inventory
 * tabs.
 */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = CreativeModeTab.key("building_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = CreativeModeTab.key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = CreativeModeTab.key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = CreativeModeTab.key("combat");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = CreativeModeTab.key("ingredients");

    private CreativeModeTabs() {}

    /** Registers the vanilla tabs; the host calls it once at bootstrap. */
    public static void bootstrap() {
        // Stone is the icon here; the game's building blocks tab shows bricks.
        register(BUILDING_BLOCKS, "buildingBlocks", Items.STONE, (parameters, output) -> {
            output.accept(Items.STONE);
            output.accept(Items.GRANITE);
            output.accept(Items.DIORITE);
            output.accept(Items.ANDESITE);
            output.accept(Items.DEEPSLATE);
            output.accept(Items.IRON_BLOCK);
            output.accept(Items.GOLD_BLOCK);
            output.accept(Items.COPPER_BLOCK);
        });
        register(NATURAL_BLOCKS, "natural", Items.GRASS_BLOCK, (parameters, output) -> {
            for (Item item : new Item[] {Items.GRASS_BLOCK, Items.PODZOL, Items.DIRT, Items.COARSE_DIRT, Items.ROOTED_DIRT, Items.MUD, Items.CLAY,
                    Items.GRAVEL, Items.SAND, Items.RED_SAND, Items.SNOW_BLOCK, Items.MOSS_BLOCK, Items.STONE, Items.DEEPSLATE, Items.GRANITE,
                    Items.DIORITE, Items.ANDESITE, Items.CALCITE, Items.TUFF, Items.DRIPSTONE_BLOCK, Items.POINTED_DRIPSTONE, Items.COAL_ORE,
                    Items.DEEPSLATE_COAL_ORE, Items.IRON_ORE, Items.DEEPSLATE_IRON_ORE, Items.COPPER_ORE, Items.DEEPSLATE_COPPER_ORE,
                    Items.GOLD_ORE, Items.DEEPSLATE_GOLD_ORE, Items.REDSTONE_ORE, Items.DEEPSLATE_REDSTONE_ORE, Items.EMERALD_ORE,
                    Items.DEEPSLATE_EMERALD_ORE, Items.LAPIS_ORE, Items.DEEPSLATE_LAPIS_ORE, Items.DIAMOND_ORE, Items.DEEPSLATE_DIAMOND_ORE,
                    Items.NETHERRACK, Items.NETHER_GOLD_ORE, Items.NETHER_QUARTZ_ORE, Items.ANCIENT_DEBRIS, Items.BASALT, Items.BLACKSTONE,
                    Items.END_STONE, Items.BEDROCK}) {
                output.accept(item);
            }
        });
        register(TOOLS_AND_UTILITIES, "tools", Items.DIAMOND_PICKAXE, (parameters, output) -> {
            for (String tier : new String[] {"wooden", "stone", "iron", "golden", "diamond", "netherite"}) {
                for (String tool : new String[] {"shovel", "pickaxe", "axe", "hoe"}) {
                    output.accept(BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace(tier + "_" + tool)));
                }
            }
        });
        register(COMBAT, "combat", Items.NETHERITE_SWORD, (parameters, output) -> {
            for (String tier : new String[] {"wooden", "stone", "iron", "golden", "diamond", "netherite"}) {
                output.accept(BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace(tier + "_sword")));
            }
            // No leather, chainmail or turtle armour here, though the game's combat tab also lists
            // them.
            for (String tier : new String[] {"iron", "golden", "diamond", "netherite"}) {
                for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
                    output.accept(BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace(tier + "_" + piece)));
                }
            }
            output.accept(Items.IRON_HORSE_ARMOR);
            output.accept(Items.GOLDEN_HORSE_ARMOR);
            output.accept(Items.DIAMOND_HORSE_ARMOR);
            output.accept(Items.SHIELD);
        });
        register(INGREDIENTS, "ingredients", Items.IRON_INGOT, (parameters, output) -> {
            for (Item item : new Item[] {Items.COAL, Items.RAW_IRON, Items.RAW_COPPER, Items.RAW_GOLD, Items.IRON_INGOT, Items.COPPER_INGOT,
                    Items.GOLD_INGOT, Items.IRON_NUGGET, Items.GOLD_NUGGET, Items.LAPIS_LAZULI, Items.REDSTONE, Items.QUARTZ, Items.DIAMOND,
                    Items.EMERALD, Items.NETHERITE_INGOT, Items.STICK}) {
                output.accept(item);
            }
        });
    }

    private static void register(ResourceKey<CreativeModeTab> key, String title, Item icon, CreativeModeTab.DisplayItemsGenerator items) {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key.location(), CreativeModeTab.builder()
                .title(Component.translatable("itemGroup." + title))
                .icon(() -> new ItemStack(icon))
                .displayItems(items)
                .build());
    }
}
