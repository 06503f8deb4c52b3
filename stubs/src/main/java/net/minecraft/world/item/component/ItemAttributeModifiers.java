// Stand-in for the game's attribute modifiers component: named amounts, such as attack damage.
package net.minecraft.world.item.component;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public record ItemAttributeModifiers(Map<String, Double> modifiers) {
    /** Not persistent: the modifiers come from the item, as with the game's tools. */
    public static final DataComponentType<ItemAttributeModifiers> COMPONENT = DataComponentType.<ItemAttributeModifiers>builder().build();

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final Map<String, Double> modifiers = new LinkedHashMap<>();

        public Builder add(String attribute, double amount) {
            modifiers.put(attribute, amount);
            return this;
        }

        public ItemAttributeModifiers build() { return new ItemAttributeModifiers(Map.copyOf(modifiers)); }
    }
}
