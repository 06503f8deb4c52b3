// Stand-in for NeoForge's model events: the baked models can be replaced before the bake is
// published, and listeners hear when it is done.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    protected ModelEvent() {}

    /** The baked models by location, open to change: what the listeners leave is what is used. */
    public static class ModifyBakingResult extends ModelEvent implements IModBusEvent {
        private final Map<ModelResourceLocation, BakedModel> models;

        public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) {
            this.models = models;
        }

        public Map<ModelResourceLocation, BakedModel> getModels() { return models; }
    }

    /** The finished bake; its models can be read, not changed. */
    public static class BakingCompleted extends ModelEvent implements IModBusEvent {
        private final Map<ModelResourceLocation, BakedModel> models;

        public BakingCompleted(Map<ModelResourceLocation, BakedModel> models) {
            this.models = Collections.unmodifiableMap(models);
        }

        public Map<ModelResourceLocation, BakedModel> getModels() { return models; }
    }
}
