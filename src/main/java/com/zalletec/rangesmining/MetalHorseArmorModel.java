/*
 * Builds horse armor as three stackable layers per metal (plate, trim and cloth). Each layer is a
 * copy of the vanilla horse mesh with extra boxes hung on its body, head and leg parts. layer
 * names the model layer for a metal and zone, and create builds that layer's geometry by
 * dispatching to addCloth, to addCorePlates with addLegPlates, or to addTrimGeometry. Box sizes
 * grow with the metal's ordinal, and some pieces appear only from a given ordinal or only for
 * given metals. The constructor hides the horse's own cubes, so only the added armor draws while
 * still following the horse's animation.
 */
package com.zalletec.rangesmining;

import java.util.Locale;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

/**
 * Extending HorseModel lets the inherited pose code move body, head_parts and the legs, and every
 * armor box attached under those parts moves with them.
 */
public final class MetalHorseArmorModel extends HorseModel<Horse> {
    /**
     * Each zone is built as its own layer; its lowercased name (plate, trim, cloth) becomes the
     * layer name in layer, and create picks the geometry from it.
     */
    public enum Zone { PLATE, TRIM, CLOTH }

    public MetalHorseArmorModel(ModelPart root) {
        super(root);
        // Hiding works on the same part tree the superclass animates, so the parts keep moving but
        // draw only what create attached to them.
        suppressVanillaGeometry(root);
    }

    /**
     * skipDraw on a top-level part skips only that part's own cubes and still draws its children,
     * so armor hung under body, head_parts and the legs stays visible; hasChild lets the list name
     * parts a mesh may lack.
     */
    private static void suppressVanillaGeometry(ModelPart root) {
        for (String name : new String[] {
                "body", "head_parts", "left_hind_leg", "right_hind_leg",
                "left_front_leg", "right_front_leg", "left_hind_baby_leg",
                "right_hind_baby_leg", "left_front_baby_leg", "right_front_baby_leg"
        }) {
            if (root.hasChild(name)) {
                root.getChild(name).skipDraw = true;
            }
        }

        // Unlike the loop above, body and head_parts are fetched without a check, so root must
        // contain both; tail and saddle get visible=false, which also hides any children, since no
        // armor is attached to them.
        ModelPart body = root.getChild("body");
        if (body.hasChild("tail")) body.getChild("tail").visible = false;
        if (body.hasChild("saddle")) body.getChild("saddle").visible = false;

        ModelPart head = root.getChild("head_parts");
        // Every listed vanilla head sub-part is hidden outright; the armor head pieces hang
        // directly on head_parts, so hiding these does not affect them.
        for (String name : new String[] {
                "head", "mane", "upper_mouth", "left_saddle_mouth",
                "right_saddle_mouth", "left_saddle_line", "right_saddle_line",
                "head_saddle", "mouth_saddle_wrap"
        }) {
            if (head.hasChild(name)) head.getChild(name).visible = false;
        }
    }

