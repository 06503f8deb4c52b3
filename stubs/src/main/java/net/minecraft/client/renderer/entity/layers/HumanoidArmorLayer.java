// Stand-in for the game's humanoid armour layer (with NeoForge's hooks): for each worn armour piece
// it poses the inner or outer armour model like the wearer, shows only that slot's parts, lets the
// item's client extension swap the model, and draws each layer of the armour material with the
// tint the extension gives it (a tint of 0 skips the layer).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T livingEntity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        renderArmorPiece(poseStack, buffer, livingEntity, EquipmentSlot.CHEST, packedLight, getArmorModel(EquipmentSlot.CHEST));
        renderArmorPiece(poseStack, buffer, livingEntity, EquipmentSlot.LEGS, packedLight, getArmorModel(EquipmentSlot.LEGS));
        renderArmorPiece(poseStack, buffer, livingEntity, EquipmentSlot.FEET, packedLight, getArmorModel(EquipmentSlot.FEET));
        renderArmorPiece(poseStack, buffer, livingEntity, EquipmentSlot.HEAD, packedLight, getArmorModel(EquipmentSlot.HEAD));
    }

    private void renderArmorPiece(PoseStack poseStack, MultiBufferSource buffer, T livingEntity, EquipmentSlot slot, int packedLight, A armorModel) {
        ItemStack stack = livingEntity.getItemBySlot(slot);
        if (!(stack.getItem() instanceof ArmorItem armorItem) || armorItem.getEquipmentSlot() != slot) return;
        getParentModel().copyPropertiesTo(armorModel);
        setPartVisibility(armorModel, slot);
        IClientItemExtensions extensions = IClientItemExtensions.of(stack);
        Model model = extensions.getGenericArmorModel(livingEntity, stack, slot, armorModel);
        boolean inner = usesInnerModel(slot);
        ArmorMaterial material = armorItem.getMaterial().value();
        int fallbackColor = extensions.getDefaultDyeColor(stack);
        // Unlike the game, no armour trim and no enchantment glint are drawn after these layers.
        for (int layerIndex = 0; layerIndex < material.layers().size(); layerIndex++) {
            ArmorMaterial.Layer layer = material.layers().get(layerIndex);
            int color = extensions.getArmorLayerTintColor(stack, livingEntity, layer, layerIndex, fallbackColor);
            // Unlike the game, which asks the item's NeoForge texture hook first, this stub takes
            // the texture straight from the material layer.
            if (color != 0) renderModel(poseStack, buffer, packedLight, model, color, layer.texture(inner));
        }
    }

    private void renderModel(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Model model, int color, ResourceLocation texture) {
        VertexConsumer consumer = buffer.getBuffer(RenderType.armorCutoutNoCull(texture));
        model.renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY, color);
    }

    protected void setPartVisibility(A model, EquipmentSlot slot) {
        model.setAllVisible(false);
        switch (slot) {
            case HEAD -> {
                model.head.visible = true;
                model.hat.visible = true;
            }
            case CHEST -> {
                model.body.visible = true;
                model.rightArm.visible = true;
                model.leftArm.visible = true;
            }
            case LEGS -> {
                model.body.visible = true;
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            case FEET -> {
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            default -> {
            }
        }
    }

    private A getArmorModel(EquipmentSlot slot) { return usesInnerModel(slot) ? innerModel : outerModel; }

    private boolean usesInnerModel(EquipmentSlot slot) { return slot == EquipmentSlot.LEGS; }
}
