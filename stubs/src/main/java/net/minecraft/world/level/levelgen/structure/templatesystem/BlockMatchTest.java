// Stand-in for the game's rule test that matches one block.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockMatchTest extends RuleTest {
    static final MapCodec<BlockMatchTest> MAP_CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").xmap(BlockMatchTest::new, test -> test.block);

    private final Block block;

    public BlockMatchTest(Block block) {
        this.block = block;
    }

    @Override public boolean test(BlockState state, RandomSource random) { return state.is(block); }

    /**
     * Unlike the game's, which returns its registered RuleTestType, this stub returns an id
     * string.
     */
    @Override protected String type() { return "minecraft:block_match"; }
}
