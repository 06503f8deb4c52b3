/*
 * Lists ten metals, each carrying a durability, speed, attack bonus, low and high Y, and vein
 * radius, read through accessors. Going down the list, durability rises while both Y values and
 * the vein radius fall. The lowercase id keys the registry maps used to look up ingots, raw items
 * and ores.
 */
package com.zalletec.rangesmining;

import java.util.Locale;

import net.minecraft.world.item.Item;

public enum Metal {
    COPPER(240, 5.0F, 1.5F, 12, 88, 40),
    TIN(315, 5.8F, 1.8F, 2, 68, 39),
    GOLD(390, 6.6F, 2.1F, -4, 55, 37),
    IRON(490, 7.3F, 2.5F, -10, 40, 35),
    SILVER(605, 8.0F, 2.9F, -16, 28, 34),
    LEAD(730, 8.7F, 3.3F, -22, 17, 32),
    PLATINUM(900, 9.4F, 3.7F, -31, 7, 31),
    COBALT(1120, 10.2F, 4.2F, -41, -4, 30),
    MITHRIL(1420, 11.2F, 4.7F, -49, -16, 28),
    ADAMANTINE(1900, 12.5F, 5.3F, -55, -29, 27);
    private final int durability, lowY, highY, veinRadius;
    private final float speed, attackBonus;
    Metal(int durability, float speed, float attackBonus, int lowY, int highY, int veinRadius) {
        this.durability = durability; this.speed = speed; this.attackBonus = attackBonus; this.lowY = lowY; this.highY = highY; this.veinRadius = veinRadius;
    }
    /**
     * ADAMANTINE gives "adamantine"; Locale.ROOT keeps the result the same in every locale.
     */
    public String id() { return name().toLowerCase(Locale.ROOT); }
    public int durability() { return durability; } public float speed() { return speed; } public float attackBonus() { return attackBonus; }
    public int lowY() { return lowY; } public int highY() { return highY; } public int veinRadius() { return veinRadius; }
    /**
     * Both lookups resolve registered items through the metal's id.
     */
    public static Item ingot(Metal m) { return RangesMining.INGOTS.get(m.id()).get(); }
    public static Item raw(Metal m) { return RangesMining.RAW.get(m.id()).get(); }
}
