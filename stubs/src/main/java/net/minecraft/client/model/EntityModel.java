// Stand-in for the game's entity model: a model posed from an entity each frame.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    /** Progress of the current attack swing, 0 when not swinging. */
    public float attackTime;
    public boolean riding;
    /** As in the game this starts true; the entity renderer sets it from the entity every frame. */
    public boolean young = true;

    protected EntityModel() {
        this(RenderType::entityCutoutNoCull);
    }

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    /** Angles in degrees for netHeadYaw and headPitch; limbSwing and ageInTicks in ticks. */
    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
    }

    public void copyPropertiesTo(EntityModel<T> model) {
        model.attackTime = attackTime;
        model.riding = riding;
        model.young = young;
    }
}
