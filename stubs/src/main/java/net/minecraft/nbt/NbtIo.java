// Stand-in for the game's binary NBT reader and writer, in the game's format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        writePayload(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(type, in);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        switch (tag) {
            case CompoundTag compound -> {
                for (String key : compound.getAllKeys()) {
                    Tag child = compound.get(key);
                    out.writeByte(child.getId());
                    out.writeUTF(key);
                    writePayload(child, out);
                }
                out.writeByte(Tag.TAG_END);
            }
            case ListTag list -> {
                out.writeByte(list.getElementType());
                out.writeInt(list.size());
                for (Tag child : list) writePayload(child, out);
            }
            case StringTag string -> out.writeUTF(string.value());
            case LongArrayTag array -> {
                out.writeInt(array.getAsLongArray().length);
                for (long value : array.getAsLongArray()) out.writeLong(value);
            }
            case IntArrayTag array -> {
                out.writeInt(array.getAsIntArray().length);
                for (int value : array.getAsIntArray()) out.writeInt(value);
            }
            case NumericTag number -> {
                switch (number.getId()) {
                    case Tag.TAG_BYTE -> out.writeByte(number.getAsByte());
                    case Tag.TAG_SHORT -> out.writeShort(number.getAsShort());
                    case Tag.TAG_INT -> out.writeInt(number.getAsInt());
                    case Tag.TAG_LONG -> out.writeLong(number.getAsLong());
                    case Tag.TAG_FLOAT -> out.writeFloat(number.getAsFloat());
                    default -> out.writeDouble(number.getAsDouble());
                }
            }
            default -> throw new IOException("Unsupported tag " + tag);
        }
    }

    private static Tag readPayload(byte type, DataInput in) throws IOException {
        switch (type) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte childType = in.readByte(); childType != Tag.TAG_END; childType = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(childType, in));
                }
                return compound;
            }
            case Tag.TAG_LIST -> {
                byte elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, in));
                return list;
            }
            case Tag.TAG_STRING -> { return StringTag.valueOf(in.readUTF()); }
            case Tag.TAG_LONG_ARRAY -> {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readLong();
                return new LongArrayTag(values);
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArrayTag(values);
            }
            case Tag.TAG_BYTE -> { return ByteTag.valueOf(in.readByte()); }
            case Tag.TAG_SHORT -> { return ShortTag.valueOf(in.readShort()); }
            case Tag.TAG_INT -> { return IntTag.valueOf(in.readInt()); }
            case Tag.TAG_LONG -> { return LongTag.valueOf(in.readLong()); }
            case Tag.TAG_FLOAT -> { return FloatTag.valueOf(in.readFloat()); }
            case Tag.TAG_DOUBLE -> { return DoubleTag.valueOf(in.readDouble()); }
            // The game also reads byte-array tags (type 7) and limits nesting to 512 levels. This
            // stub has no depth limit and rejects type 7 with an IOException.
            default -> throw new IOException("Unsupported tag type " + type);
        }
    }
}
