/*
 * Registers the mod's game content through NeoForge deferred registers: per-metal items, blocks,
 * tiers, armor materials and world-gen features, plus recipe serializers, biome and loot modifier
 * codecs, player attachments, a menu and two creative tabs. The static initializer fills these
 * registers and also a set of string-keyed maps (CATALOG, ORES, TIERS and others) that the tab
 * builders and other code use to find holders by id. The constructor then attaches every register
 * to the mod event bus, registers handler instances on the game bus and adds setup and
 * creative-tab listeners. Tab contents are built lazily from the maps, and a separate listener
 * removes every stack that MiningEvents.banned reports.
 */
package com.zalletec.rangesmining;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.AnimalArmorItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

@Mod(RangesMining.MODID)
public final class RangesMining {
    /**
     * Namespace for every deferred register below and for the armor layer texture locations built
     * in the static block.
     */
    public static final String MODID = "rangesmining";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MODID);

    /**
     * Serializable, so the handler's contents are saved with the holder; copyOnDeath carries the
     * stored cape over to the respawned player, and each holder gets a fresh handler from
     * createCapeHandler.
     */
    public static final Supplier<AttachmentType<ItemStackHandler>> CAPE_SLOT = ATTACHMENTS.register("cape_slot", () -> AttachmentType.serializable(RangesMining::createCapeHandler).copyOnDeath().build());
    public static final Supplier<AttachmentType<ItemStackHandler>> ELYTRA_SLOT = ATTACHMENTS.register("elytra_slot", () -> AttachmentType.serializable(RangesMining::createElytraHandler).copyOnDeath().build());
    /**
     * Unlike the two slot attachments, this one has no copyOnDeath, so its data is not carried
     * across a player death.
     */
    public static final Supplier<AttachmentType<OreRegenerationData>> ORE_REGENERATION_QUEUE = ATTACHMENTS.register("ore_regeneration_queue", () -> AttachmentType.serializable(OreRegenerationData::new).build());

    /**
     * Single-slot handler that accepts a stack only in slot 0 and only when WearableSlots.isCape
     * approves it.
     */
    private static ItemStackHandler createCapeHandler() {
        return new ItemStackHandler(1) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return slot == 0 && WearableSlots.isCape(stack);
            }

            // Caps the slot at one item even for stacks whose item would otherwise stack higher.
            @Override
            public int getSlotLimit(int slot) { return 1; }
        };
    }

    /**
     * Same single-slot shape as the cape handler, but the validity check uses
     * WearableSlots.isElytra.
     */
    private static ItemStackHandler createElytraHandler() {
        return new ItemStackHandler(1) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return slot == 0 && WearableSlots.isElytra(stack);
            }

            @Override
            public int getSlotLimit(int slot) { return 1; }
        };
    }

    public static final DeferredRegister<RecipeSerializer<?>> RECIPES = DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);
    /**
     * SimpleCraftingRecipeSerializer builds each recipe from its crafting category alone, so every
     * matching and result rule lives in the recipe class.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<CapeBannerRecipe>> CAPE_BANNER = RECIPES.register("cape_banner", () -> new SimpleCraftingRecipeSerializer<>(CapeBannerRecipe::new));
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ShieldBannerRecipe>> SHIELD_BANNER = RECIPES.register("shield_banner", () -> new SimpleCraftingRecipeSerializer<>(ShieldBannerRecipe::new));
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<MultiDyeRecipe>> MULTI_DYE = RECIPES.register("multi_dye", () -> new SimpleCraftingRecipeSerializer<>(MultiDyeRecipe::new));

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_FILTERS = DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);
    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIERS = DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, MODID);
    /**
     * All four fields use fieldOf, so a modifier JSON missing any of biomes, ore, features or step
     * fails to decode; the decoded values go to the record constructor in the order given.
     */
    public static final Supplier<MapCodec<ConditionalOreRemovalBiomeModifier>> CONDITIONAL_ORE_REMOVAL = BIOME_MODIFIERS.register("conditional_ore_removal", () -> RecordCodecBuilder.mapCodec(instance -> instance.group(
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(ConditionalOreRemovalBiomeModifier::biomes),
            Codec.STRING.fieldOf("ore").forGetter(ConditionalOreRemovalBiomeModifier::ore),
            PlacedFeature.LIST_CODEC.fieldOf("features").forGetter(ConditionalOreRemovalBiomeModifier::features),
            GenerationStep.Decoration.CODEC.fieldOf("step").forGetter(ConditionalOreRemovalBiomeModifier::step)
    ).apply(instance, ConditionalOreRemovalBiomeModifier::new)));
    public static final Supplier<MapCodec<ConditionalCarverRemovalBiomeModifier>> CONDITIONAL_CARVER_REMOVAL = BIOME_MODIFIERS.register("conditional_carver_removal", () -> RecordCodecBuilder.mapCodec(instance -> instance.group(
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(ConditionalCarverRemovalBiomeModifier::biomes),
            ConfiguredWorldCarver.LIST_CODEC.fieldOf("carvers").forGetter(ConditionalCarverRemovalBiomeModifier::carvers)
    ).apply(instance, ConditionalCarverRemovalBiomeModifier::new)));
    /**
     * The only field is optional and defaults to true, so an entry with no fields decodes to an
     * enabled modifier; the filter codec below follows the same pattern.
     */
    public static final Supplier<MapCodec<ExternalOreDefaultGenerationRemovalBiomeModifier>> EXTERNAL_ORE_DEFAULT_REMOVAL = BIOME_MODIFIERS.register("external_ore_default_removal", () -> RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("enabled", true).forGetter(ExternalOreDefaultGenerationRemovalBiomeModifier::enabled)
    ).apply(instance, ExternalOreDefaultGenerationRemovalBiomeModifier::new)));
    public static final Supplier<MapCodec<DisabledVanillaOreFeatureFilter>> DISABLED_VANILLA_ORE_FILTER = BIOME_MODIFIERS.register("disabled_vanilla_ore_filter", () -> RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("enabled", true).forGetter(DisabledVanillaOreFeatureFilter::enabled)
    ).apply(instance, DisabledVanillaOreFeatureFilter::new)));
    /**
     * The loot modifier reuses the codec defined on its own class instead of building one here.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<RemovedVanillaLootModifier>> FILTER = LOOT_FILTERS.register("remove_disabled_vanilla_loot", () -> RemovedVanillaLootModifier.CODEC);

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredHolder<MenuType<?>, MenuType<GearCustomizerMenu>> CUSTOMIZER_MENU = MENUS.register("gear_customizer", () -> new MenuType<>(GearCustomizerMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * Registry path to item holder for almost every item the mod adds; LinkedHashMap keeps
     * registration order, and acceptCatalog reads from it when filling the equipment tab.
     */
    public static final Map<String, DeferredItem<? extends Item>> CATALOG = new LinkedHashMap<>();
    /**
     * Keyed by full block id such as "quartz_ore" or "deepslate_quartz_ore", unlike the per-metal
     * maps below, which are keyed by the bare metal id.
     */
    public static final Map<String, DeferredBlock<Block>> ORES = new LinkedHashMap<>();
    public static final Map<String, Holder<ArmorMaterial>> ARMORS = new LinkedHashMap<>();
    public static final Map<String, SimpleTier> TIERS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> INGOTS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> RAW = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> SURFACE_SAMPLES = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> NUGGETS = new LinkedHashMap<>();
    public static final Map<String, DeferredBlock<Block>> SURFACE_ROCKS = new LinkedHashMap<>();
    public static final DeferredBlock<Block> GENERIC_ORE_ROCK = BLOCKS.register("ore_rock", () -> new SurfaceOreRockBlock(null));
    public static final Map<String, DeferredBlock<Block>> METAL_BLOCKS = new LinkedHashMap<>();
    public static final DeferredBlock<Block> GEAR_CUSTOMIZER = BLOCKS.register("gear_customizer", () -> new GearCustomizerBlock(BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(2.5F)));
    public static final Map<String, DeferredBlock<Block>> NETHER_RESOURCE_ORE_BLOCKS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<Item>> NETHER_RAW_RESOURCES = new LinkedHashMap<>();
    /**
     * Registered without going through simple, so it is not in CATALOG; the ores tab adds it
     * directly.
     */
    public static final DeferredItem<Item> RESONANT_CRYSTAL = ITEMS.registerSimpleItem("resonant_crystal", new Item.Properties());
    public static final DeferredItem<CapeItem> CAPE = ITEMS.register("cape", () -> new CapeItem(new Item.Properties().stacksTo(1)));
    /**
     * Assigned at the end of the static block, after every item and block has been registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ORES_TAB;
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EQUIPMENT_TAB;

    static {
        // These three holders are registered outside the simple and register helpers, so they are
        // recorded in CATALOG by hand.
        CATALOG.put("cape", CAPE);
        CATALOG.put("ore_rock", ITEMS.registerSimpleBlockItem("ore_rock", GENERIC_ORE_ROCK));
        CATALOG.put("gear_customizer", ITEMS.registerSimpleBlockItem("gear_customizer", GEAR_CUSTOMIZER));
        register("stone_prospecting_pick", () -> new ProspectingPickItem(null, new Item.Properties().durability(96)));
        // For each Metal, registers in order the ingot, raw item, storage block and its item, both
        // ore variants, small sample, nugget, surface rock, tier, armor material, tools, armor,
        // horse armor, shield and two features, all named from the metal id.
        for (Metal metal : Metal.values()) {
            String id = metal.id();
            INGOTS.put(id, simple(id + "_ingot"));
            RAW.put(id, simple("raw_" + id));
            // Storage blocks take hardness 5.0 and blast resistance 6.0 and drop only with the
            // correct tool.
            DeferredBlock<Block> storage = BLOCKS.registerSimpleBlock(id + "_block", BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(5.0F, 6.0F).requiresCorrectToolForDrops());
            METAL_BLOCKS.put(id, storage);
            DeferredItem<BlockItem> storageItem = ITEMS.registerSimpleBlockItem(id + "_block", storage);
            CATALOG.put(id + "_block", storageItem);
            ore(id, metal);
            SURFACE_SAMPLES.put(id, simple("small_raw_" + id));
            NUGGETS.put(id, simple(id + "_nugget"));
            DeferredBlock<Block> rock = BLOCKS.register(id + "_surface_rock", () -> new SurfaceOreRockBlock(id));
            SURFACE_ROCKS.put(id, rock);
            DeferredItem<BlockItem> rockItem = ITEMS.registerSimpleBlockItem(id + "_surface_rock", rock);
            CATALOG.put(id + "_surface_rock", rockItem);

            // Enchantability is 13 + 2 × ordinal, so ordinal 0 gives 13 and ordinal 3 gives 19;
            // the repair ingredient is a supplier, so Metal.ingot is only resolved when it is
            // first asked for.
            TIERS.put(id, new SimpleTier(MiningTags.incorrect(metal), metal.durability(), metal.speed(), metal.attackBonus(), 13 + metal.ordinal() * 2, () -> Ingredient.of(Metal.ingot(metal))));
            // The material supplier runs when the armor material registry fires; the holder is
            // stored at once so the armor item suppliers in this iteration can look it up.
            ARMORS.put(id, ARMOR_MATERIALS.register(id, () -> {
                EnumMap<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
                int t = metal.ordinal();
                // Integer division makes defense step up with ordinal: t = 0 gives helmet 1,
                // chestplate 3, leggings 2, boots 1, body 3, while t = 5 gives 2, 5, 4, 2, 8.
                defense.put(ArmorItem.Type.HELMET, 1 + t / 4);
                defense.put(ArmorItem.Type.CHESTPLATE, 3 + t / 2);
                defense.put(ArmorItem.Type.LEGGINGS, 2 + t / 2);
                defense.put(ArmorItem.Type.BOOTS, 1 + t / 4);
                defense.put(ArmorItem.Type.BODY, 3 + t);
                // Enchantability 10 + 2t; the four layers share the base texture id, the last
                // three add a suffix and pass true for dyeable; toughness 1.5 applies only from
                // ordinal 7 and knockback resistance 0.05 only from ordinal 8.
                return new ArmorMaterial(defense, 10 + t * 2, SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.of(Metal.ingot(metal)),
                        List.of(
                                new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, id)),
                                new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, id), "_panels", true),
                                new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, id), "_trim", true),
                                new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, id), "_cloth", true)
                        ),
                        t >= 7 ? 1.5F : 0.0F,
                        t >= 8 ? 0.05F : 0.0F
                );
            }));

            // Read back once so every tool supplier in this iteration captures the same SimpleTier
            // instance.
            SimpleTier tier = TIERS.get(id);
            register(id + "_pickaxe", () -> new PickaxeItem(tier, new Item.Properties().attributes(PickaxeItem.createAttributes(tier, 1.0F, -2.8F))));
            register(id + "_axe", () -> new AxeItem(tier, new Item.Properties().attributes(AxeItem.createAttributes(tier, 5.0F, -3.1F))));
            register(id + "_shovel", () -> new ShovelItem(tier, new Item.Properties().attributes(ShovelItem.createAttributes(tier, 1.5F, -3.0F))));
            register(id + "_hoe", () -> new HoeItem(tier, new Item.Properties().attributes(HoeItem.createAttributes(tier, 0.0F, -3.0F))));
            register(id + "_sword", () -> new SwordItem(tier, new Item.Properties().attributes(SwordItem.createAttributes(tier, 3, -2.4F))));
            register(id + "_hammer", () -> new MiningHammerItem(tier, metal, new Item.Properties().attributes(PickaxeItem.createAttributes(tier, 2.0F, -3.2F))));
            register(id + "_prospecting_pick", () -> new ProspectingPickItem(metal, new Item.Properties().durability(metal.durability())));
            for (ArmorItem.Type type : List.of(ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS)) {
                String suffix = type.getName();
                // Type.getDurability scales the multiplier 12 + 4 × ordinal by a per-piece base,
                // so later metals get proportionally tougher armor.
                register(id + "_" + suffix, () -> new ArmorItem(ARMORS.get(id), type, new Item.Properties().durability(type.getDurability(12 + metal.ordinal() * 4))));
            }
            register(id + "_horse_armor", () -> new AnimalArmorItem(ARMORS.get(id), AnimalArmorItem.BodyType.EQUESTRIAN, true, new Item.Properties().stacksTo(1)));
            // Durability is 180 + 90 × ordinal, for example 180 at ordinal 0 and 360 at ordinal 2.
            register(id + "_shield", () -> new MetalShieldItem(new Item.Properties().durability(180 + metal.ordinal() * 90)));
            // Each metal gets two features: a vein keyed by the id string and a layered ore built
            // from the Metal itself.
            FEATURES.register(id + "_vein", () -> new VeinFeature(id));
            FEATURES.register(id + "_layered_ore", () -> new LayeredOreFeature(metal));
        }

        // Each nether resource gets a nether-sounding ore block and its item, a raw item, and a
        // feature registered under the ore id; the block and raw maps are keyed by the resource
        // name without the "_ore" suffix.
        for (String resource : List.of("ghast_tear", "glowstone_dust", "magma_cream", "blaze_rod")) {
            String oreId = resource + "_ore";
            DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(oreId, BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).requiresCorrectToolForDrops().strength(3.0F, 3.0F).sound(SoundType.NETHER_ORE));
            NETHER_RESOURCE_ORE_BLOCKS.put(resource, block);
            DeferredItem<BlockItem> blockItem = ITEMS.registerSimpleBlockItem(oreId, block);
            CATALOG.put(oreId, blockItem);
            DeferredItem<Item> raw = simple("raw_" + resource);
            NETHER_RAW_RESOURCES.put(resource, raw);
            FEATURES.register(oreId, () -> new NetherResourceOreFeature(resource));
        }

        // Quartz reuses the ore helper to get stone and deepslate ore blocks under "quartz_ore"
        // and "deepslate_quartz_ore"; it has no Metal entry, so none of the per-metal items exist
        // for it.
        ore("quartz", null);
        FEATURES.register("quartz_vein", () -> new VeinFeature("quartz"));
        FEATURES.register("lapis_vein", () -> new VeinFeature("lapis"));
        FEATURES.register("redstone_vein", () -> new VeinFeature("redstone"));
        FEATURES.register("solid_underground", SolidUndergroundFeature::new);
        FEATURES.register("surface_water_pocket", SurfaceWaterPocketFeature::new);
        FEATURES.register("great_caverns", CavernFeature::new);
        FEATURES.register("external_ore_veins", ExternalOreVeinFeature::new);
        FEATURES.register("coal_vein", () -> new VeinFeature("coal"));

        // These features are named "vanilla_<id>_vein" and construct VeinFeature with the second
        // argument true, unlike the single-argument vein features registered above.
        for (String id : List.of("coal", "copper", "iron", "gold", "redstone", "lapis", "diamond", "emerald", "nether_quartz", "nether_gold", "ancient_debris")) {
            FEATURES.register("vanilla_" + id + "_vein", () -> new VeinFeature(id, true));
        }

        // displayItems only runs when the tab's contents are built, after the registries have
        // filled, so the holders it reads resolve by then.
        ORES_TAB = TABS.register("ores", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.rangesmining.ores"))
                .icon(() -> new ItemStack(Items.RAW_COPPER))
                .displayItems((ctx, output) -> addOreAndMaterialItems(output))
                .build());

        EQUIPMENT_TAB = TABS.register("equipment", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.rangesmining.equipment"))
                .icon(() -> CATALOG.get("copper_pickaxe").get().getDefaultInstance())
                .displayItems((ctx, output) -> addEquipmentItems(output))
                .build());
    }

    /**
     * Registers a plain item, records it in CATALOG under the same name and returns the holder, so
     * callers can also store it in their own typed maps.
     */
    private static DeferredItem<Item> simple(String name) {
        DeferredItem<Item> holder = ITEMS.registerSimpleItem(name, new Item.Properties());
        CATALOG.put(name, holder);
        return holder;
    }

    /**
     * Returns nothing, so items registered here are reachable only through CATALOG by name.
     */
    private static void register(String name, Supplier<Item> item) {
        DeferredItem<Item> holder = ITEMS.register(name, item);
        CATALOG.put(name, holder);
    }

    /**
     * Creates a stone and a deepslate variant: the empty prefix gives stone color and sound with
     * hardness 3.0, while "deepslate_" gives deepslate color and sound with hardness 4.5, and both
     * have blast resistance 3.0 and need the correct tool.
     */
    private static void ore(String name, Metal metal) {
        for (String prefix : List.of("", "deepslate_")) {
            String id = prefix + name + "_ore";
            DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(id, BlockBehaviour.Properties.of().mapColor(prefix.isEmpty() ? MapColor.STONE : MapColor.DEEPSLATE).requiresCorrectToolForDrops().strength(prefix.isEmpty() ? 3.0F : 4.5F, 3.0F).sound(prefix.isEmpty() ? SoundType.STONE : SoundType.DEEPSLATE));
            ORES.put(id, block);
            DeferredItem<BlockItem> item = ITEMS.registerSimpleBlockItem(id, block);
            CATALOG.put(id, item);
        }
    }

    /**
     * Lists eight entries per metal in enum order, then the generic rock, quartz, the crystal, the
     * nether ore pairs and the vanilla coal, lapis and redstone items; the direct map lookups
     * throw if a key is absent, unlike acceptCatalog.
     */
    private static void addOreAndMaterialItems(CreativeModeTab.Output output) {
        for (Metal metal : Metal.values()) {
            output.accept(ORES.get(metal.id() + "_ore").get().asItem());
            output.accept(ORES.get("deepslate_" + metal.id() + "_ore").get().asItem());
            output.accept(SURFACE_ROCKS.get(metal.id()).get().asItem());
            output.accept(SURFACE_SAMPLES.get(metal.id()).get());
            output.accept(NUGGETS.get(metal.id()).get());
            output.accept(Metal.raw(metal));
            output.accept(Metal.ingot(metal));
            output.accept(METAL_BLOCKS.get(metal.id()).get().asItem());
        }
        output.accept(GENERIC_ORE_ROCK.get().asItem());
        output.accept(ORES.get("quartz_ore").get().asItem());
        output.accept(ORES.get("deepslate_quartz_ore").get().asItem());
        output.accept(Items.QUARTZ);
        output.accept(RESONANT_CRYSTAL.get());
        for (String resource : List.of("ghast_tear", "glowstone_dust", "magma_cream", "blaze_rod")) {
            output.accept(NETHER_RESOURCE_ORE_BLOCKS.get(resource).get().asItem());
            output.accept(NETHER_RAW_RESOURCES.get(resource).get());
        }
        output.accept(Items.COAL_ORE);
        output.accept(Items.DEEPSLATE_COAL_ORE);
        output.accept(Items.COAL);
        output.accept(Items.LAPIS_ORE);
        output.accept(Items.DEEPSLATE_LAPIS_ORE);
        output.accept(Items.LAPIS_LAZULI);
        output.accept(Items.REDSTONE_ORE);
        output.accept(Items.DEEPSLATE_REDSTONE_ORE);
        output.accept(Items.REDSTONE);
    }

    /**
     * Goes through acceptCatalog, so any id that was never registered is skipped instead of
     * failing the tab build.
     */
    private static void addEquipmentItems(CreativeModeTab.Output output) {
        acceptCatalog(output, "stone_prospecting_pick");
        for (Metal metal : Metal.values()) {
            String id = metal.id();
            acceptCatalog(output, id + "_prospecting_pick");
            acceptCatalog(output, id + "_pickaxe");
            acceptCatalog(output, id + "_hammer");
            acceptCatalog(output, id + "_axe");
            acceptCatalog(output, id + "_shovel");
            acceptCatalog(output, id + "_hoe");
            acceptCatalog(output, id + "_sword");
            acceptCatalog(output, id + "_shield");
            acceptCatalog(output, id + "_helmet");
            acceptCatalog(output, id + "_chestplate");
            acceptCatalog(output, id + "_leggings");
            acceptCatalog(output, id + "_boots");
            acceptCatalog(output, id + "_horse_armor");
        }
        output.accept(CAPE.get());
        acceptCatalog(output, "gear_customizer");
    }

    /**
     * A missing id yields null from the map, and the check turns that into a no-op.
     */
    private static void acceptCatalog(CreativeModeTab.Output output, String id) {
        DeferredItem<? extends Item> item = CATALOG.get(id);
        if (item != null) {
            output.accept(item.get());
        }
    }

    /**
     * The loader calls this with the mod event bus; each deferred register must be attached here
     * for its entries to be created when that registry fires.
     */
    public RangesMining(IEventBus bus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ATTACHMENTS.register(bus);
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ARMOR_MATERIALS.register(bus);
        FEATURES.register(bus);
        RECIPES.register(bus);
        LOOT_FILTERS.register(bus);
        BIOME_MODIFIERS.register(bus);
        TABS.register(bus);
        MENUS.register(bus);
        // Registering instances subscribes their non-static event handler methods on the game bus,
        // which is separate from the mod bus used above.
        NeoForge.EVENT_BUS.register(new MiningEvents());
        NeoForge.EVENT_BUS.register(new OreRecipeCompatibility());
        NeoForge.EVENT_BUS.register(new CapeEvents());
        NeoForge.EVENT_BUS.register(new MiningCommands());
        NeoForge.EVENT_BUS.register(OreRetrogen.INSTANCE);
        bus.addListener(CapePackets::register);
        bus.addListener(RangesMining::commonSetup);
        bus.addListener(RangesMining::filterDisabledCreativeItems);
    }

    /**
     * enqueueWork defers the initializer to run on the main thread after the parallel setup phase,
     * rather than on a setup worker thread.
     */
    private static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(ExternalOreConfig::initializeAtGameStartup);
    }

    /**
     * Merges parent and search entries into one set, then removes every stack MiningEvents.banned
     * rejects from both the tab and search views.
     */
    private static void filterDisabledCreativeItems(BuildCreativeModeTabContentsEvent event) {
        Set<ItemStack> entries = new HashSet<>(event.getParentEntries());
        entries.addAll(event.getSearchEntries());
        // Iterates over a separate copy, so calling event.remove does not alter the collection
        // being looped over.
        for (ItemStack stack : entries) {
            if (MiningEvents.banned(stack.getItem())) {
                event.remove(stack, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
            }
        }
    }
}
