// Stand-in for the game's ore feature: a blob of up to `size` ore blocks around the origin, each
// replacing only a block its target accepts. The shape is a plain random walk, not the game's
// ellipsoids.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature(Codec<OreConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<OreConfiguration> context) {
        OreConfiguration config = context.config();
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos.MutableBlockPos cursor = context.origin().mutable();
        int placed = 0;
        for (int attempt = 0; attempt < config.size * 2 && placed < config.size; attempt++) {
            if (cursor.getY() >= level.getMinBuildHeight() && cursor.getY() < level.getMaxBuildHeight()) {
                BlockState existing = level.getBlockState(cursor);
                for (OreConfiguration.TargetBlockState target : config.targetStates) {
                    if (target.target.test(existing, random)) {
                        level.setBlock(cursor, target.state, 2);
                        placed++;
                        break;
                    }
                }
            }
            cursor.move(Direction.values()[random.nextInt(6)]);
        }
        return placed > 0;
    }
}
