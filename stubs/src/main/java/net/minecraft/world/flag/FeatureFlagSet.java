// Stand-in for the game's set of enabled features.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {}
}
