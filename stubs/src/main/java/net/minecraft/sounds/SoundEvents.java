// Stand-in for the game's sound events: the ones the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = register("item.armor.equip_iron");
    public static final Holder<SoundEvent> ARMOR_EQUIP_GOLD = register("item.armor.equip_gold");
    public static final Holder<SoundEvent> ARMOR_EQUIP_DIAMOND = register("item.armor.equip_diamond");
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = register("item.armor.equip_netherite");

    private SoundEvents() {}

    private static Holder<SoundEvent> register(String id) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
        return BuiltInRegistries.SOUND_EVENT.wrapAsHolder(Registry.register(BuiltInRegistries.SOUND_EVENT, location, SoundEvent.createVariableRangeEvent(location)));
    }
}
