// Stand-in for the game's item transform: the rotation (degrees), translation and scale one
// display context applies, mirrored for the left hand.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    public final Vector3f rotation;
    public final Vector3f translation;
    public final Vector3f scale;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.rotation = new Vector3f(rotation);
        this.translation = new Vector3f(translation);
        this.scale = new Vector3f(scale);
    }

    public void apply(boolean leftHand, PoseStack poseStack) {
        if (this == NO_TRANSFORM) return;
        float x = rotation.x();
        float y = leftHand ? -rotation.y() : rotation.y();
        float z = leftHand ? -rotation.z() : rotation.z();
        poseStack.translate((leftHand ? -1 : 1) * translation.x(), translation.y(), translation.z());
        float toRad = (float) Math.PI / 180.0F;
        poseStack.mulPose(new Quaternionf().rotationXYZ(x * toRad, y * toRad, z * toRad));
        poseStack.scale(scale.x(), scale.y(), scale.z());
    }

    @Override public boolean equals(Object o) {
        return o instanceof ItemTransform other && rotation.equals(other.rotation) && translation.equals(other.translation) && scale.equals(other.scale);
    }

    @Override public int hashCode() { return 31 * (31 * rotation.hashCode() + translation.hashCode()) + scale.hashCode(); }
}
