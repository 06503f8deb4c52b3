// Stand-in for the game's compound NBT tag: named tags in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of(new Codec.Parser<>() {
        @Override public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            return NbtOps.convertFrom(ops, input) instanceof CompoundTag tag ? DataResult.success(tag) : DataResult.error(() -> "Not a compound tag: " + input);
        }
    }, new Codec.Writer<>() {
        @Override public <T> DataResult<T> write(DynamicOps<T> ops, CompoundTag value) { return DataResult.success(NbtOps.convertTo(ops, value)); }
    });
    /**
     * The game backs compounds with a HashMap, so its key order is unspecified. This stub keeps
     * insertion order, which shows in iteration, toString and the bytes NbtIo writes.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }
    public void putShort(String key, short value) { tags.put(key, ShortTag.valueOf(value)); }
    public void putInt(String key, int value) { tags.put(key, IntTag.valueOf(value)); }
    public void putLong(String key, long value) { tags.put(key, LongTag.valueOf(value)); }
    public void putFloat(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }
    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }
    public void putString(String key, String value) { tags.put(key, StringTag.valueOf(value)); }
    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
    public void putLongArray(String key, long[] value) { tags.put(key, new LongArrayTag(value)); }
    public void putIntArray(String key, int[] value) { tags.put(key, new IntArrayTag(value)); }
    public void putUUID(String key, UUID value) {
        putIntArray(key, new int[] {(int) (value.getMostSignificantBits() >> 32), (int) value.getMostSignificantBits(), (int) (value.getLeastSignificantBits() >> 32), (int) value.getLeastSignificantBits()});
    }

    public Tag get(String key) { return tags.get(key); }
    public byte getTagType(String key) { Tag tag = tags.get(key); return tag == null ? TAG_END : tag.getId(); }
    public boolean contains(String key) { return tags.containsKey(key); }

    public boolean contains(String key, int type) {
        byte actual = getTagType(key);
        return actual == type || (type == TAG_ANY_NUMERIC && tags.get(key) instanceof NumericTag);
    }

    public void remove(String key) { tags.remove(key); }

    private NumericTag numeric(String key) { return tags.get(key) instanceof NumericTag tag ? tag : null; }

    public byte getByte(String key) { NumericTag tag = numeric(key); return tag == null ? 0 : tag.getAsByte(); }
    public short getShort(String key) { NumericTag tag = numeric(key); return tag == null ? 0 : tag.getAsShort(); }
    public int getInt(String key) { NumericTag tag = numeric(key); return tag == null ? 0 : tag.getAsInt(); }
    public long getLong(String key) { NumericTag tag = numeric(key); return tag == null ? 0L : tag.getAsLong(); }
    public float getFloat(String key) { NumericTag tag = numeric(key); return tag == null ? 0F : tag.getAsFloat(); }
    public double getDouble(String key) { NumericTag tag = numeric(key); return tag == null ? 0D : tag.getAsDouble(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return tags.get(key) instanceof StringTag tag ? tag.value() : ""; }
    public long[] getLongArray(String key) { return tags.get(key) instanceof LongArrayTag tag ? tag.getAsLongArray() : new long[0]; }
    public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag tag ? tag.getAsIntArray() : new int[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public UUID getUUID(String key) {
        int[] parts = getIntArray(key);
        // The game's getUUID throws IllegalArgumentException for an int array whose length is not
        // four. Here a short or missing array throws ArrayIndexOutOfBoundsException, and a longer
        // one is read from its first four ints.
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    public boolean hasUUID(String key) { return getIntArray(key).length == 4; }

    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    public CompoundTag merge(CompoundTag other) {
        for (String key : other.getAllKeys()) {
            Tag tag = other.get(key);
            if (tag instanceof CompoundTag compound && tags.get(key) instanceof CompoundTag mine) {
                mine.merge(compound);
            } else {
                put(key, tag.copy());
            }
        }
        return this;
    }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o == this || o instanceof CompoundTag other && tags.equals(other.tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        tags.forEach((key, tag) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(tag));
        return out.append('}').toString();
    }
}