    public static ModelLayerLocation layer(Metal metal, Zone zone) {
        return new ModelLayerLocation(
                ResourceLocation.fromNamespaceAndPath(
                        "rangesmining", "horse_armor_" + metal.id()),
                zone.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Each call yields a full horse mesh plus only the chosen zone's boxes, so the three zones of
     * one metal can be drawn over each other without duplicating pieces.
     */
    public static LayerDefinition create(Metal metal, Zone zone) {
        // The 0.08 deformation inflates the copied vanilla cubes, but the constructor keeps those
        // from drawing; the mesh is needed for its part names and pivots, which every added box is
        // positioned against.
        MeshDefinition mesh = HorseModel.createBodyMesh(new CubeDeformation(0.08F));
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.getChild("body");
        PartDefinition head = root.getChild("head_parts");
        PartDefinition leftHindLeg = root.getChild("left_hind_leg");
        PartDefinition rightHindLeg = root.getChild("right_hind_leg");
        PartDefinition leftFrontLeg = root.getChild("left_front_leg");
        PartDefinition rightFrontLeg = root.getChild("right_front_leg");
        // Baby legs get the same plates as adult legs, so whichever set is shown is armored; each
        // leg receives identically named children, which do not clash because names are unique
        // only per parent.
        PartDefinition leftHindBabyLeg = root.getChild("left_hind_baby_leg");
        PartDefinition rightHindBabyLeg = root.getChild("right_hind_baby_leg");
        PartDefinition leftFrontBabyLeg = root.getChild("left_front_baby_leg");
        PartDefinition rightFrontBabyLeg = root.getChild("right_front_baby_leg");

        // tier is the metal's declaration index in Metal, so reordering that enum changes every
        // size and threshold below; for example, tier 4 gives shell 0.55 + 4 * 0.055 = 0.77 in
        // addCorePlates.
        int tier = metal.ordinal();
        if (zone == Zone.CLOTH) {
            addCloth(body, metal, tier);
        } else if (zone == Zone.PLATE) {
            addCorePlates(body, head, metal, tier);
            addLegPlates(leftHindLeg, true, false, tier); addLegPlates(rightHindLeg, false, false, tier);
            addLegPlates(leftFrontLeg, true, true, tier); addLegPlates(rightFrontLeg, false, true, tier);
            addLegPlates(leftHindBabyLeg, true, false, tier); addLegPlates(rightHindBabyLeg, false, false, tier);
            addLegPlates(leftFrontBabyLeg, true, true, tier); addLegPlates(rightFrontBabyLeg, false, true, tier);
        } else {
            addTrimGeometry(body, head, metal, tier);
        }
        // The texture is 128 by 128; every texture offset used by the added pieces has u of 64 or
        // more, placing them in the right half of the sheet.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Adds tier-scaled plates to body and head, then a per-metal switch adds neck, jaw and extra
     * plates; a metal absent from the switch keeps only the shared set. At tier 0, shell 0.55
     * makes the spine plate 1.40 tall with its top at -9.10.
     */
    private static void addCorePlates(PartDefinition body, PartDefinition head,
                                      Metal metal, int tier) {
        // shell raises the spine plate's top by the same amount it adds to the height, so the
        // bottom stays at -7.70 for every tier.
        float shell = 0.55F + tier * 0.055F;
        // bodyOut moves the breast plate forward by the same amount it thickens it, keeping its
        // back face at -16.55; the rump plate only grows rearward from 4.35.
        float bodyOut = 0.45F + tier * 0.045F;
        body.addOrReplaceChild("rm_spine_plate", CubeListBuilder.create()
                        .texOffs(64, 0).addBox(-4.65F, -8.55F - shell, -16.25F,
                                9.3F, 0.85F + shell, 20.5F), PartPose.ZERO);
        body.addOrReplaceChild("rm_spine_ridge", CubeListBuilder.create()
                        .texOffs(96, 0).addBox(-0.90F, -9.45F - shell, -15.60F,
                                1.8F, 0.58F + tier * 0.035F, 18.9F), PartPose.ZERO);
        body.addOrReplaceChild("rm_breast_plate", CubeListBuilder.create()
                        .texOffs(64, 16).addBox(-4.45F, -7.65F, -17.35F - bodyOut,
                                8.9F, 6.10F + tier * 0.08F, 0.80F + bodyOut),
                PartPose.rotation(-0.08F, 0.0F, 0.0F));
        body.addOrReplaceChild("rm_rump_plate", CubeListBuilder.create()
                        .texOffs(88, 16).addBox(-4.55F, -7.75F, 4.35F,
                                9.1F, 6.2F + tier * 0.08F, 0.78F + bodyOut),
                PartPose.rotation(0.07F, 0.0F, 0.0F));
        // The right flank's x moves left by the same tier term that widens it, so its inner face
        // stays at -5.10 and mirrors the left flank's start at 5.10.
        addFlank(body, "left", 5.10F, 64, 28, 0.62F + tier * 0.035F, 6.10F + tier * 0.10F, 19.2F);
        addFlank(body, "right", -5.72F - tier * 0.035F, 80, 28, 0.62F + tier * 0.035F, 6.10F + tier * 0.10F, 19.2F);
        // Lower flanks appear only from tier 3; their right x follows the same rule, which keeps
        // the inner face at -5.16.
        if (tier >= 3) {
            addFlank(body, "left_lower", 5.16F, 96, 28, 0.48F + tier * 0.03F, 3.4F + tier * 0.08F, 17.8F);
            addFlank(body, "right_lower", -5.64F - tier * 0.03F, 108, 28, 0.48F + tier * 0.03F, 3.4F + tier * 0.08F, 17.8F);
        }

        head.addOrReplaceChild("rm_head_cap", CubeListBuilder.create()
                        .texOffs(64, 44).addBox(-3.15F, -11.42F, -1.65F,
                                6.30F, 0.72F + tier * 0.025F, 5.95F), PartPose.ZERO);
        head.addOrReplaceChild("rm_brow_band", CubeListBuilder.create()
                        .texOffs(88, 44).addBox(-3.08F, -10.62F, -2.34F,
                                6.16F, 0.72F, 0.58F), PartPose.ZERO);
        head.addOrReplaceChild("rm_muzzle_bridge", CubeListBuilder.create()
                        .texOffs(104, 44).addBox(-0.92F, -11.28F, -6.65F,
                                1.84F, 0.58F + tier * 0.018F, 4.82F), PartPose.ZERO);
        // Each case calls addNeckPlate at most once, and its rm_ names differ from those added
        // above, so addOrReplaceChild adds pieces rather than overwriting them.
        switch (metal) {
            case COPPER -> { addNeckPlate(head, 88, 44, 6.8F, 5.2F, 1.05F); addJawPlate(head, 104, 44, 0.85F, 4.4F); }
            case TIN -> addNeckPlate(head, 88, 44, 6.2F, 4.4F, 0.80F);
            case IRON -> { addNeckPlate(head, 88, 44, 7.3F, 5.7F, 1.05F); addJawPlate(head, 104, 44, 1.0F, 4.8F); }
            case SILVER -> { addNeckPlate(head, 88, 44, 7.4F, 5.2F, 0.90F); addJawPlate(head, 104, 44, 0.90F, 5.2F);
                body.addOrReplaceChild("rm_silver_spine_cap", CubeListBuilder.create().texOffs(112, 8).addBox(-2.6F, -9.1F, -8.0F, 5.2F, 0.6F, 9.0F), PartPose.ZERO);
            }
            case GOLD -> { body.addOrReplaceChild("rm_gold_medallion", CubeListBuilder.create().texOffs(112, 0).addBox(-2.0F, -6.6F, -17.62F, 4.0F, 4.0F, 0.55F), PartPose.rotation(-0.08F, 0.0F, 0.0F));
                addNeckPlate(head, 88, 44, 7.0F, 5.0F, 0.95F); }
            case COBALT -> { addNeckPlate(head, 88, 44, 8.0F, 6.0F, 1.10F); addJawPlate(head, 104, 44, 1.10F, 5.8F); addAngularRump(body, 96, 62, 1.0F); }
            case MITHRIL -> { addNeckPlate(head, 88, 44, 7.6F, 5.5F, 0.90F); addJawPlate(head, 104, 44, 0.85F, 5.4F); addAngularRump(body, 96, 62, 0.8F);
                body.addOrReplaceChild("rm_mithril_spine_blade", CubeListBuilder.create().texOffs(116, 20).addBox(-0.55F, -9.8F, -14.5F, 1.1F, 1.0F, 16.5F), PartPose.ZERO); }
            case ADAMANTINE -> { addNeckPlate(head, 88, 44, 8.4F, 6.8F, 1.4F); addJawPlate(head, 104, 44, 1.45F, 6.2F); addHeavyLowerFlank(body, 64, 60, 1.45F); addAngularRump(body, 96, 62, 1.25F);
                body.addOrReplaceChild("rm_adamantine_spine", CubeListBuilder.create().texOffs(116, 20).addBox(-0.85F, -10.1F, -15.3F, 1.7F, 1.35F, 18.0F), PartPose.ZERO); }
            case LEAD -> { addNeckPlate(head, 88, 44, 8.0F, 6.6F, 1.35F); addJawPlate(head, 104, 44, 1.35F, 5.6F); addHeavyLowerFlank(body, 64, 60, 1.25F); }
            case PLATINUM -> { addNeckPlate(head, 88, 44, 7.8F, 5.8F, 1.0F); addJawPlate(head, 104, 44, 1.0F, 5.4F);
                body.addOrReplaceChild("rm_platinum_saddle_guard", CubeListBuilder.create().texOffs(96, 56).addBox(-3.7F, -9.2F, -7.5F, 7.4F, 0.7F, 6.0F), PartPose.ZERO); }
            default -> { }
        }
    }

    /**
     * Every metal gets shoulder caps and belts, plus a per-metal mix of crest, fins, studs, face V
     * and horns; only the shoulder caps scale with tier. At tier 5 the shoulders stick out 1.70 +
     * 1.50 = 3.20 and stand 1.50 + 0.80 = 2.30 tall.
     */
    private static void addTrimGeometry(PartDefinition body, PartDefinition head,
                                        Metal metal, int tier) {
        float shoulderOut = 1.70F + tier * 0.30F;
        float shoulderHeight = 1.50F + tier * 0.16F;
        addShoulderCaps(body, 64, 76, shoulderOut, shoulderHeight);
        // The left belt spans x 5.18 to 5.66 and the right spans -5.66 to -5.18, mirror images
        // across x = 0.
        body.addOrReplaceChild("rm_belt_left", CubeListBuilder.create().texOffs(96, 76).addBox(5.18F, -4.1F, -15.4F, 0.48F, 0.85F, 18.6F), PartPose.ZERO);
        body.addOrReplaceChild("rm_belt_right", CubeListBuilder.create().texOffs(108, 76).addBox(-5.66F, -4.1F, -15.4F, 0.48F, 0.85F, 18.6F), PartPose.ZERO);
        switch (metal) {
            case COPPER -> { addCrest(head, 64, 88, 1.15F, 4.2F, 4.8F); addSideStuds(body, 88, 88, 0.65F); }
            case TIN -> addCrest(head, 64, 88, 0.80F, 3.6F, 3.8F);
            case IRON -> { addCrest(head, 64, 88, 1.05F, 5.0F, 4.5F); addFaceV(head, 80, 88, 0.85F); }
            case SILVER -> { addCrest(head, 64, 88, 1.25F, 6.5F, 5.2F); addTempleFins(head, 96, 88, 1.0F, 4.6F); }
            case GOLD -> { addCrest(head, 64, 88, 1.50F, 6.0F, 5.0F); addFaceV(head, 80, 88, 0.75F); addSideStuds(body, 88, 88, 0.70F); }
            case COBALT -> { addCrest(head, 64, 88, 1.75F, 7.8F, 5.8F); addTempleFins(head, 96, 88, 1.55F, 5.4F); addBodyFins(body, 64, 104, 1.7F, 7.5F); }
            case MITHRIL -> { addCrest(head, 64, 88, 1.65F, 8.2F, 6.0F); addTempleFins(head, 96, 88, 1.45F, 5.7F); addBodyFins(body, 64, 104, 1.8F, 8.2F); addFaceV(head, 80, 88, 0.70F); }
            case ADAMANTINE -> { addCrest(head, 64, 88, 2.20F, 9.5F, 6.5F); addTempleFins(head, 96, 88, 1.9F, 6.2F); addBodyFins(body, 64, 104, 2.2F, 9.0F); addFaceV(head, 80, 88, 1.0F); addCrownHorns(head, 104, 104); }
            case LEAD -> { addCrest(head, 64, 88, 1.45F, 5.5F, 5.0F); addSideStuds(body, 88, 88, 1.0F); }
            case PLATINUM -> { addCrest(head, 64, 88, 1.55F, 7.2F, 5.6F); addTempleFins(head, 96, 88, 1.2F, 5.0F); addFaceV(head, 80, 88, 0.75F); }
            default -> { }
        }
    }

    private static void addCloth(PartDefinition body, Metal metal, int tier) {
        // Trappings grow taller and longer with each tier, up to a cap.
        float sideDrop = 5.20F + Math.min(4.40F, tier * 0.42F);
        // sideDrop stops at 9.60 from tier 11 (tier 10 adds only 4.20), rearDrop stops at 8.00
        // from tier 11, and sideLength stops at 19.5 from tier 10; at tier 5 they are 7.30, 6.20
        // and 18.5.
        float rearDrop = 4.50F + Math.min(3.50F, tier * 0.34F);
        float sideLength = 17.5F + Math.min(2.0F, tier * 0.20F);
        body.addOrReplaceChild("rm_cloth_left", CubeListBuilder.create().texOffs(64, 116).addBox(5.22F, -6.1F, -14.8F, 0.38F, sideDrop, sideLength), PartPose.ZERO);
        body.addOrReplaceChild("rm_cloth_right", CubeListBuilder.create().texOffs(80, 116).addBox(-5.60F, -6.1F, -14.8F, 0.38F, sideDrop, sideLength), PartPose.ZERO);
        body.addOrReplaceChild("rm_cloth_breast", CubeListBuilder.create().texOffs(96, 116).addBox(-3.20F, -5.2F, -17.5F, 6.4F, 5.4F + tier * 0.10F, 0.34F), PartPose.ZERO);
        // Rear cloth is added only from tier 2; rearDrop is computed for every tier but used only
        // here.
        if (tier >= 2) {
            body.addOrReplaceChild("rm_cloth_rear", CubeListBuilder.create().texOffs(112, 116).addBox(-3.40F, -5.0F, 4.55F, 6.8F, rearDrop, 0.34F), PartPose.ZERO);
        }
        // Gold, platinum and mithril get a center panel over the breast cloth, while lead and
        // adamantine get a belly skirt instead; no metal gets both.
        if (metal == Metal.GOLD || metal == Metal.PLATINUM || metal == Metal.MITHRIL) {
            body.addOrReplaceChild("rm_cloth_center", CubeListBuilder.create().texOffs(118, 108).addBox(-1.6F, -2.8F, -17.7F, 3.2F, 4.5F + tier * 0.10F, 0.28F), PartPose.ZERO);
        } else if (metal == Metal.LEAD || metal == Metal.ADAMANTINE) {
            body.addOrReplaceChild("rm_cloth_skirt", CubeListBuilder.create().texOffs(96, 108).addBox(-4.3F, -2.0F, -13.8F, 8.6F, 2.4F, 15.5F), PartPose.ZERO);
        }
    }

    /**
     * Left legs start at x -3.18 and right legs at -1.18, with each plate 4.36 wide; front legs
     * sit at z -2.12 and hind legs at -1.22.
     */
    private static void addLegPlates(PartDefinition leg, boolean left, boolean front,
                                     int tier) {
        float x = left ? -3.18F : -1.18F;
        float z = front ? -2.12F : -1.22F;
        // depth grows by 0.018 per tier and stops at 0.70 from tier 13, since 12 * 0.018 = 0.216;
        // tier 5 gives 0.57. The plate extends forward from z, so its back face stays fixed at z.
        float depth = 0.48F + Math.min(0.22F, tier * 0.018F);
        leg.addOrReplaceChild("rm_leg_front", CubeListBuilder.create()
                        .texOffs(64, 68).addBox(x, -1.15F, z - depth,
                                4.36F, 5.25F, depth), PartPose.ZERO);
        // The knee band starts 0.10 further forward and is 0.12 deeper than the plate, so it
        // overlaps the plate and ends 0.02 behind z; it is inset 0.20 on each side (3.96 = 4.36 -
        // 0.40).
        leg.addOrReplaceChild("rm_leg_knee", CubeListBuilder.create()
                        .texOffs(82, 68).addBox(x + 0.20F, 3.70F, z - depth - 0.10F,
                                3.96F, 1.65F, depth + 0.12F), PartPose.ZERO);
        // Greaves appear only from tier 3 and hang below the knee band, starting at y 5.20.
        if (tier >= 3) {
            leg.addOrReplaceChild("rm_leg_greave", CubeListBuilder.create()
                            .texOffs(98, 68).addBox(x + 0.12F, 5.20F, z - depth,
                                    4.12F, 4.35F, depth), PartPose.ZERO);
        }
    }

    /**
     * Every flank starts at y -7.35 and z -15.7; the name suffix keeps each flank distinct, so
     * none replaces another.
     */
    private static void addFlank(PartDefinition body, String name, float x, int u, int v,
                                 float width, float height, float length) {
        body.addOrReplaceChild("rm_flank_" + name, CubeListBuilder.create()
                .texOffs(u, v).addBox(x, -7.35F, -15.7F, width, height, length), PartPose.ZERO);
    }

    /**
     * Starting at -width/2 centers the plate on x; width 7.4 spans -3.7 to 3.7. Because the name
     * is fixed, a head holds at most one neck plate.
     */
    private static void addNeckPlate(PartDefinition head, int u, int v, float width,
                                     float height, float depth) {
        head.addOrReplaceChild("rm_neck_plate", CubeListBuilder.create()
                        .texOffs(u, v).addBox(-width / 2.0F, -10.7F, 4.25F,
                                width, height, depth),
                PartPose.rotation(-0.10F, 0.0F, 0.0F));
    }

    private static void addJawPlate(PartDefinition head, int u, int v, float width,
                                    float height) {
        // Guard size grows with any height beyond 4.4; side width is capped at 1.18.
        float guardHeight = 1.78F + Math.max(0.0F, height - 4.4F) * 0.24F;
        float guardDepth = 2.75F + Math.max(0.0F, height - 4.4F) * 0.12F;
        // With width 1.45 and height 6.2, sideWidth is 1.18, guardHeight is 1.78 + 1.8 * 0.24 =
        // 2.212 and guardDepth is 2.75 + 1.8 * 0.12 = 2.966; a height of 4.4 or less leaves the
        // base 1.78 and 2.75.
        float sideWidth = Math.min(width, 1.18F);
        head.addOrReplaceChild("rm_cheek_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(2.82F, -8.62F, -0.95F,
                                sideWidth, guardHeight, guardDepth),
                PartPose.rotation(0.0F, -0.035F, -0.045F));
        // The right cheek starts at -2.82 - sideWidth so that it ends at -2.82, mirroring the left
        // cheek with opposite yaw and roll; its texture sits 10 to the right of the left cheek's.
        head.addOrReplaceChild("rm_cheek_right", CubeListBuilder.create()
                        .texOffs(u + 10, v).addBox(-2.82F - sideWidth, -8.62F, -0.95F,
                                sideWidth, guardHeight, guardDepth),
                PartPose.rotation(0.0F, 0.035F, 0.045F));
    }

    /**
     * This is a mirrored pair: the left plate starts at 5.16 and grows outward, and the right
     * plate ends at -5.16 and grows outward on the other side.
     */
    private static void addHeavyLowerFlank(PartDefinition body, int u, int v, float width) {
        body.addOrReplaceChild("rm_heavy_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(5.16F, -2.20F, -14.8F,
                                width, 3.0F, 17.0F), PartPose.ZERO);
        body.addOrReplaceChild("rm_heavy_right", CubeListBuilder.create()
                        .texOffs(u + 18, v).addBox(-5.16F - width, -2.20F, -14.8F,
                                width, 3.0F, 17.0F), PartPose.ZERO);
    }

    /**
     * The left fin spans x 3.15 to 5.15 and the right spans -5.15 to -3.15; each is depth + 1.0
     * long, for example 2.25 for a depth of 1.25, and opposite yaw and roll angle them
     * symmetrically.
     */
    private static void addAngularRump(PartDefinition body, int u, int v, float depth) {
        body.addOrReplaceChild("rm_rump_fin_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(3.15F, -8.40F, 3.9F,
                                2.0F, 1.7F, depth + 1.0F),
                PartPose.rotation(0.0F, 0.18F, -0.12F));
        body.addOrReplaceChild("rm_rump_fin_right", CubeListBuilder.create()
                        .texOffs(u + 10, v).addBox(-5.15F, -8.40F, 3.9F,
                                2.0F, 1.7F, depth + 1.0F),
                PartPose.rotation(0.0F, -0.18F, 0.12F));
    }

