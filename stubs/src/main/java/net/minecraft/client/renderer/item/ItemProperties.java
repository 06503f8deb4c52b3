// Stand-in for the game's item properties: the property functions registered per item and the
// generic ones every item has, looked up by model overrides.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    /**
     * Both maps start empty in this stub, while the game fills them at class load with its
     * built-in properties, such as the bow's pull.
     */
    private static final Map<ResourceLocation, ItemPropertyFunction> GENERIC_PROPERTIES = new HashMap<>();
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();
    private static final ResourceLocation DAMAGED = ResourceLocation.withDefaultNamespace("damaged");
    private static final ResourceLocation DAMAGE = ResourceLocation.withDefaultNamespace("damage");
    private static final ClampedItemPropertyFunction PROPERTY_DAMAGED = (stack, level, entity, seed) -> stack.isDamaged() ? 1.0F : 0.0F;
    private static final ClampedItemPropertyFunction PROPERTY_DAMAGE = (stack, level, entity, seed) ->
            Mth.clamp((float) stack.getDamageValue() / (float) stack.getMaxDamage(), 0.0F, 1.0F);

    public static ItemPropertyFunction registerGeneric(ResourceLocation name, ItemPropertyFunction property) {
        GENERIC_PROPERTIES.put(name, property);
        return property;
    }

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
    }

    /** The stack's property of that name, or null when it has none. */
    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        if (stack.getMaxDamage() > 0) {
            if (DAMAGE.equals(name)) return PROPERTY_DAMAGE;
            if (DAMAGED.equals(name)) return PROPERTY_DAMAGED;
        }
        ItemPropertyFunction generic = GENERIC_PROPERTIES.get(name);
        if (generic != null) return generic;
        Map<ResourceLocation, ItemPropertyFunction> forItem = PROPERTIES.get(stack.getItem());
        return forItem == null ? null : forItem.get(name);
    }
}
