// Stand-in for the game's class of the same name: a plain insertion-ordered map of entries, with
// the tags bound to it when the tag data is read.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * No frozen state here: entries can be added at any time, where the game refuses registration
     * once the registry is frozen.
     */
    @Override
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        if (byLocation.containsKey(entryKey.location())) {
            throw new IllegalStateException("Duplicate registration " + entryKey);
        }
        Holder.Reference<T> holder = new Holder.Reference<>(this, entryKey);
        holder.bindValue(value);
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        byId.add(holder);
        return holder;
    }

    @Override public T get(ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byLocation.get(id);
        return holder == null ? null : holder.value();
    }

    @Override public T get(ResourceKey<T> entryKey) { return entryKey == null ? null : get(entryKey.location()); }

    @Override public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override public int getId(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? -1 : byId.indexOf(holder);
    }

    @Override public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }
    @Override public int size() { return byId.size(); }
    @Override public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    @Override public Set<ResourceKey<T>> registryKeySet() {
        return byId.stream().map(Holder.Reference::key).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
        for (Holder.Reference<T> holder : byId) entries.put(holder.key(), holder.value());
        return Collections.unmodifiableSet(entries.entrySet());
    }

    @Override public Stream<T> stream() { return byId.stream().map(Holder.Reference::value); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        // Finds the entry by location alone, so a key of another registry with the same location
        // still matches; the game looks up the whole key.
        return Optional.ofNullable(byLocation.get(entryKey.location()));
    }

    @Override public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override public Stream<Holder.Reference<T>> holders() { return new ArrayList<>(byId).stream(); }

    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }

    @Override public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, HolderSet.Named::new);
    }

    @Override public Stream<TagKey<T>> getTagNames() { return tags.keySet().stream(); }

    /** Replaces every tag of this registry with the given contents, as a data reload does. */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> contents) {
        for (Holder.Reference<T> holder : byId) holder.bindTags(Set.of());
        Map<Holder.Reference<T>, List<TagKey<T>>> perHolder = new IdentityHashMap<>();
        tags.values().forEach(set -> set.bind(List.of()));
        contents.forEach((tag, holders) -> {
            getOrCreateTag(tag).bind(holders);
            for (Holder<T> holder : holders) {
                // A direct holder stays in the tag's list but gets no tags, and a holder of
                // another registry gets this tag too; the game throws for both.
                if (holder instanceof Holder.Reference<T> reference) {
                    perHolder.computeIfAbsent(reference, h -> new ArrayList<>()).add(tag);
                }
            }
        });
        perHolder.forEach((holder, holderTags) -> holder.bindTags(Set.copyOf(holderTags)));
    }

    @Override public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> Optional.ofNullable(get(id)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key + ": " + id)),
                value -> Optional.ofNullable(getKey(value)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key + ": " + value)));
    }

    @Override public Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> Optional.ofNullable(byLocation.get(id)).<DataResult<Holder<T>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key + ": " + id)),
                holder -> holder.unwrapKey().map(k -> DataResult.success(k.location())).orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key)));
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
