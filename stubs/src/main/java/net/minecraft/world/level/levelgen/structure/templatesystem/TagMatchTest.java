// Stand-in for the game's rule test that matches blocks in a tag.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class TagMatchTest extends RuleTest {
    static final MapCodec<TagMatchTest> MAP_CODEC = BLOCK_TAG.fieldOf("tag").xmap(TagMatchTest::new, test -> test.tag);

    private final TagKey<Block> tag;

    public TagMatchTest(TagKey<Block> tag) {
        this.tag = tag;
    }

    @Override public boolean test(BlockState state, RandomSource random) { return state.is(tag); }

    /**
     * Unlike the game's, which returns its registered RuleTestType, this stub returns an id
     * string.
     */
    @Override protected String type() { return "minecraft:tag_match"; }
}
