// Stand-in for the game's configured carver. The flat level carves nothing, so a carver here is
// only an entry that biomes list and that biome modifiers can remove.
package net.minecraft.world.level.levelgen.carver;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryCodecs;

public record ConfiguredWorldCarver<WC>(String kind, WC config) {
    public static final Codec<ConfiguredWorldCarver<?>> DIRECT_CODEC = Codec.STRING.fieldOf("type").codec().xmap(kind -> new ConfiguredWorldCarver<>(kind, null), ConfiguredWorldCarver::kind);
    public static final Codec<Holder<ConfiguredWorldCarver<?>>> CODEC = RegistryCodecs.holder(Registries.CONFIGURED_CARVER);
    public static final Codec<HolderSet<ConfiguredWorldCarver<?>>> LIST_CODEC = RegistryCodecs.homogeneousList(Registries.CONFIGURED_CARVER);
}
