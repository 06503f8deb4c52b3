// Stand-in for the game's custom data component: a compound tag kept apart from the stack.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    /**
     * Reads only a compound tag; the game's codec also accepts the tag written as an SNBT string.
     */
    public static final Codec<CustomData> CODEC = CompoundTag.CODEC.xmap(CustomData::of, data -> data.tag);

    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public static void set(DataComponentType<CustomData> type, ItemStack stack, CompoundTag tag) {
        if (tag.isEmpty()) stack.remove(type);
        else stack.set(type, of(tag));
    }

    /** Edits a copy of the stack's tag and stores it back; an empty result removes the component. */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(tag);
        set(type, stack, tag);
    }

    public CompoundTag copyTag() { return tag.copy(); }

    @Deprecated
    public CompoundTag getUnsafe() { return tag; }

    public boolean isEmpty() { return tag.isEmpty(); }

    public boolean contains(String key) { return tag.contains(key); }

    @Override public boolean equals(Object o) { return o instanceof CustomData other && tag.equals(other.tag); }
    @Override public int hashCode() { return tag.hashCode(); }
    @Override public String toString() { return tag.toString(); }
}
