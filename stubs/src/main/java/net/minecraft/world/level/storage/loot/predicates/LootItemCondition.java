// Stand-in for the game's loot condition, read from data by its "condition" type; the stand-in
// knows random_chance.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.STRING.dispatch("condition", LootItemCondition::type, type -> switch (type) {
        case "minecraft:random_chance" -> RandomChance.CODEC;
        // Other conditions throw here; the game knows many more and gives a decode error for
        // unknown ones.
        default -> throw new IllegalArgumentException("Unknown loot condition " + type);
    });

    String type();

    record RandomChance(float probability) implements LootItemCondition {
        static final MapCodec<RandomChance> CODEC = Codec.FLOAT.fieldOf("chance").xmap(RandomChance::new, RandomChance::probability);

        @Override public boolean test(LootContext context) { return context.getRandom().nextFloat() < probability; }

        @Override public String type() { return "minecraft:random_chance"; }
    }
}
