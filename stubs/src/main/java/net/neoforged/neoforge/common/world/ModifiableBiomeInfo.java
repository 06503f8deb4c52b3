// Stand-in for NeoForge's editable biome info: the generation settings as mutable lists, built
// back into the biome after every modifier has run each phase.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class ModifiableBiomeInfo {
    private ModifiableBiomeInfo() {}

    /** Runs every modifier over the biome, phase by phase, and stores the result in it. */
    public static void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(biome.value().getGenerationSettings());
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        }
        biome.value().setGenerationSettings(builder.getGenerationSettings().build());
    }

    public static final class BiomeInfo {
        private BiomeInfo() {}

        /**
         * This stub's builder holds only generation settings; NeoForge's also carries climate,
         * special effects and mob spawn settings.
         */
        public static final class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings;

            private Builder(BiomeGenerationSettingsBuilder generationSettings) {
                this.generationSettings = generationSettings;
            }

            public static Builder copyOf(BiomeGenerationSettings settings) {
                return new Builder(new BiomeGenerationSettingsBuilder(settings));
            }

            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }
        }
    }

    /** NeoForge's builder of generation settings: one list of features per step. */
    public static final class BiomeGenerationSettingsBuilder {
        private final Map<GenerationStep.Carving, List<Holder<ConfiguredWorldCarver<?>>>> carvers = new EnumMap<>(GenerationStep.Carving.class);
        private final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();

        BiomeGenerationSettingsBuilder(BiomeGenerationSettings settings) {
            for (GenerationStep.Carving step : GenerationStep.Carving.values()) {
                List<Holder<ConfiguredWorldCarver<?>>> list = new ArrayList<>();
                settings.getCarvers(step).forEach(list::add);
                carvers.put(step, list);
            }
            for (HolderSet<PlacedFeature> step : settings.features()) features.add(new ArrayList<>(step.stream().toList()));
        }

        public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) {
            while (features.size() <= step.ordinal()) features.add(new ArrayList<>());
            return features.get(step.ordinal());
        }

        public List<Holder<ConfiguredWorldCarver<?>>> getCarvers(GenerationStep.Carving step) { return carvers.get(step); }

        public BiomeGenerationSettingsBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
            getFeatures(step).add(feature);
            return this;
        }

        public BiomeGenerationSettings build() {
            List<HolderSet<PlacedFeature>> steps = new ArrayList<>();
            for (List<Holder<PlacedFeature>> step : features) steps.add(HolderSet.direct(step));
            Map<GenerationStep.Carving, List<Holder<ConfiguredWorldCarver<?>>>> carverCopy = new EnumMap<>(GenerationStep.Carving.class);
            carvers.forEach((step, list) -> carverCopy.put(step, List.copyOf(list)));
            return new BiomeGenerationSettings(carverCopy, steps);
        }
    }
}
