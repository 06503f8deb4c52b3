// Stand-in for the game's NBT form for codecs.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    /**
     * The game's empty() is the end tag, not an empty compound.
     */
    @Override public Tag empty() { return new CompoundTag(); }
    @Override public Tag createString(String value) { return StringTag.valueOf(value); }

    @Override public Tag createNumeric(Number value) {
        if (value instanceof Byte b) return ByteTag.valueOf(b);
        if (value instanceof Short s) return ShortTag.valueOf(s);
        if (value instanceof Long l) return LongTag.valueOf(l);
        if (value instanceof Float f) return FloatTag.valueOf(f);
        if (value instanceof Double d) return DoubleTag.valueOf(d);
        // The game's createNumeric always gives a DoubleTag. This stub keeps the boxed type and
        // turns any other Number into an IntTag, so a BigDecimal of 1.5 becomes an IntTag of 1.
        return IntTag.valueOf(value.intValue());
    }

    @Override public Tag createBoolean(boolean value) { return ByteTag.valueOf((byte) (value ? 1 : 0)); }

    @Override public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override public Tag createMap(Map<String, Tag> values) {
        CompoundTag tag = new CompoundTag();
        values.forEach(tag::put);
        return tag;
    }

    @Override public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag tag ? DataResult.success(tag.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag tag ? DataResult.success(tag.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag tag ? DataResult.success(tag.getAsByte() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override public DataResult<Stream<Tag>> getStream(Tag input) {
        // The game also streams byte, int and long array tags here. This stub fails on them.
        return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override public DataResult<Map<String, Tag>> getMap(Tag input) {
        if (!(input instanceof CompoundTag compound)) return DataResult.error(() -> "Not a compound: " + input);
        Map<String, Tag> map = new LinkedHashMap<>();
        for (String key : compound.getAllKeys()) map.put(key, compound.get(key));
        return DataResult.success(map);
    }

    /** Writes a tag in another form, as the game's ops conversion does. */
    public static <T> T convertTo(DynamicOps<T> ops, Tag tag) {
        if (ops == INSTANCE) {
            @SuppressWarnings("unchecked") T same = (T) tag;
            return same;
        }
        if (tag instanceof CompoundTag compound) {
            Map<String, T> map = new LinkedHashMap<>();
            for (String key : compound.getAllKeys()) map.put(key, convertTo(ops, compound.get(key)));
            return ops.createMap(map);
        }
        if (tag instanceof ListTag list) return ops.createList(list.stream().map(item -> convertTo(ops, item)));
        if (tag instanceof NumericTag number) return ops.createNumeric(number.getAsNumber());
        if (tag instanceof LongArrayTag array) return ops.createList(java.util.Arrays.stream(array.getAsLongArray()).mapToObj(ops::createLong));
        if (tag instanceof IntArrayTag array) return ops.createList(java.util.Arrays.stream(array.getAsIntArray()).mapToObj(ops::createInt));
        return ops.createString(tag.getAsString());
    }

    /** Reads a tag back from another form; numbers keep the closest type. */
    public static <T> Tag convertFrom(DynamicOps<T> ops, T value) {
        if (ops == INSTANCE) return (Tag) value;
        DataResult<Map<String, T>> map = ops.getMap(value);
        if (map.isSuccess()) {
            CompoundTag compound = new CompoundTag();
            map.getOrThrow().forEach((key, item) -> compound.put(key, convertFrom(ops, item)));
            return compound;
        }
        DataResult<Stream<T>> list = ops.getStream(value);
        if (list.isSuccess()) {
            ListTag tags = new ListTag();
            list.getOrThrow().forEach(item -> tags.add(convertFrom(ops, item)));
            return tags;
        }
        DataResult<Boolean> bool = ops.getBooleanValue(value);
        if (bool.isSuccess()) return INSTANCE.createBoolean(bool.getOrThrow());
        DataResult<Number> number = ops.getNumberValue(value);
        if (number.isSuccess()) {
            Number n = number.getOrThrow();
            return n.doubleValue() == Math.rint(n.doubleValue()) && Math.abs(n.doubleValue()) < Integer.MAX_VALUE ? IntTag.valueOf(n.intValue()) : INSTANCE.createNumeric(n);
        }
        return StringTag.valueOf(ops.getStringValue(value).result().orElse(""));
    }
}
