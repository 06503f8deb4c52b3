// Stand-in for the game's item display contexts: where an item is being drawn.
package net.minecraft.world.item;

import java.util.Locale;

public enum ItemDisplayContext {
    NONE(0),
    THIRD_PERSON_LEFT_HAND(1),
    THIRD_PERSON_RIGHT_HAND(2),
    FIRST_PERSON_LEFT_HAND(3),
    FIRST_PERSON_RIGHT_HAND(4),
    HEAD(5),
    GUI(6),
    GROUND(7),
    FIXED(8);

    private final byte id;

    ItemDisplayContext(int id) {
        this.id = (byte) id;
    }

    public byte getId() { return id; }

    /**
     * Gives third_person_left_hand, while the game gives model-file names such as
     * thirdperson_lefthand.
     */
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

    public boolean firstPerson() { return this == FIRST_PERSON_LEFT_HAND || this == FIRST_PERSON_RIGHT_HAND; }

    public boolean isLeftHand() { return this == FIRST_PERSON_LEFT_HAND || this == THIRD_PERSON_LEFT_HAND; }
}
