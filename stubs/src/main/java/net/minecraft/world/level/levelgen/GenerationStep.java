// Stand-in for the game's generation steps.
package net.minecraft.world.level.levelgen;

import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class GenerationStep {
    private GenerationStep() {}

    public enum Decoration {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS,
        UNDERGROUND_ORES, UNDERGROUND_DECORATION, FLUID_SPRINGS, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION;

        public static final Codec<Decoration> CODEC = Codec.STRING.comapFlatMap(name -> {
            for (Decoration step : values()) if (step.getName().equals(name)) return DataResult.success(step);
            return DataResult.error(() -> "Unknown generation step: " + name);
        }, Decoration::getName);

        public String getName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum Carving { AIR, LIQUID }
}
