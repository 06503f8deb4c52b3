// Stand-in for NeoForge's data attachment type: a default value factory, an optional serializer,
// and whether the data survives the player's death.
package net.neoforged.neoforge.attachment;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    final Function<IAttachmentHolder, T> defaultValueSupplier;
    final Serializer<T> serializer;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.serializer = builder.serializer;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(holder -> defaultValueSupplier.get());
    }

    /** A type whose values save themselves: they are read back into a fresh default value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <S extends Tag, T extends INBTSerializable<S>> Builder<T> serializable(Supplier<T> defaultValueSupplier) {
        Builder<T> builder = builder(defaultValueSupplier);
        builder.serialize(new Serializer<>() {
            @Override public T read(IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider) {
                T value = defaultValueSupplier.get();
                ((INBTSerializable) value).deserializeNBT(provider, tag);
                return value;
            }

            @Override public Tag write(T value, HolderLookup.Provider provider) { return value.serializeNBT(provider); }
        });
        return builder;
    }

    public boolean copyOnDeath() { return copyOnDeath; }

    public interface Serializer<T> {
        T read(IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider);

        Tag write(T value, HolderLookup.Provider provider);
    }

    public static final class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValueSupplier;
        private Serializer<T> serializer;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        /**
         * A later call here replaces the serializer, and null is accepted; NeoForge rejects both a
         * null and a second serializer.
         */
        public Builder<T> serialize(Serializer<T> serializer) {
            this.serializer = serializer;
            return this;
        }

        public Builder<T> copyOnDeath() {
            if (serializer == null) throw new IllegalStateException("copyOnDeath requires a serializer");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
