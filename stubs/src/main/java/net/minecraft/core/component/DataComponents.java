// Stand-in for the game's data component types: the ones the mod reads and the stack needs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99));
    /**
     * The game's codecs for max damage and damage accept only positive and only non-negative ints
     * respectively. Codec.INT here accepts any int.
     */
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", DyedItemColor.CODEC);
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", Codec.BOOL);
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = register("banner_patterns", BannerPatternLayers.CODEC);
    public static final DataComponentType<DyeColor> BASE_COLOR = register("base_color", DyeColor.CODEC);

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String id, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(id), DataComponentType.<T>builder().persistent(codec).build());
    }
}
