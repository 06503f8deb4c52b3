/*
 * Removes vanilla ore features from biomes when the config switches those ores off. NeoForge calls
 * modify once per biome for each phase. The removal runs only when the modifier is enabled and
 * only in the AFTER_EVERYTHING phase. It scans every decoration step and drops any placed feature
 * that shouldRemove flags. A placed feature is flagged when one of its configured features targets
 * a block state that vanillaOreName maps to an ore key and Config.removeVanillaGeneration returns
 * true for that key.
 */
package com.zalletec.rangesmining;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.BlockStateConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.ReplaceBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.ReplaceSphereConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/** Removes placed features that generate vanilla ores whose generation is disabled in the config. */
public record DisabledVanillaOreFeatureFilter(boolean enabled) implements BiomeModifier {
	public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
		// Acting only in the last phase means features added by modifiers in earlier phases are
		// inspected too. A disabled instance leaves every biome unchanged.
		if (!enabled || phase != Phase.AFTER_EVERYTHING) {
			return;
		}
		// Every decoration step is scanned, not just the ore step, so an ore feature registered
		// under any step is still caught.
		for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
			builder.getGenerationSettings().getFeatures(step).removeIf(DisabledVanillaOreFeatureFilter::shouldRemove);
		}
	}
	static boolean shouldRemove(Holder<PlacedFeature> placed) {
		// A null holder is kept rather than removed.
		if (placed == null) {
			return false;
		}
		// getFeatures can yield more than one configured feature. If any one of them places a
		// disabled ore, the whole placed feature is removed, including any other blocks it would
		// have placed.
		return placed.value().getFeatures().anyMatch(DisabledVanillaOreFeatureFilter::generatesDisabledOre);
	}
	/**
	 * Only four configuration types are checked for target block states. Features with any other
	 * configuration never count as ore features, whatever blocks they place.
	 */
	private static boolean generatesDisabledOre(ConfiguredFeature<?, ?> feature) {
		FeatureConfiguration config = feature.config();
		if (config instanceof OreConfiguration ore) {
			// Vanilla ore configs often list both a stone and a deepslate target. A single
			// disabled target is enough to flag the feature.
			return ore.targetStates.stream().anyMatch(target -> disabledOreState(target.state));
		}
		if (config instanceof ReplaceBlockConfiguration replace) {
			return replace.targetStates.stream().anyMatch(target -> disabledOreState(target.state));
		}
		if (config instanceof BlockStateConfiguration state) {
			return disabledOreState(state.state);
		}
		if (config instanceof ReplaceSphereConfiguration sphere) {
			return disabledOreState(sphere.replaceState);
		}
		return false;
	}
	private static boolean disabledOreState(BlockState state) {
		String ore = vanillaOreName(state);
		return ore != null && Config.removeVanillaGeneration(ore);
	}
	/**
	 * Stone and deepslate variants map to one key, so DEEPSLATE_IRON_ORE gives "iron", the same as
	 * IRON_ORE. Nether ores and ancient debris have their own keys. Any other state gives null,
	 * which disabledOreState treats as not disabled.
	 */
	private static String vanillaOreName(BlockState state) {
		if (state.is(Blocks.COPPER_ORE) || state.is(Blocks.DEEPSLATE_COPPER_ORE)) {
			return "copper";
		}
		if (state.is(Blocks.IRON_ORE) || state.is(Blocks.DEEPSLATE_IRON_ORE)) {
			return "iron";
		}
		if (state.is(Blocks.GOLD_ORE) || state.is(Blocks.DEEPSLATE_GOLD_ORE)) {
			return "gold";
		}
		if (state.is(Blocks.COAL_ORE) || state.is(Blocks.DEEPSLATE_COAL_ORE)) {
			return "coal";
		}
		if (state.is(Blocks.DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_DIAMOND_ORE)) {
			return "diamond";
		}
		if (state.is(Blocks.EMERALD_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE)) {
			return "emerald";
		}
		if (state.is(Blocks.REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_REDSTONE_ORE)) {
			return "redstone";
		}
		if (state.is(Blocks.LAPIS_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE)) {
			return "lapis";
		}
		if (state.is(Blocks.NETHER_QUARTZ_ORE)) {
			return "nether_quartz";
		}
		if (state.is(Blocks.NETHER_GOLD_ORE)) {
			return "nether_gold";
		}
		if (state.is(Blocks.ANCIENT_DEBRIS)) {
			return "ancient_debris";
		}
		return null;
	}
	@Override
	public MapCodec<? extends BiomeModifier> codec() {
		// The codec comes from the mod's registered entry, so this modifier can be written to and
		// read back from data files.
		return RangesMining.DISABLED_VANILLA_ORE_FILTER.get();
	}
}