    /**
     * The right cap ends at -4.95, mirroring the left cap's start at 4.95, and opposite 0.1 radian
     * rolls tilt the two caps symmetrically.
     */
    private static void addShoulderCaps(PartDefinition body, int u, int v, float out,
                                        float height) {
        body.addOrReplaceChild("rm_pauldron_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(4.95F, -8.1F, -16.2F,
                                out, height, 5.2F),
                PartPose.rotation(0.0F, 0.0F, -0.1F));
        body.addOrReplaceChild("rm_pauldron_right", CubeListBuilder.create()
                        .texOffs(u + 18, v).addBox(-4.95F - out, -8.1F, -16.2F,
                                out, height, 5.2F),
                PartPose.rotation(0.0F, 0.0F, 0.1F));
    }

    /**
     * Like the neck plate, the crest is centered on x, and its fixed name limits each head to one
     * crest.
     */
    private static void addCrest(PartDefinition head, int u, int v, float width,
                                 float height, float length) {
        head.addOrReplaceChild("rm_crest", CubeListBuilder.create()
                        .texOffs(u, v).addBox(-width / 2.0F, -13.1F, 1.0F,
                                width, height, length), PartPose.ZERO);
    }

    /**
     * These are two thin strips rolled by opposite 0.34 radian angles; depth sets only their
     * thickness along z.
     */
    private static void addFaceV(PartDefinition head, int u, int v, float depth) {
        head.addOrReplaceChild("rm_face_v_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(-2.9F, -11.2F, -2.7F,
                                0.9F, 3.7F, depth),
                PartPose.rotation(0.0F, 0.0F, -0.34F));
        head.addOrReplaceChild("rm_face_v_right", CubeListBuilder.create()
                        .texOffs(u + 6, v).addBox(2.0F, -11.2F, -2.7F,
                                0.9F, 3.7F, depth),
                PartPose.rotation(0.0F, 0.0F, 0.34F));
    }

    /**
     * The right fin starts at -2.9 - out so that it ends at -2.9, mirroring the left fin's start
     * at 2.9.
     */
    private static void addTempleFins(PartDefinition head, int u, int v, float out,
                                      float height) {
        head.addOrReplaceChild("rm_temple_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(2.9F, -10.8F, 0.6F, out, height, 1.0F),
                PartPose.rotation(0.0F, 0.0F, -0.22F));
        head.addOrReplaceChild("rm_temple_right", CubeListBuilder.create()
                        .texOffs(u + 10, v).addBox(-2.9F - out, -10.8F, 0.6F, out, height, 1.0F),
                PartPose.rotation(0.0F, 0.0F, 0.22F));
    }

    /**
     * The body fins are mirrored like the temple fins, and the right fin's texture sits 16 to the
     * right of the left fin's.
     */
    private static void addBodyFins(PartDefinition body, int u, int v, float out,
                                    float length) {
        body.addOrReplaceChild("rm_body_fin_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(5.05F, -8.8F, -14.5F, out, 0.9F, length),
                PartPose.rotation(0.0F, 0.0F, -0.2F));
        body.addOrReplaceChild("rm_body_fin_right", CubeListBuilder.create()
                        .texOffs(u + 16, v).addBox(-5.05F - out, -8.8F, -14.5F, out, 0.9F, length),
                PartPose.rotation(0.0F, 0.0F, 0.2F));
    }

    /**
     * The horns have a fixed size with the same -0.3 pitch and opposite rolls, so they spread
     * apart symmetrically.
     */
    private static void addCrownHorns(PartDefinition head, int u, int v) {
        head.addOrReplaceChild("rm_horn_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(-3.7F, -13.0F, 1.0F, 1.2F, 4.6F, 1.2F),
                PartPose.rotation(-0.3F, 0.0F, -0.22F));
        head.addOrReplaceChild("rm_horn_right", CubeListBuilder.create()
                        .texOffs(u + 8, v).addBox(2.5F, -13.0F, 1.0F, 1.2F, 4.6F, 1.2F),
                PartPose.rotation(-0.3F, 0.0F, 0.22F));
    }

    /**
     * Studs are square in y and z by size; the right stud ends at -5.15, mirroring the left stud's
     * start.
     */
    private static void addSideStuds(PartDefinition body, int u, int v, float size) {
        body.addOrReplaceChild("rm_stud_left", CubeListBuilder.create()
                        .texOffs(u, v).addBox(5.15F, -6.2F, -7.0F, size, size, 2.0F), PartPose.ZERO);
        body.addOrReplaceChild("rm_stud_right", CubeListBuilder.create()
                        .texOffs(u + 6, v).addBox(-5.15F - size, -6.2F, -7.0F, size, size, 2.0F), PartPose.ZERO);
    }
}
