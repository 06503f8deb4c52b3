// Stand-in for the game's elytra model: two wings hung from the shoulders, folded back at rest.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class ElytraModel<T extends LivingEntity> extends AgeableListModel<T> {
    private static final float REST_PITCH = (float) Math.PI / 12.0F;
    private static final float REST_ROLL = -(float) Math.PI / 12.0F;

    private final ModelPart rightWing;
    private final ModelPart leftWing;

    public ElytraModel(ModelPart root) {
        leftWing = root.getChild("left_wing");
        rightWing = root.getChild("right_wing");
    }

    /** Both wings on a 64x32 texture, the right one mirrored. */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation deformation = new CubeDeformation(1.0F);
        root.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(22, 0).addBox(-10.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F, deformation),
                PartPose.offsetAndRotation(5.0F, 0.0F, 0.0F, REST_PITCH, 0.0F, REST_ROLL));
        root.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(22, 0).mirror().addBox(0.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F, deformation),
                PartPose.offsetAndRotation(-5.0F, 0.0F, 0.0F, REST_PITCH, 0.0F, -REST_ROLL));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return List.of(leftWing, rightWing); }

    /**
     * The wings take their resting fold, the right one the mirror of the left. The game spreads
     * them while gliding and lowers them while crouching; the stand-in's living entities carry
     * neither state, so the wings stay folded.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        leftWing.y = 0.0F;
        leftWing.setRotation(REST_PITCH, 0.0F, REST_ROLL);
        rightWing.y = leftWing.y;
        rightWing.setRotation(leftWing.xRot, -leftWing.yRot, -leftWing.zRot);
    }
}
