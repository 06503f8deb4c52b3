// Stand-in for the game's biome: only its generation settings matter to the flat level.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryCodecs;

public class Biome {
    public static final Codec<Biome> DIRECT_CODEC = BiomeGenerationSettings.CODEC.xmap(Biome::new, Biome::getGenerationSettings);
    public static final Codec<Holder<Biome>> CODEC = RegistryCodecs.holder(Registries.BIOME);
    public static final Codec<HolderSet<Biome>> LIST_CODEC = RegistryCodecs.homogeneousList(Registries.BIOME);

    private BiomeGenerationSettings generationSettings;

    public Biome(BiomeGenerationSettings generationSettings) {
        this.generationSettings = generationSettings;
    }

    public BiomeGenerationSettings getGenerationSettings() { return generationSettings; }

    /** Replaces the settings after the biome modifiers have run, as NeoForge does. */
    public void setGenerationSettings(BiomeGenerationSettings generationSettings) { this.generationSettings = generationSettings; }
}
