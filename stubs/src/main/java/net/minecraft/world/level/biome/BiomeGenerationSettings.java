// Stand-in for the game's biome generation settings: carvers per carving step and placed features
// per decoration step.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    /**
     * Decoding puts every carver under the air step, and encoding flattens all steps into one
     * list, unlike the game, whose data keys carver lists by step; both fields may also be left
     * out here.
     */
    public static final Codec<BiomeGenerationSettings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ConfiguredWorldCarver.LIST_CODEC.optionalFieldOf("carvers", HolderSet.empty()).forGetter((BiomeGenerationSettings settings) -> HolderSet.direct(settings.carvers.values().stream().flatMap(List::stream).toList())),
            PlacedFeature.LIST_OF_LISTS_CODEC.optionalFieldOf("features", List.of()).forGetter((BiomeGenerationSettings settings) -> settings.features)
    ).apply(instance, BiomeGenerationSettings::fromData));

    private final Map<GenerationStep.Carving, List<Holder<ConfiguredWorldCarver<?>>>> carvers;
    private final List<HolderSet<PlacedFeature>> features;

    public BiomeGenerationSettings(Map<GenerationStep.Carving, List<Holder<ConfiguredWorldCarver<?>>>> carvers, List<HolderSet<PlacedFeature>> features) {
        this.carvers = carvers;
        this.features = features;
    }

    private static BiomeGenerationSettings fromData(HolderSet<ConfiguredWorldCarver<?>> carvers, List<HolderSet<PlacedFeature>> features) {
        Map<GenerationStep.Carving, List<Holder<ConfiguredWorldCarver<?>>>> map = new EnumMap<>(GenerationStep.Carving.class);
        map.put(GenerationStep.Carving.AIR, new ArrayList<>(carvers.stream().toList()));
        return new BiomeGenerationSettings(map, features);
    }

    public Iterable<Holder<ConfiguredWorldCarver<?>>> getCarvers(GenerationStep.Carving step) {
        return carvers.getOrDefault(step, List.of());
    }

    public List<HolderSet<PlacedFeature>> features() { return features; }

    public boolean hasFeature(PlacedFeature feature) {
        return features.stream().anyMatch(set -> set.stream().anyMatch(holder -> holder.value() == feature));
    }
}
