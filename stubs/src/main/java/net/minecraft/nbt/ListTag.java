// Stand-in for the game's list NBT tag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }

    public byte getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int index, Tag tag) { return list.set(index, tag); }
    /**
     * The game throws here when the tag's type differs from the list's element type. This stub
     * mixes types freely.
     */
    @Override public void add(int index, Tag tag) { list.add(index, tag); }
    @Override public Tag remove(int index) { return list.remove(index); }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public String getString(int index) {
        return index >= 0 && index < list.size() ? list.get(index).getAsString() : "";
    }

    public int getInt(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag tag ? tag.getAsInt() : 0;
    }

    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.copy());
        return copy;
    }

    @Override public String toString() { return list.toString(); }
}
