// Stand-in for the game's math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static long clamp(long value, long min, long max) { return Math.min(Math.max(value, min), max); }
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static int floor(double value) { return (int) Math.floor(value); }
    public static int floor(float value) { return (int) Math.floor(value); }
    public static int ceil(double value) { return (int) Math.ceil(value); }
    public static float sqrt(float value) { return (float) Math.sqrt(value); }
    /**
     * Uses Math.sin and Math.cos exactly, while the game's Mth reads a precomputed table, so its
     * results differ slightly.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
    public static int abs(int value) { return Math.abs(value); }
    public static float abs(float value) { return Math.abs(value); }
    public static int square(int value) { return value * value; }
    public static double square(double value) { return value * value; }
    public static float wrapDegrees(float degrees) { float d = degrees % 360.0F; if (d >= 180.0F) d -= 360.0F; if (d < -180.0F) d += 360.0F; return d; }
    public static int randomBetweenInclusive(RandomSource random, int min, int max) { return random.nextInt(max - min + 1) + min; }
    public static int nextInt(RandomSource random, int min, int max) { return min >= max ? min : random.nextInt(max - min + 1) + min; }
    public static double frac(double value) { return value - Math.floor(value); }
    public static int color(float r, float g, float b) { return ((int) (r * 255) & 255) << 16 | ((int) (g * 255) & 255) << 8 | (int) (b * 255) & 255; }
}
