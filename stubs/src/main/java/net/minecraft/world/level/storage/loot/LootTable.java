// Stand-in for the game's loot table, read from data/<namespace>/loot_table by its codec: pools,
// each rolled its number of times, a roll taking one of its item entries with the count that its
// set_count function gives. Rolls and counts are a number or a uniform range. The stand-in knows
// only what the tables here use.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record LootTable(List<Pool> pools) {
    public static final LootTable EMPTY = new LootTable(List.of());
    public static final Codec<LootTable> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Pool.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter(LootTable::pools)
    ).apply(instance, LootTable::new));

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        RandomSource random = context.getRandom();
        for (Pool pool : pools) {
            for (int roll = pool.rolls().getInt(random); roll > 0; roll--) {
                // Each entry is equally likely here; the game weighs entries by their weight
                // field, which this stub does not read.
                ItemEntry entry = pool.entries().get(random.nextInt(pool.entries().size()));
                int count = 1;
                // Each set_count replaces the count, so the last one wins; the game's add option
                // is not read.
                for (SetCount function : entry.functions()) count = function.count().getInt(random);
                items.add(new ItemStack(entry.name(), count));
            }
        }
        return items;
    }

    /** A plain number, or a map with min and max (the game's uniform provider). */
    public record Range(int min, int max) {
        static final Codec<Range> CODEC = Codec.withAlternative(Codec.INT.xmap(value -> new Range(value, value), Range::min),
                RecordCodecBuilder.create(instance -> instance.group(
                        Codec.INT.fieldOf("min").forGetter(Range::min),
                        Codec.INT.fieldOf("max").forGetter(Range::max)
                ).apply(instance, Range::new)));

        int getInt(RandomSource random) { return random.nextIntBetweenInclusive(min, max); }
    }

    public record SetCount(Range count) {
        static final Codec<SetCount> CODEC = Codec.STRING.dispatch("function", function -> "minecraft:set_count", function -> switch (function) {
            case "minecraft:set_count" -> Range.CODEC.fieldOf("count").xmap(SetCount::new, SetCount::count);
            default -> throw new IllegalArgumentException("Unknown loot function " + function);
        });
    }

    public record ItemEntry(Item name, List<SetCount> functions) {
        private static final MapCodec<ItemEntry> ITEM = RecordCodecBuilder.mapCodec(instance -> instance.group(
                BuiltInRegistries.ITEM.byNameCodec().fieldOf("name").forGetter(ItemEntry::name),
                SetCount.CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(ItemEntry::functions)
        ).apply(instance, ItemEntry::new));
        static final Codec<ItemEntry> CODEC = Codec.STRING.dispatch("type", entry -> "minecraft:item", type -> switch (type) {
            case "minecraft:item" -> ITEM;
            default -> throw new IllegalArgumentException("Unknown loot entry " + type);
        });
    }

    public record Pool(Range rolls, List<ItemEntry> entries) {
        static final Codec<Pool> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Range.CODEC.fieldOf("rolls").forGetter(Pool::rolls),
                ItemEntry.CODEC.listOf().fieldOf("entries").forGetter(Pool::entries)
        ).apply(instance, Pool::new));
    }
}
