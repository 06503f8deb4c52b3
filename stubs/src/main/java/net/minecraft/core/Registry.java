// Stand-in for the game's interface of the same name: ids mapped to values, with holders and tags.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation ROOT_REGISTRY_NAME = ResourceLocation.withDefaultNamespace("root");

    ResourceKey<? extends Registry<T>> key();

    T get(ResourceLocation id);

    T get(ResourceKey<T> key);

    default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }

    default Optional<T> getOptional(ResourceKey<T> key) { return Optional.ofNullable(get(key)); }

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    int getId(T value);

    T byId(int id);

    int size();

    boolean containsKey(ResourceLocation id);

    default boolean containsKey(ResourceKey<T> key) { return containsKey(key.location()); }

    Set<ResourceLocation> keySet();

    Set<ResourceKey<T>> registryKeySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Stream<T> stream();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return getHolder(ResourceKey.create(key(), id)); }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    Holder<T> wrapAsHolder(T value);

    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);

    Stream<TagKey<T>> getTagNames();

    Codec<T> byNameCodec();

    Codec<Holder<T>> holderByNameCodec();

    default HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> registry = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return registry.key(); }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> id) { return registry.getHolder(id); }
            // Creates a missing tag on request, so this lookup never answers empty for a tag,
            // where the game's lookup does.
            @Override public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.of(registry.getOrCreateTag(tag)); }
            @Override public Stream<Holder.Reference<T>> listElements() { return registry.holders(); }
        };
    }

    @SuppressWarnings("unchecked")
    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        Registry<Object> target = (Registry<Object>) registry;
        ((WritableRegistry<Object>) target).register(ResourceKey.create(target.key(), id), value);
        return value;
    }

    static <T> T register(Registry<? super T> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((WritableRegistry<V>) registry).register(key, value);
        return value;
    }
}
