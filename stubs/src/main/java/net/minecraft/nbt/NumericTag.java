// Stand-in for the game's numeric NBT tags: one class holds the value and its tag type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    public int getAsInt() { return getAsNumber().intValue(); }
    public long getAsLong() { return getAsNumber().longValue(); }
    public short getAsShort() { return getAsNumber().shortValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }

    @Override public Tag copy() { return this; }

    /**
     * Number.equals makes NaN equal to NaN and 0.0 unequal to -0.0, whereas the game's float and
     * double tags compare with ==.
     */
    @Override public boolean equals(Object o) {
        return o instanceof NumericTag other && other.getId() == getId() && other.getAsNumber().equals(getAsNumber());
    }

    @Override public int hashCode() { return getAsNumber().hashCode(); }

    @Override public String toString() {
        String suffix = switch (getId()) { case TAG_BYTE -> "b"; case TAG_SHORT -> "s"; case TAG_LONG -> "L"; case TAG_FLOAT -> "f"; case TAG_DOUBLE -> "d"; default -> ""; };
        return getAsNumber() + suffix;
    }
}
