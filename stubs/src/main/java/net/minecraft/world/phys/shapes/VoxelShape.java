// Stand-in for the game's block shape: a union of boxes in block units (0 to 1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<AABB> toAabbs() { return boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    public double max(net.minecraft.core.Direction.Axis axis) {
        return boxes.stream().mapToDouble(box -> box.max(axis)).max().orElse(0.0);
    }
}
