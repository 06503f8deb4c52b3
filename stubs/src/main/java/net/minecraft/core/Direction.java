// Stand-in for the game's six directions.
package net.minecraft.core;

import java.util.Locale;

import net.minecraft.util.RandomSource;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y),
    UP(0, 1, 0, Axis.Y),
    NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X),
    EAST(1, 0, 0, Axis.X);

    private final int stepX, stepY, stepZ;
    private final Axis axis;

    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return axis; }
    public Vec3i getNormal() { return new Vec3i(stepX, stepY, stepZ); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public Direction getOpposite() {
        return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; };
    }

    public static Direction getRandom(RandomSource random) { return values()[random.nextInt(values().length)]; }

    public enum Axis {
        X, Y, Z;

        public boolean isVertical() { return this == Y; }
        public boolean isHorizontal() { return this != Y; }
    }

    public enum Plane {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        public Direction getRandomDirection(RandomSource random) { return faces[random.nextInt(faces.length)]; }

        /**
         * Gives a List here; the game's method gives a Stream of these faces in this order.
         */
        public java.util.List<Direction> stream() { return java.util.List.of(faces); }
    }
}
