// Stand-in for the game's built-in registries, plus the root registry that holds them all.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(Registry.ROOT_REGISTRY_NAME));
    public static final DefaultedRegistry<Block> BLOCK = registerDefaulted(Registries.BLOCK, "air");
    public static final DefaultedRegistry<Item> ITEM = registerDefaulted(Registries.ITEM, "air");
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = register(Registries.ARMOR_MATERIAL);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = register(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = register(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = register(Registries.ENTITY_TYPE);
    public static final Registry<Feature<?>> FEATURE = register(Registries.FEATURE);
    public static final Registry<PlacementModifierType<?>> PLACEMENT_MODIFIER_TYPE = register(Registries.PLACEMENT_MODIFIER_TYPE);
    public static final Registry<MenuType<?>> MENU = register(Registries.MENU);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = register(Registries.RECIPE_SERIALIZER);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = register(Registries.RECIPE_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = register(Registries.SOUND_EVENT);

    private BuiltInRegistries() {}

    /**
     * The game's BuiltInRegistries fills each registry in a bootstrap step and later freezes them.
     * This stub only creates empty registries and adds them to the root.
     */
    public static <T> MappedRegistry<T> register(ResourceKey<? extends Registry<T>> key) {
        return add(key, new MappedRegistry<>(key));
    }

    private static <T> DefaultedRegistry<T> registerDefaulted(ResourceKey<? extends Registry<T>> key, String defaultKey) {
        return add(key, new DefaultedRegistry<>(defaultKey, key));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <R extends Registry<?>> R add(ResourceKey<? extends Registry<?>> key, R registry) {
        REGISTRY.register((ResourceKey) ResourceKey.create(REGISTRY.key(), key.location()), registry);
        return registry;
    }

}
