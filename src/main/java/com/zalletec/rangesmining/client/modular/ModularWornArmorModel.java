/*
 * Worn armor model that hands customized stacks to ModularWornArmorRenderer and otherwise falls
 * back to VoxelArmorModel's own drawing.
 */
package com.zalletec.rangesmining.client.modular;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.zalletec.rangesmining.GearCustomization;
import com.zalletec.rangesmining.VoxelArmorModel;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ModularWornArmorModel<T extends LivingEntity> extends VoxelArmorModel<T> {
    /**
     * Holds the stack from the last withAppearance call; renderToBuffer draws whichever stack was
     * fitted last.
     */
    private ItemStack fittedStack = ItemStack.EMPTY;

    public ModularWornArmorModel(ModelPart root) {
        super(root);
    }

    @Override
    public ModularWornArmorModel<T> withAppearance(ItemStack stack) {
        super.withAppearance(stack);
        fittedStack = stack;
        return this;
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer vertices, int light, int overlay, int tint) {
        if (GearCustomization.isCustomized(fittedStack)) {
            // A zero alpha byte in tint draws nothing at all for a customized stack, not even the
            // fallback.
            if (tint >>> 24 == 0) {
                return;
            }
            // If the modular renderer reports it drew nothing, control falls through to the voxel
            // model.
            if (ModularWornArmorRenderer.render(fittedStack, this, pose, vertices, light, overlay)) {
                return;
            }
        }
        super.renderToBuffer(pose, vertices, light, overlay, tint);
    }
}
