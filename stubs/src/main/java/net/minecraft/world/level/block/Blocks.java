// Stand-in for the game's vanilla blocks: the ones the mod and the flat level use, each with its
// hardness and blast resistance.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of().air().noCollission().replaceable());
    public static final Block CAVE_AIR = register("cave_air", Properties.of().air().noCollission().replaceable());
    public static final Block STONE = register("stone", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6F).requiresCorrectToolForDrops());
    /**
     * This lacks the game's deepslate sound set, as do the deepslate ores below, which the game
     * also gives that sound.
     */
    public static final Block DEEPSLATE = register("deepslate", Properties.of().mapColor(MapColor.DEEPSLATE).strength(3F, 6F).requiresCorrectToolForDrops());
    public static final Block BEDROCK = register("bedrock", Properties.of().mapColor(MapColor.STONE).strength(-1F, 3600000F));
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of().mapColor(MapColor.GRASS).strength(0.6F, 0.6F));
    public static final Block DIRT = register("dirt", Properties.of().mapColor(MapColor.DIRT).strength(0.5F, 0.5F));
    public static final Block COARSE_DIRT = register("coarse_dirt", Properties.of().mapColor(MapColor.DIRT).strength(0.5F, 0.5F));
    public static final Block ROOTED_DIRT = register("rooted_dirt", Properties.of().mapColor(MapColor.DIRT).strength(0.5F, 0.5F));
    public static final Block PODZOL = register("podzol", Properties.of().mapColor(MapColor.DIRT).strength(0.5F, 0.5F));
    public static final Block MUD = register("mud", Properties.of().mapColor(MapColor.DIRT).strength(0.5F, 0.5F));
    public static final Block MOSS_BLOCK = register("moss_block", Properties.of().mapColor(MapColor.GRASS).strength(0.1F, 0.1F));
    /**
     * Clay gets the stone map colour here, where the game gives it its own clay colour.
     */
    public static final Block CLAY = register("clay", Properties.of().mapColor(MapColor.STONE).strength(0.6F, 0.6F));
    public static final Block GRAVEL = register("gravel", Properties.of().mapColor(MapColor.STONE).strength(0.6F, 0.6F));
    public static final Block SAND = register("sand", Properties.of().mapColor(MapColor.SAND).strength(0.5F, 0.5F));
    public static final Block RED_SAND = register("red_sand", Properties.of().mapColor(MapColor.SAND).strength(0.5F, 0.5F));
    public static final Block SNOW_BLOCK = register("snow_block", Properties.of().mapColor(MapColor.SNOW).strength(0.2F, 0.2F).requiresCorrectToolForDrops());
    public static final Block GRANITE = register("granite", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6F).requiresCorrectToolForDrops());
    public static final Block DIORITE = register("diorite", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6F).requiresCorrectToolForDrops());
    public static final Block ANDESITE = register("andesite", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6F).requiresCorrectToolForDrops());
    public static final Block TUFF = register("tuff", Properties.of().mapColor(MapColor.DEEPSLATE).strength(1.5F, 6F).requiresCorrectToolForDrops());
    public static final Block CALCITE = register("calcite", Properties.of().mapColor(MapColor.STONE).strength(0.75F, 0.75F).requiresCorrectToolForDrops());
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 1F).requiresCorrectToolForDrops());
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 3F));
    public static final Block TERRACOTTA = register("terracotta", Properties.of().mapColor(MapColor.STONE).strength(1.25F, 4.2F).requiresCorrectToolForDrops());
    public static final Block BASALT = register("basalt", Properties.of().mapColor(MapColor.STONE).strength(1.25F, 4.2F).requiresCorrectToolForDrops());
    public static final Block BLACKSTONE = register("blackstone", Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6F).requiresCorrectToolForDrops());
    public static final Block NETHERRACK = register("netherrack", Properties.of().mapColor(MapColor.NETHER).strength(0.4F, 0.4F).requiresCorrectToolForDrops());
    public static final Block END_STONE = register("end_stone", Properties.of().mapColor(MapColor.STONE).strength(3F, 9F).requiresCorrectToolForDrops());
    public static final Block WATER = register("water", Properties.of().mapColor(MapColor.WATER).liquid().noCollission().replaceable().strength(100.0F));
    /**
     * Lava shares water's map colour and has no light level, unlike the game's lava, which glows
     * at full light and maps as fire.
     */
    public static final Block LAVA = register("lava", Properties.of().mapColor(MapColor.WATER).liquid().noCollission().replaceable().strength(100.0F));
    /**
     * There is no random ticking here, unlike the game's sugar cane, whose growth runs on random
     * ticks.
     */
    public static final Block SUGAR_CANE = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace("sugar_cane"), new SugarCaneBlock(Properties.of().mapColor(MapColor.GRASS).noCollission().instabreak().sound(SoundType.GRASS)));
    public static final Block FLOWERING_AZALEA = register("flowering_azalea", Properties.of().mapColor(MapColor.GRASS).noCollission().instabreak().sound(SoundType.GRASS));
    public static final Block COAL_ORE = register("coal_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    public static final Block IRON_ORE = register("iron_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    public static final Block COPPER_ORE = register("copper_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    public static final Block GOLD_ORE = register("gold_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    /**
     * There is no light level or random ticking, though the game's redstone ore has both for its
     * lit state.
     */
    public static final Block REDSTONE_ORE = register("redstone_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    public static final Block EMERALD_ORE = register("emerald_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    public static final Block LAPIS_ORE = register("lapis_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    public static final Block DIAMOND_ORE = register("diamond_ore", Properties.of().mapColor(MapColor.STONE).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", Properties.of().mapColor(MapColor.DEEPSLATE).strength(4.5F, 3F).requiresCorrectToolForDrops());
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", Properties.of().mapColor(MapColor.NETHER).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", Properties.of().mapColor(MapColor.NETHER).strength(3F, 3F).requiresCorrectToolForDrops());
    public static final Block ANCIENT_DEBRIS = register("ancient_debris", Properties.of().mapColor(MapColor.NETHER).strength(30F, 1200F).requiresCorrectToolForDrops());
    /**
     * The copper block gets a generic metal map colour, where the game uses an orange one.
     */
    public static final Block COPPER_BLOCK = register("copper_block", Properties.of().mapColor(MapColor.METAL).strength(3F, 6F).requiresCorrectToolForDrops());
    public static final Block IRON_BLOCK = register("iron_block", Properties.of().mapColor(MapColor.METAL).strength(5F, 6F).requiresCorrectToolForDrops());
    /**
     * The banners lack the game's wood map colour, and they are plain blocks with none of the
     * game's banner block behaviour.
     */
    public static final Block WHITE_BANNER = register("white_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block ORANGE_BANNER = register("orange_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block MAGENTA_BANNER = register("magenta_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block LIGHT_BLUE_BANNER = register("light_blue_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block YELLOW_BANNER = register("yellow_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block LIME_BANNER = register("lime_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block PINK_BANNER = register("pink_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block GRAY_BANNER = register("gray_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block LIGHT_GRAY_BANNER = register("light_gray_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block CYAN_BANNER = register("cyan_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block PURPLE_BANNER = register("purple_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block BLUE_BANNER = register("blue_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block BROWN_BANNER = register("brown_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block GREEN_BANNER = register("green_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block RED_BANNER = register("red_banner", Properties.of().noCollission().strength(1.0F));
    public static final Block BLACK_BANNER = register("black_banner", Properties.of().noCollission().strength(1.0F));
    /**
     * The gold block gets a generic metal map colour, where the game uses a gold colour.
     */
    public static final Block GOLD_BLOCK = register("gold_block", Properties.of().mapColor(MapColor.METAL).strength(3F, 6F).requiresCorrectToolForDrops());

    private Blocks() {}

    /**
     * This always builds a plain Block, whereas the game uses dedicated classes for many of these
     * entries: falling sand and gravel, liquid water and lava, ores that drop experience, and
     * banners. Type checks and behaviour tied to those classes are absent here.
     */
    private static Block register(String id, Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), new Block(properties));
    }
}
