/*
 * Mixin accessor that exposes HorseModel's head group, tail and four legs as ModelPart getters on
 * a HorseModel cast to this interface; each name carries the rangesmining$ prefix to keep it
 * distinct.
 */
package com.zalletec.rangesmining.mixin;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(HorseModel.class)
public interface HorseModelPartsAccessor {
   @Accessor("headParts")
   ModelPart rangesmining$getHeadParts();

   @Accessor("tail")
   ModelPart rangesmining$getTail();

   @Accessor("rightFrontLeg")
   ModelPart rangesmining$getRightFrontLeg();

   @Accessor("leftFrontLeg")
   ModelPart rangesmining$getLeftFrontLeg();

   @Accessor("rightHindLeg")
   ModelPart rangesmining$getRightHindLeg();

   @Accessor("leftHindLeg")
   ModelPart rangesmining$getLeftHindLeg();
}
