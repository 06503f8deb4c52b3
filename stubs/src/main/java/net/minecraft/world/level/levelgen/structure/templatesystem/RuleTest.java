// Stand-in for the game's block rule test, read from data by its predicate_type.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    public static final Codec<RuleTest> CODEC = Codec.STRING.dispatch("predicate_type", RuleTest::type, type -> switch (type) {
        case "minecraft:tag_match" -> TagMatchTest.MAP_CODEC;
        case "minecraft:block_match" -> BlockMatchTest.MAP_CODEC;
        // Other types throw here; the game knows many more and gives a decode error for unknown
        // ones.
        default -> throw new IllegalArgumentException("Unknown rule test " + type);
    });

    public abstract boolean test(BlockState state, RandomSource random);

    protected abstract String type();

    static final Codec<TagKey<net.minecraft.world.level.block.Block>> BLOCK_TAG = ResourceLocation.CODEC.xmap(id -> TagKey.create(Registries.BLOCK, id), TagKey::location);
}
