/*
 * Builds and draws a multi-piece armour model on top of the vanilla humanoid armour mesh. The
 * static create methods inflate the base body layer for a slot and attach extra named cubes to the
 * head, body, arm and leg bones. Which cubes appear and how large they are comes from an
 * ArmorShape chosen by metal and adjusted by style and shoulder choice. At draw time
 * withAppearance must first supply the worn stack, which is kept as instance state. If that
 * stack's customization data carries any component tint key, each group of named children is drawn
 * with its own colour; otherwise the superclass draws everything with the incoming colour.
 */
package com.zalletec.rangesmining;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.NoSuchElementException;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Bones keep their poses from the superclass; only their named children carry geometry, because
 * the constructor suppresses each bone's own cubes.
 */
public class VoxelArmorModel<T extends LivingEntity> extends HumanoidArmorModel<T> {
    /**
     * Starting as EMPTY means hasComponentTints answers false, so rendering takes the plain
     * superclass path until a stack is supplied.
     */
    private ItemStack appearance = ItemStack.EMPTY;

    /**
     * The stack is stored as given, without a null check, and replaces the previous one; returning
     * this lets the caller chain straight into the render call.
     */
    public VoxelArmorModel<T> withAppearance(ItemStack stack) { appearance = stack; return this; }

    /**
     * Only the key names matter, not their values: one key with any of the three prefixes switches
     * the whole model to per-component colouring, and an empty stack short-circuits to false.
     */
    private boolean hasComponentTints() {
        if (appearance.isEmpty()) return false;
        CompoundTag tag = GearCustomization.data(appearance);
        for (String key : tag.getAllKeys()) {
            if (key.startsWith("rm_component_dye_") || key.startsWith("rm_component_color_") || key.startsWith("rm_part_color_")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Without tint keys the superclass draws all bones with one shared colour; the bones' own
        // cubes stay hidden by skipDraw, so only the added children show.
        if (!hasComponentTints()) { super.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay, color); return; }
        // Each call pairs a bone with a component name and the child parts that belong to it; the
        // names must match those given in the build methods, or the part is silently skipped.
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, head, "helmet", "rm_crown_top", "rm_helmet_back", "rm_helmet_sides", "rm_brow", "rm_temples", "rm_neck_guard", "rm_cheeks", "rm_nasal", "rm_crest", "rm_crown_fins");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, body, "chest", "rm_upper_chest", "rm_breastplate", "rm_ab_plate", "rm_pec_edges", "rm_chest_ridge", "rm_back_upper", "rm_back_lower", "rm_back_spine", "rm_collar");
        // The belt is built in buildChest but coloured as its own component, separate from the
        // chest plates on the same bone.
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, body, "belt", "rm_belt");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, body, "tasset", "rm_fauld_front", "rm_fauld_back", "rm_fauld_sides", "rm_tassets");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, rightArm, "shoulder_right", "rm_pauldron_r", "rm_choice_spike_r", "rm_pauldron_outer_r");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, leftArm, "shoulder_left", "rm_pauldron_l", "rm_choice_spike_l", "rm_pauldron_outer_l");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, rightArm, "gauntlet_right", "rm_bracer_r", "rm_cuff_r");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, leftArm, "gauntlet_left", "rm_bracer_l", "rm_cuff_l");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, rightLeg, "thigh_right", "rm_thigh_r", "rm_knee_r");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, leftLeg, "thigh_left", "rm_thigh_l", "rm_knee_l");
        // The item's registry path picks the lower-leg component name: a path ending in "_boots",
        // such as "iron_boots", gives "boot_right" and "boot_left", and any other path gives
        // "greave_right" and "greave_left".
        String boot = BuiltInRegistries.ITEM.getKey(appearance.getItem()).getPath().endsWith("_boots") ? "boot" : "greave";
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, rightLeg, boot + "_right", "rm_shin_r", "rm_ankle_r", "rm_toe_r");
        renderChildren(poseStack, vertexConsumer, packedLight, packedOverlay, color, leftLeg, boot + "_left", "rm_shin_l", "rm_ankle_l", "rm_toe_l");
    }

    /**
     * Draws the listed children of one bone in that bone's space, all in the colour resolved for
     * the component.
     */
    private void renderChildren(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int defaultColor, ModelPart bone, String component, String... children) {
        // The colour comes from GearCustomization for this component and the "tint0" layer.
        int rgb = GearCustomization.tintedComponentColor(appearance, component, "tint0");
        // OR-ing forces the alpha byte to FF whatever rgb holds, so for example 0x3366CC becomes
        // 0xFF3366CC and the part is drawn opaque.
        int color = 0xFF000000 | rgb;
        // Applying the bone's transform here is required because the child is rendered directly
        // rather than through the bone, so it would otherwise sit at the model origin.
        poseStack.pushPose(); bone.translateAndRotate(poseStack);
        // Parts missing for the current metal/style are skipped.
        for (String child : children) try { bone.getChild(child).render(poseStack, vertexConsumer, packedLight, packedOverlay, color); } catch (NoSuchElementException ignored) { }
        // Must pair with the push above; without it the next group would inherit this bone's
        // transform.
        poseStack.popPose();
    }

    /**
     * The root must carry the standard humanoid bones, since the superclass constructor looks them
     * up.
     */
    public VoxelArmorModel(ModelPart root) {
        super(root);
        // skipDraw hides only each bone's own cubes and leaves its children drawable, while hat is
        // made fully invisible so neither it nor its children render.
        head.skipDraw = true; hat.visible = false; body.skipDraw = true;
        rightArm.skipDraw = true; leftArm.skipDraw = true; rightLeg.skipDraw = true; leftLeg.skipDraw = true;
    }

    /**
     * Style 0 falls through to the default branch of withStyle and leaves the metal's shape
     * unchanged.
     */
    public static LayerDefinition create(Metal metal, EquipmentSlot slot) {
        return create(metal, slot, 0);
    }

    /**
     * "shoulder_pauldron" contains none of the keywords that addPauldron tests, so the shoulder
     * gets the plain width and height.
     */
    public static LayerDefinition create(Metal metal, EquipmentSlot slot, int baseStyle) {
        return create(metal, slot, baseStyle, "shoulder_pauldron");
    }

    public static LayerDefinition create(Metal metal, EquipmentSlot slot, int baseStyle, String shoulderChoice) {
        // The deformation inflates the base humanoid cubes, for example 0.32 for leggings, so the
        // vanilla armour shell stays slightly inside or outside the added plates depending on
        // slot.
        float inflate = switch (slot) { case LEGS -> 0.32F; case FEET -> 0.42F; default -> 0.5F; };
        MeshDefinition mesh = HumanoidArmorModel.createBodyLayer(new CubeDeformation(inflate));
        PartDefinition root = mesh.getRoot();
        ArmorShape shape = ArmorShape.forMetal(metal).withStyle(baseStyle);
        // Only the bones relevant to the slot receive extra children; any other slot returns the
        // base mesh alone.
        switch (slot) {
            case HEAD -> buildHelmet(root.getChild("head"), shape);
            case CHEST -> buildChest(root.getChild("body"), root.getChild("right_arm"), root.getChild("left_arm"), shape, shoulderChoice);
            case LEGS -> buildLeggings(root.getChild("body"), root.getChild("right_leg"), root.getChild("left_leg"), shape);
            case FEET -> buildBoots(root.getChild("right_leg"), root.getChild("left_leg"), shape);
            default -> { }
        }
        // The 128 by 64 texture leaves room for the added parts, whose texture offsets start at u
        // 64.
        return LayerDefinition.create(mesh, 128, 64);
    }

    /**
     * Every child here is listed under "helmet" in renderToBuffer; the flag-gated parts exist only
     * when the shape enables them.
     */
    private static void buildHelmet(PartDefinition head, ArmorShape shape) {
        head.addOrReplaceChild("rm_crown_top", CubeListBuilder.create().texOffs(64, 0).addBox(-3.75F, -8.45F, -3.65F, 7.5F, 0.85F, 7.1F), PartPose.ZERO);
        head.addOrReplaceChild("rm_helmet_back", CubeListBuilder.create().texOffs(84, 0).addBox(-3.72F, -7.55F, 3.35F, 7.44F, 5.2F, 0.72F), PartPose.ZERO);
        head.addOrReplaceChild("rm_helmet_sides", CubeListBuilder.create().texOffs(104, 0).addBox(-4.12F, -7.45F, -3.55F, 0.72F, 5.1F, 6.9F).addBox(3.4F, -7.45F, -3.55F, 0.72F, 5.1F, 6.9F), PartPose.ZERO);
        head.addOrReplaceChild("rm_brow", CubeListBuilder.create().texOffs(64, 0).addBox(-4.2F, -7.15F, -4.78F, 8.4F, 1.1F, 0.46F), PartPose.ZERO);
        head.addOrReplaceChild("rm_temples", CubeListBuilder.create().texOffs(64, 4).addBox(-4.48F, -6.2F, -4.55F, 0.75F, 3.85F, 1.1F).addBox(3.73F, -6.2F, -4.55F, 0.75F, 3.85F, 1.1F), PartPose.ZERO);
        head.addOrReplaceChild("rm_neck_guard", CubeListBuilder.create().texOffs(80, 4).addBox(-3.75F, -2.35F, 3.72F, 7.5F, 1.55F, 0.78F), PartPose.ZERO);
        if (shape.cheekGuards) head.addOrReplaceChild("rm_cheeks", CubeListBuilder.create().texOffs(96, 0).addBox(-4.28F, -4.9F, -4.78F, 0.82F, 3.05F, 0.82F).addBox(3.46F, -4.9F, -4.78F, 0.82F, 3.05F, 0.82F), PartPose.ZERO);
        if (shape.nasalGuard) head.addOrReplaceChild("rm_nasal", CubeListBuilder.create().texOffs(104, 0).addBox(-0.38F, -6.2F, -5.02F, 0.76F, 3.1F, 0.42F), PartPose.ZERO);
        // The crest is centred on x and stacked on top of the crown, with its top at -8.62 minus
        // its height. For GOLD, with height 1.00 and width 1.45, it spans x -0.725 to 0.725 and y
        // -9.62 to -8.62. Heights of 0.05 or less add no crest.
        if (shape.crestHeight > 0.05F) head.addOrReplaceChild("rm_crest", CubeListBuilder.create().texOffs(108, 0).addBox(-shape.crestWidth / 2.0F, -8.62F - shape.crestHeight, -0.82F, shape.crestWidth, shape.crestHeight, 1.64F), PartPose.ZERO);
        if (shape.crownFins) head.addOrReplaceChild("rm_crown_fins", CubeListBuilder.create().texOffs(112, 8).addBox(-4.34F, -8.7F, -1.15F, 0.65F, 1.6F, 2.3F).addBox(3.69F, -8.7F, -1.15F, 0.65F, 1.6F, 2.3F), PartPose.ZERO);
    }

    private static void buildChest(PartDefinition body, PartDefinition rightArm, PartDefinition leftArm, ArmorShape shape, String shoulderChoice) {
        // plateDepth thickens the front and back plates; the ridge and spine below are shifted by
        // the same amount so they stay on the outer surface.
        float depth = shape.plateDepth;
        body.addOrReplaceChild("rm_upper_chest", CubeListBuilder.create().texOffs(64, 16).addBox(-3.65F, 0.1F, -2.86F, 7.3F, 1.85F, 0.34F + depth), PartPose.ZERO);
        body.addOrReplaceChild("rm_breastplate", CubeListBuilder.create().texOffs(64, 22).addBox(-3.35F, 1.95F, -3.04F, 6.7F, 3.1F, 0.50F + depth), PartPose.ZERO);
        body.addOrReplaceChild("rm_ab_plate", CubeListBuilder.create().texOffs(64, 30).addBox(-3.05F, 5.1F, -2.93F, 6.1F, 1.85F, 0.38F + depth), PartPose.ZERO);
        body.addOrReplaceChild("rm_pec_edges", CubeListBuilder.create().texOffs(88, 30).addBox(-3.7F, 1.35F, -3.10F, 0.55F, 4.7F, 0.34F).addBox(3.15F, 1.35F, -3.10F, 0.55F, 4.7F, 0.34F), PartPose.ZERO);
        // The ridge starts at z -3.30 minus depth, so it moves forward exactly as far as the
        // thickened plates extend.
        if (shape.centerRidge) body.addOrReplaceChild("rm_chest_ridge", CubeListBuilder.create().texOffs(84, 30).addBox(-0.48F, 0.55F, -3.30F - depth, 0.96F, 6.55F, 0.34F), PartPose.ZERO);
        body.addOrReplaceChild("rm_back_upper", CubeListBuilder.create().texOffs(88, 16).addBox(-3.70F, 0.15F, 2.55F, 7.4F, 3.25F, 0.42F + depth), PartPose.ZERO);
        body.addOrReplaceChild("rm_back_lower", CubeListBuilder.create().texOffs(88, 24).addBox(-3.35F, 3.35F, 2.58F, 6.7F, 3.85F, 0.36F + depth), PartPose.ZERO);
        // The spine starts at z 2.96 plus depth, moving back with the thickened back plates.
        body.addOrReplaceChild("rm_back_spine", CubeListBuilder.create().texOffs(108, 16).addBox(-0.48F, 0.35F, 2.96F + depth, 0.96F, 6.25F, 0.34F), PartPose.ZERO);
        if (shape.collar) body.addOrReplaceChild("rm_collar", CubeListBuilder.create().texOffs(96, 8).addBox(-3.95F, -0.35F, -2.84F, 7.9F, 1.25F, 5.68F), PartPose.ZERO);
        if (shape.belt) body.addOrReplaceChild("rm_belt", CubeListBuilder.create().texOffs(64, 36).addBox(-4.02F, 7.72F, -2.50F, 8.04F, 1.08F, 5.0F), PartPose.ZERO);
        // Pauldrons use texture u 64 and bracers u 96; the left and right calls differ only in the
        // flag that selects mirrored positions and the _l or _r name suffix.
        addPauldron(rightArm, false, shape, 64, shoulderChoice);
        addPauldron(leftArm, true, shape, 64, shoulderChoice);
        addBracer(rightArm, false, shape, 96);
        addBracer(leftArm, true, shape, 96);
    }

    private static void addPauldron(PartDefinition arm, boolean left, ArmorShape shape, int u, String choice) {
        // Keywords are matched as substrings anywhere in the choice, so a name containing "dragon"
        // counts as spiked; if both a spiked and a light keyword appear, spiked wins.
        boolean spiked = choice.contains("spiked") || choice.contains("horned") || choice.contains("dragon") || choice.contains("samurai");
        boolean light = choice.contains("leather") || choice.contains("cap") || choice.contains("epaulet");
        // For IRON, with shoulderWidth 0.24, a spiked choice gives 0.12 + 0.24 + 0.60 = 0.96, and
        // a light one gives 0.12 + 0.24 - 0.18 = 0.18.
        float width = 0.12F + shape.shoulderWidth + (spiked ? 0.60F : light ? -0.18F : 0.0F);
        // The height is 1.90, 0.90 or 1.20 depending on the choice, plus the metal's shoulderDrop;
        // for IRON spiked, 1.90 + 0.08 = 1.98.
        float outerHeight = (spiked ? 1.90F : light ? 0.90F : 1.20F) + shape.shoulderDrop;
        // Pauldron is centred on the arm, at x plus or minus 1 like the bracer.
        float x = (left ? 1.0F : -1.0F) - (3.65F + width * 2.0F) / 2.0F;
        // Width is widened by width on each side, so IRON spiked is 3.65 + 1.92 = 5.57 wide,
        // starting at x -3.785 on the right arm.
        arm.addOrReplaceChild(left ? "rm_pauldron_l" : "rm_pauldron_r", CubeListBuilder.create().texOffs(u, 42).addBox(x, -2.10F, -2.28F, 3.65F + width * 2.0F, outerHeight, 4.56F), PartPose.ZERO);
        // The spike uses a different keyword set from the width rule: "bone" gets a spike without
        // spiked bulk, and "samurai" gets bulk without a spike. Left and right spikes mirror about
        // x 0, spanning 1.45 to 2.45 and -2.45 to -1.45.
        if (choice.contains("spiked") || choice.contains("horned") || choice.contains("dragon") || choice.contains("bone")) arm.addOrReplaceChild(left ? "rm_choice_spike_l" : "rm_choice_spike_r", CubeListBuilder.create().texOffs(u, 48).addBox(left ? 1.45F : -2.45F, -4.15F, -0.42F, 1.0F, 2.25F, 0.84F), PartPose.ZERO);
        // The outer shoulder layer comes either from the metal and style flag or from the samurai
        // and dragon choices, and samples texture u 16 to the right of the pauldron.
        if (shape.layeredShoulders || choice.contains("samurai") || choice.contains("dragon")) {
            arm.addOrReplaceChild(left ? "rm_pauldron_outer_l" : "rm_pauldron_outer_r", CubeListBuilder.create().texOffs(u + 16, 42).addBox(left ? 1.45F : -2.30F, -1.25F, -2.38F, 0.85F, 2.2F, 4.76F), PartPose.ZERO);
        }
    }

    private static void addBracer(PartDefinition arm, boolean left, ArmorShape shape, int u) {
        // The bracer is centred on x plus or minus 1 and on z 0, so the 4.16 wide box spans x
        // -3.08 to 1.08 on the right arm.
        float x = left ? 1.0F : -1.0F;
        float width = 4.16F;
        arm.addOrReplaceChild(left ? "rm_bracer_l" : "rm_bracer_r", CubeListBuilder.create().texOffs(u, 34).addBox(x - width / 2.0F, 5.75F, -width / 2.0F, width, 3.05F, width), PartPose.ZERO);
        // With gauntlets enabled the cuff grows from 4.08 to 4.36, overhanging the 4.16 bracer by
        // 0.10 on each side instead of sitting 0.04 inside it.
        float gauntlet = shape.gauntlets ? 4.36F : 4.08F;
        arm.addOrReplaceChild(left ? "rm_cuff_l" : "rm_cuff_r", CubeListBuilder.create().texOffs(100, 34).addBox(x - gauntlet / 2.0F, 8.35F, -gauntlet / 2.0F, gauntlet, 1.65F, gauntlet), PartPose.ZERO);
    }

    /**
     * The faulds hang on the body bone and the thighs on the leg bones, matching the "tasset" and
     * "thigh_*" groups in renderToBuffer.
     */
    private static void buildLeggings(PartDefinition body, PartDefinition rightLeg, PartDefinition leftLeg, ArmorShape shape) {
        body.addOrReplaceChild("rm_fauld_front", CubeListBuilder.create().texOffs(64, 48).addBox(-3.85F, 8.15F, -2.68F, 7.7F, 2.15F, 0.48F), PartPose.ZERO);
        body.addOrReplaceChild("rm_fauld_back", CubeListBuilder.create().texOffs(84, 48).addBox(-3.75F, 8.15F, 2.20F, 7.5F, 2.05F, 0.46F), PartPose.ZERO);
        if (shape.sideFaulds) body.addOrReplaceChild("rm_fauld_sides", CubeListBuilder.create().texOffs(104, 48).addBox(-4.30F, 8.05F, -2.20F, 0.72F, 2.65F, 4.4F).addBox(3.58F, 8.05F, -2.20F, 0.72F, 2.65F, 4.4F), PartPose.ZERO);
        if (shape.tassets) body.addOrReplaceChild("rm_tassets", CubeListBuilder.create().texOffs(112, 42).addBox(-3.25F, 9.15F, -2.82F, 2.45F, 3.35F, 0.62F).addBox(0.80F, 9.15F, -2.82F, 2.45F, 3.35F, 0.62F), PartPose.ZERO);
        addThigh(rightLeg, "r", shape, 64);
        addThigh(leftLeg, "l", shape, 64);
    }

    private static void addThigh(PartDefinition leg, String side, ArmorShape shape, int u) {
        // Thigh plates thicken backwards from a fixed front face at z -2.30 as greaveDepth grows.
        leg.addOrReplaceChild("rm_thigh_" + side, CubeListBuilder.create().texOffs(u, 54).addBox(-1.92F, 0.35F, -2.30F, 3.84F, 4.35F, 0.44F + shape.greaveDepth), PartPose.ZERO);
        // The knee plate overlaps the thigh's lower end, starting at y 4.25 while the thigh
        // reaches 4.70, so no gap shows between them.
        if (shape.kneePlate) leg.addOrReplaceChild("rm_knee_" + side, CubeListBuilder.create().texOffs(u + 14, 54).addBox(-1.70F, 4.25F, -2.55F, 3.4F, 1.75F, 0.58F), PartPose.ZERO);
    }

    private static void buildBoots(PartDefinition rightLeg, PartDefinition leftLeg, ArmorShape shape) {
        addBoot(rightLeg, "r", shape, 88);
        addBoot(leftLeg, "l", shape, 88);
    }

    private static void addBoot(PartDefinition leg, String side, ArmorShape shape, int u) {
        // The shin starts greaveDepth further forward and grows by the same amount, so its back
        // face always stays at z -2.38 + 0.52 = -1.86 and only the front thickens.
        leg.addOrReplaceChild("rm_shin_" + side, CubeListBuilder.create().texOffs(u, 54).addBox(-2.12F, 5.45F, -2.38F - shape.greaveDepth, 4.24F, 4.85F, 0.52F + shape.greaveDepth), PartPose.ZERO);
        leg.addOrReplaceChild("rm_ankle_" + side, CubeListBuilder.create().texOffs(u + 16, 54).addBox(-2.20F, 9.15F, -2.30F, 4.4F, 2.2F, 4.6F), PartPose.ZERO);
        // The toe sits 0.75 ahead of the ankle's front face, starting at z -3.05 while the ankle
        // starts at -2.30.
        if (shape.toePlate) leg.addOrReplaceChild("rm_toe_" + side, CubeListBuilder.create().texOffs(110, 54).addBox(-2.18F, 10.35F, -3.05F, 4.36F, 1.45F, 1.10F), PartPose.ZERO);
    }

    /**
     * Dimensions are in model units and add onto the fixed base sizes in the build methods; each
     * boolean gates one optional child part.
     */
    private record ArmorShape(float crestHeight, float crestWidth, float plateDepth,
                              float shoulderWidth, float shoulderDrop, float greaveDepth,
                              boolean cheekGuards, boolean nasalGuard, boolean crownFins,
                              boolean collar, boolean belt, boolean gauntlets,
                              boolean layeredShoulders, boolean kneePlate,
                              boolean sideFaulds, boolean toePlate, boolean centerRidge,
                              boolean tassets) {

        /**
         * Style 1 shrinks the sizes and drops every optional part, style 2 enables every part and
         * enlarges the crest, style 3 adds bulk but no crown fins, and any other value returns the
         * shape unchanged.
         */
        ArmorShape withStyle(int style) {
            return switch (style) {
                // For IRON, plateDepth becomes 0.13 * 0.55 = 0.0715; the crest height of 0.10 is
                // still above 0.05, so a small crest remains.
                case 1 -> new ArmorShape(0.10F, 1.20F, plateDepth * 0.55F, shoulderWidth * 0.55F, shoulderDrop * 0.50F, greaveDepth * 0.65F, false, false, false, false, false, false, false, false, false, false, false, false);
                // Max keeps the larger crest: TIN's 0.20 height rises to 1.05, while ADAMANTINE
                // keeps its own 1.30.
                case 2 -> new ArmorShape(Math.max(1.05F, crestHeight), Math.max(1.25F, crestWidth), plateDepth, shoulderWidth + 0.12F, shoulderDrop, greaveDepth, true, true, true, true, true, true, true, true, true, true, true, true);
                // plateDepth gets 0.09 added with a floor of 0.22, so TIN's 0.06 becomes 0.22
                // while ADAMANTINE's 0.24 becomes 0.33.
                case 3 -> new ArmorShape(0.30F, 3.00F, Math.max(0.22F, plateDepth + 0.09F), shoulderWidth + 0.30F, shoulderDrop + 0.12F, greaveDepth + 0.15F, true, true, false, true, true, true, true, true, true, true, true, true);
                default -> this;
            };
        }

        /**
         * Each metal maps to one fixed base shape, and the switch expression lists every metal
         * with no default branch.
         */
        static ArmorShape forMetal(Metal metal) {
            return switch (metal) {
                // TIN disables every optional part, but its 0.20 crest height is still above 0.05,
                // so it keeps a crest.
                case TIN -> new ArmorShape(0.20F, 2.60F, 0.06F, 0.05F, 0.00F, 0.03F, false, false, false, false, false, false, false, false, false, false, false, false);
                case COPPER -> new ArmorShape(0.60F, 1.65F, 0.12F, 0.22F, 0.08F, 0.08F, true, true, false, false, true, true, true, true, true, true, true, true);
                case IRON -> new ArmorShape(0.45F, 2.05F, 0.13F, 0.24F, 0.08F, 0.08F, true, true, false, true, true, true, true, true, true, true, true, true);
                case SILVER -> new ArmorShape(0.85F, 1.10F, 0.08F, 0.14F, 0.04F, 0.05F, true, true, false, true, true, true, false, true, true, true, true, true);
                case LEAD -> new ArmorShape(0.15F, 3.15F, 0.22F, 0.42F, 0.15F, 0.15F, true, false, false, true, true, true, true, true, true, true, false, true);
                case GOLD -> new ArmorShape(1.00F, 1.45F, 0.10F, 0.18F, 0.08F, 0.06F, true, true, true, false, true, true, true, true, true, true, true, true);
                case PLATINUM -> new ArmorShape(0.70F, 1.85F, 0.11F, 0.26F, 0.08F, 0.08F, true, true, true, true, true, true, true, true, true, true, true, true);
                case COBALT -> new ArmorShape(1.20F, 0.95F, 0.14F, 0.32F, 0.12F, 0.10F, true, true, true, true, true, true, true, true, true, true, true, true);
                case MITHRIL -> new ArmorShape(1.05F, 0.75F, 0.07F, 0.14F, 0.02F, 0.04F, true, true, true, false, false, true, false, true, false, true, true, false);
                case ADAMANTINE -> new ArmorShape(1.30F, 2.20F, 0.24F, 0.48F, 0.18F, 0.17F, true, true, true, true, true, true, true, true, true, true, true, true);
            };
        }
    }
}
