/*
 * Maps each metal to two scales: the rank a tool made of it has, and the rank its ore demands. A
 * tool can mine an ore when its tool rank is at least the ore's required rank.
 */
package com.zalletec.rangesmining;

/** Pure progression rules for tool ranks and ore requirements. */
public final class MiningProgression {
    private MiningProgression() {}

    public static int requiredRank(Metal ore) {
        return switch (ore) {
            case COPPER, TIN -> 0;
            case GOLD, IRON -> 1;
            case SILVER, LEAD, PLATINUM -> 2;
            case COBALT -> 3;
            case MITHRIL -> 4;
            case ADAMANTINE -> 5;
        };
    }

    public static int toolRank(Metal metal) {
        return switch (metal) {
            case COPPER, TIN, GOLD -> 1;
            case IRON, SILVER, LEAD -> 2;
            case PLATINUM -> 3;
            case COBALT -> 4;
            case MITHRIL -> 5;
            case ADAMANTINE -> 6;
        };
    }

    public static boolean canMine(Metal tool, Metal ore) {
        // For example, copper against gold is 1 >= 1, true, while copper against silver is 1 >= 2,
        // false.
        return toolRank(tool) >= requiredRank(ore);
    }
}
