// Stand-in for the game's player model parts: the skin layers a player can show or hide.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    CAPE(0, "cape"),
    JACKET(1, "jacket"),
    LEFT_SLEEVE(2, "left_sleeve"),
    RIGHT_SLEEVE(3, "right_sleeve"),
    LEFT_PANTS_LEG(4, "left_pants_leg"),
    RIGHT_PANTS_LEG(5, "right_pants_leg"),
    HAT(6, "hat");

    private final int bit;
    private final int mask;
    private final String id;

    PlayerModelPart(int bit, String id) {
        this.bit = bit;
        this.mask = 1 << bit;
        this.id = id;
    }

    public int getBit() { return bit; }

    public int getMask() { return mask; }

    public String getId() { return id; }
}
