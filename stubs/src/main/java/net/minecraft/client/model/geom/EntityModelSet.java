// Stand-in for the game's entity model set: bakes model parts from the layer definitions, the
// vanilla ones and those the host registers for mods (the game gathers these through NeoForge's
// layer definition event).
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public class EntityModelSet implements PreparableReloadListener {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> REGISTERED = new LinkedHashMap<>();

    private Map<ModelLayerLocation, LayerDefinition> roots;

    /** Starts empty, as in the game; the definitions are built on the first reload or bake. */
    public EntityModelSet() {
    }

    /** A set over exactly these definitions. */
    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots = new LinkedHashMap<>(roots);
    }

    /** Adds (or replaces) a layer for every model set; the supplier is called when sets are (re)loaded. */
    public static synchronized void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        REGISTERED.put(layer, definition);
    }

    public static synchronized void registerLayerDefinitions(Map<ModelLayerLocation, LayerDefinition> definitions) {
        definitions.forEach((layer, definition) -> REGISTERED.put(layer, () -> definition));
    }

    /** The vanilla definitions with the registered ones over them. */
    public static synchronized Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = LayerDefinitions.createRoots();
        REGISTERED.forEach((layer, definition) -> roots.put(layer, definition.get()));
        return roots;
    }

    public ModelPart bakeLayer(ModelLayerLocation layer) {
        if (roots == null) roots = createRoots();
        LayerDefinition definition = roots.get(layer);
        if (definition == null) {
            // A layer registered after this set was loaded is picked up without a reload.
            Supplier<LayerDefinition> late;
            synchronized (EntityModelSet.class) {
                late = REGISTERED.get(layer);
            }
            if (late == null) throw new IllegalArgumentException("No model for layer " + layer);
            definition = late.get();
            roots.put(layer, definition);
        }
        return definition.bakeRoot();
    }

    public void onResourceManagerReload(ResourceManager manager) {
        roots = createRoots();
    }

    @Override
    public void reload(ResourceManager manager, ProfilerFiller profiler) {
        onResourceManagerReload(manager);
    }
}
