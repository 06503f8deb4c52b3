// Stand-in for the game's table of layer definitions: the vanilla layers the stand-in's models use.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class LayerDefinitions {
    private static final CubeDeformation OUTER_ARMOR_DEFORMATION = new CubeDeformation(1.0F);
    private static final CubeDeformation INNER_ARMOR_DEFORMATION = new CubeDeformation(0.5F);

    /** A fresh table of the vanilla layers; EntityModelSet adds the ones registered by mods. */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        LayerDefinition outerArmor = LayerDefinition.create(HumanoidArmorModel.createBodyLayer(OUTER_ARMOR_DEFORMATION), 64, 32);
        LayerDefinition innerArmor = LayerDefinition.create(HumanoidArmorModel.createBodyLayer(INNER_ARMOR_DEFORMATION), 64, 32);
        roots.put(ModelLayers.ELYTRA, ElytraModel.createLayer());
        roots.put(ModelLayers.HORSE, LayerDefinition.create(HorseModel.createBodyMesh(CubeDeformation.NONE), 64, 64));
        roots.put(ModelLayers.HORSE_ARMOR, LayerDefinition.create(HorseModel.createBodyMesh(new CubeDeformation(0.1F)), 64, 64));
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        roots.put(ModelLayers.PLAYER_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.PLAYER_OUTER_ARMOR, outerArmor);
        roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
        roots.put(ModelLayers.PLAYER_SLIM_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.PLAYER_SLIM_OUTER_ARMOR, outerArmor);
        roots.put(ModelLayers.SHIELD, ShieldModel.createLayer());
        // Returns a mutable map and checks nothing, unlike the game, which returns an immutable
        // map and throws when a location in ModelLayers has no definition.
        return roots;
    }
}
