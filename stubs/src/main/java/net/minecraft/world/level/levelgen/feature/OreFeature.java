// Stand-in for the game's ore feature: a blob of up to `size` ore blocks within a small sphere
// around the origin (radius size/8 + 1), each replacing only a block its target accepts. The shape
// is plainer than the game's ellipsoids.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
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
        BlockPos origin = context.origin();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int radius = (int) Math.ceil(config.size / 8.0) + 1;
        int placed = 0;
        for (int attempt = 0; attempt < config.size * 4 && placed < config.size; attempt++) {
            int dx = random.nextInt(2 * radius + 1) - radius, dy = random.nextInt(2 * radius + 1) - radius, dz = random.nextInt(2 * radius + 1) - radius;
            if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
            cursor.setWithOffset(origin, dx, dy, dz);
            if (cursor.getY() < level.getMinBuildHeight() || cursor.getY() >= level.getMaxBuildHeight()) continue;
            BlockState existing = level.getBlockState(cursor);
            for (OreConfiguration.TargetBlockState target : config.targetStates) {
                if (target.target.test(existing, random)) {
                    level.setBlock(cursor, target.state, 2);
                    placed++;
                    break;
                }
            }
        }
        return placed > 0;
    }
}
