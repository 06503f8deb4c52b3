// Stand-in for the game's horse model (all horse kinds): body with tail and saddle, a head group
// (neck, head, mane, mouth, ears, bridle), four legs and four longer-boned foal legs.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

/**
 * Posing runs in two calls: prepareMobModel sets the trot, the tail lift and which leg set shows,
 * then setupAnim turns the head group and hides the saddle and rein parts. Each call resets or
 * sets outright the parts it moves, so offsets such as the tail's added y and z do not pile up
 * across frames. The foal legs copy the adult legs only after these are posed.
 */
public class HorseModel<T extends AbstractHorse> extends AgeableListModel<T> {
    private static final float NECK_TILT = (float) Math.PI / 6.0F;
    private static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    protected final ModelPart body;
    protected final ModelPart headParts;
    private final ModelPart rightHindLeg;
    private final ModelPart leftHindLeg;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;
    private final ModelPart rightHindBabyLeg;
    private final ModelPart leftHindBabyLeg;
    private final ModelPart rightFrontBabyLeg;
    private final ModelPart leftFrontBabyLeg;
    private final ModelPart tail;
    private final ModelPart[] saddleParts;
    private final ModelPart[] ridingParts;

    public HorseModel(ModelPart root) {
        super(true, 16.2F, 1.36F, 2.7272F, 2.0F, 20.0F);
        body = root.getChild("body");
        headParts = root.getChild("head_parts");
        rightHindLeg = root.getChild("right_hind_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftFrontLeg = root.getChild("left_front_leg");
        rightHindBabyLeg = root.getChild("right_hind_baby_leg");
        leftHindBabyLeg = root.getChild("left_hind_baby_leg");
        rightFrontBabyLeg = root.getChild("right_front_baby_leg");
        leftFrontBabyLeg = root.getChild("left_front_baby_leg");
        tail = body.getChild("tail");
        saddleParts = new ModelPart[] {body.getChild("saddle"), headParts.getChild("left_saddle_mouth"), headParts.getChild("right_saddle_mouth"),
                headParts.getChild("head_saddle"), headParts.getChild("mouth_saddle_wrap")};
        ridingParts = new ModelPart[] {headParts.getChild("left_saddle_line"), headParts.getChild("right_saddle_line")};
    }

    /** The horse mesh on a 64x64 texture; the deformation grows every cube but the body, saddle and bridle. */
    public static MeshDefinition createBodyMesh(CubeDeformation deformation) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 32).addBox(-5.0F, -8.0F, -17.0F, 10.0F, 10.0F, 22.0F, new CubeDeformation(0.05F)), PartPose.offset(0.0F, 11.0F, 5.0F));
        PartDefinition head = root.addOrReplaceChild("head_parts", CubeListBuilder.create().texOffs(0, 35).addBox(-2.05F, -6.0F, -2.0F, 4.0F, 12.0F, 7.0F), PartPose.offsetAndRotation(0.0F, 4.0F, -12.0F, NECK_TILT, 0.0F, 0.0F));
        head.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 13).addBox(-3.0F, -11.0F, -2.0F, 6.0F, 5.0F, 7.0F, deformation), PartPose.ZERO);
        head.addOrReplaceChild("mane", CubeListBuilder.create().texOffs(56, 36).addBox(-1.0F, -11.0F, 5.01F, 2.0F, 16.0F, 2.0F, deformation), PartPose.ZERO);
        head.addOrReplaceChild("upper_mouth", CubeListBuilder.create().texOffs(0, 25).addBox(-2.0F, -11.0F, -7.0F, 4.0F, 5.0F, 5.0F, deformation), PartPose.ZERO);
        leg(root, "left_hind_leg", true, 4.0F, 7.0F, -1.0F, deformation);
        leg(root, "right_hind_leg", false, -4.0F, 7.0F, -1.0F, deformation);
        leg(root, "left_front_leg", true, 4.0F, -12.0F, -1.9F, deformation);
        leg(root, "right_front_leg", false, -4.0F, -12.0F, -1.9F, deformation);
        CubeDeformation foal = deformation.extend(0.0F, 5.5F, 0.0F);
        leg(root, "left_hind_baby_leg", true, 4.0F, 7.0F, -1.0F, foal);
        leg(root, "right_hind_baby_leg", false, -4.0F, 7.0F, -1.0F, foal);
        leg(root, "left_front_baby_leg", true, 4.0F, -12.0F, -1.9F, foal);
        leg(root, "right_front_baby_leg", false, -4.0F, -12.0F, -1.9F, foal);
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(42, 36).addBox(-1.5F, 0.0F, 0.0F, 3.0F, 14.0F, 4.0F, deformation), PartPose.offsetAndRotation(0.0F, -5.0F, 2.0F, NECK_TILT, 0.0F, 0.0F));
        body.addOrReplaceChild("saddle", CubeListBuilder.create().texOffs(26, 0).addBox(-5.0F, -8.0F, -9.0F, 10.0F, 9.0F, 9.0F, new CubeDeformation(0.5F)), PartPose.ZERO);
        head.addOrReplaceChild("left_saddle_mouth", CubeListBuilder.create().texOffs(29, 5).addBox(2.0F, -9.0F, -6.0F, 1.0F, 2.0F, 2.0F, deformation), PartPose.ZERO);
        head.addOrReplaceChild("right_saddle_mouth", CubeListBuilder.create().texOffs(29, 5).addBox(-3.0F, -9.0F, -6.0F, 1.0F, 2.0F, 2.0F, deformation), PartPose.ZERO);
        head.addOrReplaceChild("left_saddle_line", CubeListBuilder.create().texOffs(32, 2).addBox(3.1F, -6.0F, -8.0F, 0.0F, 3.0F, 16.0F), PartPose.rotation(-NECK_TILT, 0.0F, 0.0F));
        head.addOrReplaceChild("right_saddle_line", CubeListBuilder.create().texOffs(32, 2).addBox(-3.1F, -6.0F, -8.0F, 0.0F, 3.0F, 16.0F), PartPose.rotation(-NECK_TILT, 0.0F, 0.0F));
        head.addOrReplaceChild("head_saddle", CubeListBuilder.create().texOffs(1, 1).addBox(-3.0F, -11.0F, -1.9F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.22F)), PartPose.ZERO);
        head.addOrReplaceChild("mouth_saddle_wrap", CubeListBuilder.create().texOffs(19, 0).addBox(-2.0F, -11.0F, -4.0F, 4.0F, 5.0F, 2.0F, new CubeDeformation(0.2F)), PartPose.ZERO);
        head.addOrReplaceChild("left_ear", CubeListBuilder.create().texOffs(19, 16).addBox(0.55F, -13.0F, 4.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(-0.001F)), PartPose.ZERO);
        head.addOrReplaceChild("right_ear", CubeListBuilder.create().texOffs(19, 16).addBox(-2.55F, -13.0F, 4.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(-0.001F)), PartPose.ZERO);
        return mesh;
    }

    private static void leg(PartDefinition root, String name, boolean left, float x, float z, float boxZ, CubeDeformation deformation) {
        CubeListBuilder cubes = CubeListBuilder.create().texOffs(48, 21);
        if (left) cubes.mirror();
        root.addOrReplaceChild(name, cubes.addBox(left ? -3.0F : -1.0F, -1.01F, boxZ, 4.0F, 11.0F, 4.0F, deformation), PartPose.offset(x, 14.0F, z));
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(headParts); }

    @Override
    protected Iterable<ModelPart> bodyParts() {
        return List.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg, rightHindBabyLeg, leftHindBabyLeg, rightFrontBabyLeg, leftFrontBabyLeg);
    }

    /** Legs trot (each front leg in step with the opposite hind leg), the tail lifts and sways; foal legs stand in for adult ones when young. */
    @Override
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // The game's horse model also blends eating, rearing and mouth-opening from the horse's
        // state into this pose, moving head, body and legs; this stub poses only the trot and the
        // tail.
        super.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTick);
        float swing = Mth.cos(limbSwing * 0.6662F) * 0.8F * limbSwingAmount;
        leftFrontLeg.resetPose();
        rightFrontLeg.resetPose();
        leftHindLeg.resetPose();
        rightHindLeg.resetPose();
        leftFrontLeg.xRot = swing;
        rightHindLeg.xRot = swing;
        rightFrontLeg.xRot = -swing;
        leftHindLeg.xRot = -swing;
        tail.resetPose();
        tail.xRot = NECK_TILT + limbSwingAmount * 0.75F;
        tail.y += limbSwingAmount;
        tail.z += limbSwingAmount * 2.0F;
        tail.yRot = limbSwingAmount > 0.0F ? Mth.cos((entity.tickCount + partialTick) * 0.7F) * 0.2F * limbSwingAmount : 0.0F;
        copyLeg(rightHindBabyLeg, rightHindLeg);
        copyLeg(leftHindBabyLeg, leftHindLeg);
        copyLeg(rightFrontBabyLeg, rightFrontLeg);
        copyLeg(leftFrontBabyLeg, leftFrontLeg);
    }

    private void copyLeg(ModelPart babyLeg, ModelPart leg) {
        babyLeg.copyFrom(leg);
        babyLeg.visible = young;
        leg.visible = !young;
    }

    /** The head group follows the look angles from its resting neck tilt; the stand-in's horses carry no saddle, so saddle and reins stay hidden. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        headParts.resetPose();
        headParts.xRot = NECK_TILT + Mth.clamp(headPitch, -90.0F, 90.0F) * DEG_TO_RAD;
        headParts.yRot = Mth.clamp(netHeadYaw, -20.0F, 20.0F) * DEG_TO_RAD;
        body.y = 11.0F;
        for (ModelPart part : saddleParts) part.visible = false;
        for (ModelPart part : ridingParts) part.visible = false;
    }
}
