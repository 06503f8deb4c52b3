/*
 * Removes a set of placed features from one generation step of the listed biomes, and does so only
 * in the REMOVE phase and only when the config reports vanilla generation of the named ore as
 * switched off. The codec it reports is the one registered in RangesMining, which is how the biome
 * modifier files refer to this type.
 */
package com.zalletec.rangesmining;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public record ConditionalOreRemovalBiomeModifier(HolderSet<Biome> biomes, String ore,
                                                 HolderSet<PlacedFeature> features,
                                                 GenerationStep.Decoration step) implements BiomeModifier {
    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // The vanilla features of an ore are only removed when the config turns its vanilla generation off.
        if (phase != Phase.REMOVE || !this.biomes.contains(biome) || !Config.removeVanillaGeneration(this.ore)) {
            return;
        }

        // Each entry of the step's feature list that is in the features set is dropped, and every
        // other feature stays in place, so two ores that share a step don't affect each other.
        builder.getGenerationSettings().getFeatures(this.step).removeIf(this.features::contains);
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return RangesMining.CONDITIONAL_ORE_REMOVAL.get();
    }
}
