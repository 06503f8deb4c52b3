// Stand-in for the game's humanoid model: head, hat, body, two arms and two legs, posed for
// walking, riding, crouching, held items and the attack swing.
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * setupAnim layers the pose in order: head, walk swing, riding, held-item arm poses, attack swing,
 * crouch and idle arm sway, each step adjusting rotations the earlier ones wrote, then the hat
 * copies the head. Arm x and z are reset first because the attack swing moves them, and the
 * non-crouching branch puts the crouch offsets back. Unlike the game's model, this stub has no
 * swimming or gliding pose.
 */
public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> {
    public static final float OVERLAY_SCALE = 0.25F;
    public static final float HAT_OVERLAY_SCALE = 0.5F;
    public static final float LEGGINGS_OVERLAY_SCALE = -0.1F;
    private static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public boolean crouching;
    /**
     * Never read here; in the game it blends the head and limbs toward the swimming pose.
     */
    public float swimAmount;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::entityCutoutNoCull);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType, true, 16.0F, 0.0F, 2.0F, 2.0F, 24.0F);
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /** The humanoid mesh on a 64x32 (or 64x64) texture; yOffset moves every part down. */
    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(32, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation.extend(HAT_OVERLAY_SCALE)), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(-5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(-1.9F, 12.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(head); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return List.of(body, rightArm, leftArm, rightLeg, leftLeg, hat); }

    public ModelPart getHead() { return head; }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * DEG_TO_RAD;
        head.xRot = headPitch * DEG_TO_RAD;
        body.yRot = 0.0F;
        rightArm.setPos(-5.0F, rightArm.y, 0.0F);
        leftArm.setPos(5.0F, leftArm.y, 0.0F);
        // Walking: arms and legs swing in opposite phase.
        float stride = limbSwing * 0.6662F;
        rightArm.setRotation(Mth.cos(stride + (float) Math.PI) * limbSwingAmount, 0.0F, 0.0F);
        leftArm.setRotation(Mth.cos(stride) * limbSwingAmount, 0.0F, 0.0F);
        rightLeg.setRotation(Mth.cos(stride) * 1.4F * limbSwingAmount, 0.0F, 0.0F);
        leftLeg.setRotation(Mth.cos(stride + (float) Math.PI) * 1.4F * limbSwingAmount, 0.0F, 0.0F);
        if (riding) {
            rightArm.xRot -= (float) Math.PI / 5.0F;
            leftArm.xRot -= (float) Math.PI / 5.0F;
            rightLeg.setRotation(-1.4137167F, (float) Math.PI / 10.0F, 0.07853982F);
            leftLeg.setRotation(-1.4137167F, -(float) Math.PI / 10.0F, -0.07853982F);
        }
        // In the game a two-handed pose such as a drawn bow poses both arms and overrides the
        // other hand's pose; here each arm takes only its own.
        poseArm(rightArm, rightArmPose, true);
        poseArm(leftArm, leftArmPose, false);
        setupAttackAnimation();
        if (crouching) {
            body.xRot = 0.5F;
            rightArm.xRot += 0.4F;
            leftArm.xRot += 0.4F;
            rightLeg.z = 4.0F;
            leftLeg.z = 4.0F;
            rightLeg.y = 12.2F;
            leftLeg.y = 12.2F;
            head.y = 4.2F;
            body.y = 3.2F;
            rightArm.y = 5.2F;
            leftArm.y = 5.2F;
        } else {
            body.xRot = 0.0F;
            rightLeg.z = 0.0F;
            leftLeg.z = 0.0F;
            rightLeg.y = 12.0F;
            leftLeg.y = 12.0F;
            head.y = 0.0F;
            body.y = 0.0F;
            rightArm.y = 2.0F;
            leftArm.y = 2.0F;
        }
        // Idle breathing sway of free arms.
        if (rightArmPose != ArmPose.SPYGLASS) bob(rightArm, ageInTicks, 1.0F);
        if (leftArmPose != ArmPose.SPYGLASS) bob(leftArm, ageInTicks, -1.0F);
        hat.copyFrom(head);
    }

    private void poseArm(ModelPart arm, ArmPose pose, boolean right) {
        float side = right ? 1.0F : -1.0F;
        switch (pose) {
            case EMPTY -> { }
            case ITEM -> arm.xRot = arm.xRot * 0.5F - (float) Math.PI / 10.0F;
            case BLOCK -> {
                arm.xRot = arm.xRot * 0.5F - 0.9424779F;
                arm.yRot = -side * (float) Math.PI / 6.0F;
            }
            case THROW_SPEAR -> {
                arm.xRot = arm.xRot * 0.5F - (float) Math.PI;
                arm.yRot = 0.0F;
            }
            // The game poses crossbow holding and charging with their own animations; this stub
            // aims all three like a bow.
            case BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE -> {
                arm.xRot = head.xRot - (float) Math.PI / 2.0F;
                arm.yRot = head.yRot - side * 0.1F + (right ? 0.0F : 0.4F);
            }
            case SPYGLASS -> {
                arm.xRot = Mth.clamp(head.xRot - 1.9198622F - (crouching ? 0.2617994F : 0.0F), -2.4F, 3.3F);
                arm.yRot = head.yRot - side * 0.2617994F;
            }
            case TOOT_HORN -> {
                arm.xRot = Mth.clamp(head.xRot, -1.2F, 1.2F) - 1.4835298F;
                arm.yRot = head.yRot - side * (float) Math.PI / 6.0F;
            }
            case BRUSH -> {
                arm.xRot = arm.xRot * 0.5F - (float) Math.PI / 5.0F;
                arm.yRot = 0.0F;
            }
        }
    }

    /** The main (right) arm swings down across the body while the body twists with it. */
    private void setupAttackAnimation() {
        // The game swings whichever arm the entity attacks with, the left for a left-handed one;
        // this stub always swings the right.
        if (attackTime <= 0.0F) return;
        body.yRot = Mth.sin(Mth.sqrt(attackTime) * ((float) Math.PI * 2.0F)) * 0.2F;
        rightArm.z = Mth.sin(body.yRot) * 5.0F;
        rightArm.x = -Mth.cos(body.yRot) * 5.0F;
        leftArm.z = -Mth.sin(body.yRot) * 5.0F;
        leftArm.x = Mth.cos(body.yRot) * 5.0F;
        rightArm.yRot += body.yRot;
        leftArm.yRot += body.yRot;
        leftArm.xRot += body.yRot;
        float eased = 1.0F - attackTime;
        eased = 1.0F - eased * eased * eased * eased;
        float lift = Mth.sin(attackTime * (float) Math.PI) * -(head.xRot - 0.7F) * 0.75F;
        rightArm.xRot -= Mth.sin(eased * (float) Math.PI) * 1.2F + lift;
        rightArm.yRot += body.yRot * 2.0F;
        rightArm.zRot += Mth.sin(attackTime * (float) Math.PI) * -0.4F;
    }

    private static void bob(ModelPart arm, float ageInTicks, float side) {
        arm.zRot += side * (Mth.cos(ageInTicks * 0.09F) * 0.05F + 0.05F);
        arm.xRot += side * Mth.sin(ageInTicks * 0.067F) * 0.05F;
    }

    public void copyPropertiesTo(HumanoidModel<T> model) {
        super.copyPropertiesTo(model);
        model.leftArmPose = leftArmPose;
        model.rightArmPose = rightArmPose;
        model.crouching = crouching;
        model.head.copyFrom(head);
        model.hat.copyFrom(hat);
        model.body.copyFrom(body);
        model.rightArm.copyFrom(rightArm);
        model.leftArm.copyFrom(leftArm);
        model.rightLeg.copyFrom(rightLeg);
        model.leftLeg.copyFrom(leftLeg);
    }

    public void setAllVisible(boolean visible) {
        head.visible = visible;
        hat.visible = visible;
        body.visible = visible;
        rightArm.visible = visible;
        leftArm.visible = visible;
        rightLeg.visible = visible;
        leftLeg.visible = visible;
    }

    public enum ArmPose {
        EMPTY(false),
        ITEM(false),
        BLOCK(false),
        BOW_AND_ARROW(true),
        THROW_SPEAR(false),
        CROSSBOW_CHARGE(true),
        CROSSBOW_HOLD(true),
        SPYGLASS(false),
        TOOT_HORN(false),
        BRUSH(false);

        private final boolean twoHanded;

        ArmPose(boolean twoHanded) {
            this.twoHanded = twoHanded;
        }

        public boolean isTwoHanded() { return twoHanded; }
    }
}
