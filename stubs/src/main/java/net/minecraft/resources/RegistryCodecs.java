// Stand-in for the game's registry codecs: holders and holder sets named by id or #tag, looked up
// through RegistryOps.
package net.minecraft.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.tags.TagKey;

public final class RegistryCodecs {
    private RegistryCodecs() {}

    private static <E, T> DataResult<HolderLookup.RegistryLookup<E>> lookup(DynamicOps<T> ops, ResourceKey<? extends Registry<E>> registry) {
        if (!(ops instanceof RegistryOps<T> registryOps)) return DataResult.error(() -> "Can't access registry " + registry.location() + " without registry ops");
        Optional<HolderLookup.RegistryLookup<E>> found = registryOps.lookup(registry);
        return found.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry " + registry.location()));
    }

    /** A reference to one registry entry by id. */
    public static <E> Codec<Holder<E>> holder(ResourceKey<? extends Registry<E>> registry) {
        return Codec.of(new Codec.Parser<>() {
            @Override public <T> DataResult<Holder<E>> parse(DynamicOps<T> ops, T input) {
                return ops.getStringValue(input).flatMap(id -> lookup(ops, registry).flatMap(found -> {
                    ResourceKey<E> key = ResourceKey.create(registry, ResourceLocation.parse(id));
                    return found.get(key).<DataResult<Holder<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Missing element " + key));
                }));
            }
        }, new Codec.Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, Holder<E> value) {
                return value.unwrapKey().map(key -> DataResult.success(ops.createString(key.location().toString())))
                        .orElseGet(() -> DataResult.error(() -> "Can't write an unregistered holder"));
            }
        });
    }

    /** A "#tag", one id, or a list of ids. */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registry) {
        Codec<Holder<E>> element = holder(registry);
        return Codec.of(new Codec.Parser<>() {
            @Override public <T> DataResult<HolderSet<E>> parse(DynamicOps<T> ops, T input) {
                DataResult<String> single = ops.getStringValue(input);
                if (single.isSuccess() && single.getOrThrow().startsWith("#")) {
                    TagKey<E> tag = TagKey.create(registry, ResourceLocation.parse(single.getOrThrow().substring(1)));
                    return lookup(ops, registry).map(found -> found.get(tag).<HolderSet<E>>map(set -> set).orElseGet(() -> new HolderSet.Named<>(tag)));
                }
                if (single.isSuccess()) return element.parse(ops, input).map(holder -> HolderSet.direct(List.of(holder)));
                return element.listOf().parse(ops, input).map(holders -> HolderSet.direct(new ArrayList<>(holders)));
            }
        }, new Codec.Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, HolderSet<E> value) {
                Optional<TagKey<E>> tag = value.unwrapKey();
                if (tag.isPresent()) return DataResult.success(ops.createString("#" + tag.get().location()));
                return element.listOf().encodeStart(ops, value.stream().toList());
            }
        });
    }
}
