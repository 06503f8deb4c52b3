/*
 * A NeoForge biome modifier that strips the given carvers from the given biomes during the REMOVE
 * phase, across every carving step, but only when the config flags ask for it. Its codec is taken
 * from a registered entry in RangesMining.
 */
package com.zalletec.rangesmining;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public record ConditionalCarverRemovalBiomeModifier(HolderSet<Biome> biomes,
                                                    HolderSet<ConfiguredWorldCarver<?>> carvers) implements BiomeModifier {
    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Vanilla carvers are only removed when Ranges cave generation is on and solidifying vanilla caves is requested.
        if (phase != Phase.REMOVE || !this.biomes.contains(biome) || !Config.rangesCaveGenerationEnabled() || !Config.SOLIDIFY_VANILLA_CAVES.get()) {
            return;
        }

        // Every carving step is scanned, and removeIf drops each carver in the set wherever it
        // appears while other carvers stay.
        for (GenerationStep.Carving step : GenerationStep.Carving.values()) {
            builder.getGenerationSettings().getCarvers(step).removeIf(this.carvers::contains);
        }
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return RangesMining.CONDITIONAL_CARVER_REMOVAL.get();
    }
}
