/*
 * World-generation feature that takes no configuration and hands each placement to a VeinFeature
 * built for the stored resource name.
 */
package com.zalletec.rangesmining;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class NetherResourceOreFeature extends Feature<NoneFeatureConfiguration> {
    private final String resource;
    public NetherResourceOreFeature(String resource) { super(NoneFeatureConfiguration.CODEC); this.resource = resource; }
    @Override public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        // A new VeinFeature is created on every call, and its result is returned unchanged.
        return new VeinFeature(resource).place(context);
    }
}
