// Stand-in for the game's access to every registry: the built-in ones and the data-driven ones
// the server loads.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Registry<?>> dataRegistries = new LinkedHashMap<>();

    /**
     * The game's RegistryAccess is an interface with no addDataRegistry. This stub keeps the data
     * registries itself and falls back to the root built-in registry.
     */
    public <T> MappedRegistry<T> addDataRegistry(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        dataRegistries.put(key.location(), registry);
        return registry;
    }

    public Iterable<Registry<?>> dataRegistries() { return dataRegistries.values(); }

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = dataRegistries.get(key.location());
        if (registry == null) registry = BuiltInRegistries.REGISTRY.get(key.location());
        return Optional.ofNullable((Registry<E>) registry);
    }

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
    }

    @Override
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }
}
