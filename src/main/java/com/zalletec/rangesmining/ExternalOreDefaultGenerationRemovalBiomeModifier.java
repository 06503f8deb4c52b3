/*
 * Removes, from every generation step of each biome, the placed features that ExternalOreConfig
 * reports as placing a replace-default ore block.
 */
package com.zalletec.rangesmining;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public record ExternalOreDefaultGenerationRemovalBiomeModifier(boolean enabled) implements BiomeModifier {
    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Runs only in the final phase, so features added in earlier phases are seen too. It also
        // skips all work when no block is marked for replacement.
        if (!enabled || phase != Phase.AFTER_EVERYTHING || !ExternalOreConfig.enabled() || ExternalOreConfig.replacementOreBlockCount() == 0) {
            return;
        }

        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            builder.getGenerationSettings().getFeatures(step).removeIf(ExternalOreConfig::shouldRemoveDefaultFeature);
        }
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return RangesMining.EXTERNAL_ORE_DEFAULT_REMOVAL.get();
    }
}
