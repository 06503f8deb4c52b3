// Stand-in for the game's item overrides: models chosen by item property values (a bow's pull, a
// shield's blocking). The last override whose every predicate is met wins; EMPTY keeps the model.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemOverrides {
    public static final ItemOverrides EMPTY = new ItemOverrides();
    public static final float NO_OVERRIDE = Float.NEGATIVE_INFINITY;

    private final List<BakedOverride> overrides;
    private final List<ResourceLocation> properties;

    protected ItemOverrides() {
        this(List.of());
    }

    /** The overrides in the order the model lists them. */
    public ItemOverrides(List<BakedOverride> overrides) {
        List<BakedOverride> reversed = new ArrayList<>(overrides);
        java.util.Collections.reverse(reversed);
        this.overrides = List.copyOf(reversed);
        List<ResourceLocation> names = new ArrayList<>();
        for (BakedOverride override : overrides) {
            for (ResourceLocation name : override.predicates.keySet()) if (!names.contains(name)) names.add(name);
        }
        this.properties = List.copyOf(names);
    }

    /** The model to draw the stack with; null when the matching override's model is missing. */
    public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        if (overrides.isEmpty()) return model;
        float[] values = new float[properties.size()];
        for (int i = 0; i < values.length; i++) {
            ItemPropertyFunction function = ItemProperties.getProperty(stack, properties.get(i));
            values[i] = function != null ? function.call(stack, level, entity, seed) : NO_OVERRIDE;
        }
        for (BakedOverride override : overrides) {
            if (override.test(properties, values)) return override.model;
        }
        return model;
    }

    public static class BakedOverride {
        private final Map<ResourceLocation, Float> predicates;
        final BakedModel model;

        /** Each predicate is met when the property's value is at least the given one. */
        public BakedOverride(Map<ResourceLocation, Float> predicates, BakedModel model) {
            this.predicates = Map.copyOf(predicates);
            this.model = model;
        }

        boolean test(List<ResourceLocation> properties, float[] values) {
            for (Map.Entry<ResourceLocation, Float> predicate : predicates.entrySet()) {
                if (values[properties.indexOf(predicate.getKey())] < predicate.getValue()) return false;
            }
            return true;
        }
    }
}
