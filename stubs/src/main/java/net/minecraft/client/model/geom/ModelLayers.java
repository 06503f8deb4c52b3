// Stand-in for the game's list of model layers: the vanilla layers the stand-in's models use.
package net.minecraft.client.model.geom;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    private static final String DEFAULT_LAYER = "main";
    private static final Set<ModelLayerLocation> ALL_MODELS = new LinkedHashSet<>();

    public static final ModelLayerLocation ELYTRA = register("elytra");
    public static final ModelLayerLocation HORSE = register("horse");
    public static final ModelLayerLocation HORSE_ARMOR = register("horse_armor");
    public static final ModelLayerLocation PLAYER = register("player");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = registerInnerArmor("player");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = registerOuterArmor("player");
    public static final ModelLayerLocation PLAYER_SLIM = register("player_slim");
    public static final ModelLayerLocation PLAYER_SLIM_INNER_ARMOR = registerInnerArmor("player_slim");
    public static final ModelLayerLocation PLAYER_SLIM_OUTER_ARMOR = registerOuterArmor("player_slim");
    public static final ModelLayerLocation SHIELD = register("shield");

    private static ModelLayerLocation register(String path) { return register(path, DEFAULT_LAYER); }

    private static ModelLayerLocation register(String path, String layer) {
        ModelLayerLocation location = new ModelLayerLocation(ResourceLocation.withDefaultNamespace(path), layer);
        if (!ALL_MODELS.add(location)) throw new IllegalStateException("Duplicate registration for " + location);
        return location;
    }

    private static ModelLayerLocation registerInnerArmor(String path) { return register(path, "inner_armor"); }

    private static ModelLayerLocation registerOuterArmor(String path) { return register(path, "outer_armor"); }

    /**
     * In this stub the stream holds only the ten layers registered above, while the game's class
     * registers many more, so code that walks every known layer sees far fewer here.
     */
    public static Stream<ModelLayerLocation> getKnownLocations() { return ALL_MODELS.stream(); }
}
