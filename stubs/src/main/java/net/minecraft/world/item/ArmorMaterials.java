// Stand-in for the game's vanilla armour materials, with the game's numbers.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Only iron, gold, diamond and netherite exist here; the game also defines leather, chainmail,
 * turtle and armadillo materials, with a dyeable layer for leather.
 */
public final class ArmorMaterials {
    public static final Holder<ArmorMaterial> IRON = register("iron", new int[] {2, 5, 6, 2, 5}, 9, SoundEvents.ARMOR_EQUIP_IRON, 0.0F, 0.0F, () -> Ingredient.of(Items.IRON_INGOT));
    public static final Holder<ArmorMaterial> GOLD = register("gold", new int[] {1, 3, 5, 2, 7}, 25, SoundEvents.ARMOR_EQUIP_GOLD, 0.0F, 0.0F, () -> Ingredient.of(Items.GOLD_INGOT));
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond", new int[] {3, 6, 8, 3, 11}, 10, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.0F, 0.0F, () -> Ingredient.of(Items.DIAMOND));
    public static final Holder<ArmorMaterial> NETHERITE = register("netherite", new int[] {3, 6, 8, 3, 19}, 15, SoundEvents.ARMOR_EQUIP_NETHERITE, 3.0F, 0.1F, () -> Ingredient.of(Items.NETHERITE_INGOT));

    private ArmorMaterials() {}

    /** Defense in the order boots, leggings, chestplate, helmet, body. */
    private static Holder<ArmorMaterial> register(String id, int[] defense, int enchantment, Holder<SoundEvent> sound, float toughness, float knockback, Supplier<Ingredient> repair) {
        EnumMap<ArmorItem.Type, Integer> map = new EnumMap<>(ArmorItem.Type.class);
        map.put(ArmorItem.Type.BOOTS, defense[0]);
        map.put(ArmorItem.Type.LEGGINGS, defense[1]);
        map.put(ArmorItem.Type.CHESTPLATE, defense[2]);
        map.put(ArmorItem.Type.HELMET, defense[3]);
        map.put(ArmorItem.Type.BODY, defense[4]);
        ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
        ArmorMaterial material = new ArmorMaterial(map, enchantment, sound, repair, List.of(new ArmorMaterial.Layer(location)), toughness, knockback);
        return BuiltInRegistries.ARMOR_MATERIAL.wrapAsHolder(Registry.register(BuiltInRegistries.ARMOR_MATERIAL, location, material));
    }
}
