// Stand-in for NeoForge's deferred holder: a registry entry known by id before it exists.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) {
        return create(ResourceKey.create(registry, id));
    }

    @SuppressWarnings("unchecked")
    private Holder<R> bind(boolean throwOnMissing) {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null) holder = registry.getHolder(key).orElse(null);
            // Both a missing registry and a missing entry throw this IllegalStateException here;
            // NeoForge's DeferredHolder throws IllegalStateException only when the registry is
            // missing, and get() throws NullPointerException for an entry that is not bound.
            if (holder == null && throwOnMissing) throw new IllegalStateException("Registry Object not present: " + key.location());
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) bind(true).value(); }

    @Override public R value() { return get(); }

    public ResourceLocation getId() { return key.location(); }

    public ResourceKey<R> getKey() { return key; }

    @Override public boolean isBound() { return bind(false) != null && holder.isBound(); }
    @Override public boolean is(ResourceLocation id) { return key.location().equals(id); }
    @Override public boolean is(ResourceKey<R> other) { return other == key; }
    @Override public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }
    @Override public Stream<TagKey<R>> tags() { return isBound() ? holder.tags() : Stream.empty(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public Kind kind() { return Kind.REFERENCE; }

    @Override public boolean equals(Object o) { return o instanceof Holder<?> other && other.unwrapKey().equals(Optional.of(key)); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
