// Stand-in for the game's recipe ingredient: a list of item or tag values, any of which matches.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Value> values;

    protected Ingredient(List<? extends Value> values) {
        this.values = List.copyOf(values);
    }

    public static Ingredient of() { return EMPTY; }

    /**
     * Unlike the game, which drops empty stacks here as the ItemStack overload does, an air item
     * stays in the ingredient as a value.
     */
    public static Ingredient of(ItemLike... items) {
        return fromValues(Arrays.stream(items).map(item -> new ItemValue(new ItemStack(item))));
    }

    public static Ingredient of(ItemStack... stacks) {
        return fromValues(Arrays.stream(stacks).filter(stack -> !stack.isEmpty()).map(ItemValue::new));
    }

    public static Ingredient of(TagKey<Item> tag) { return fromValues(Stream.of(new TagValue(tag))); }

    public static Ingredient fromValues(Stream<? extends Value> values) {
        List<Value> list = new ArrayList<>(values.toList());
        return list.isEmpty() ? EMPTY : new Ingredient(list);
    }

    public Value[] getValues() { return values.toArray(new Value[0]); }

    public boolean isCustom() { return false; }

    public boolean isEmpty() { return values.isEmpty(); }

    public ItemStack[] getItems() {
        Set<ItemStack> stacks = new LinkedHashSet<>();
        for (Value value : values) stacks.addAll(value.getItems());
        return stacks.toArray(new ItemStack[0]);
    }

    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        for (Value value : values) {
            if (value.matches(stack)) return true;
        }
        return false;
    }

    @Override public boolean equals(Object o) { return o instanceof Ingredient other && values.equals(other.values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return "Ingredient" + values; }

    public interface Value {
        java.util.Collection<ItemStack> getItems();

        boolean matches(ItemStack stack);
    }

    public record ItemValue(ItemStack item) implements Value {
        @Override public java.util.Collection<ItemStack> getItems() { return List.of(item); }
        @Override public boolean matches(ItemStack stack) { return stack.is(item.getItem()); }
        @Override public boolean equals(Object o) { return o instanceof ItemValue other && other.item.getItem() == item.getItem() && other.item.getCount() == item.getCount(); }
        @Override public int hashCode() { return item.getItem().hashCode(); }
    }

    public record TagValue(TagKey<Item> tag) implements Value {
        @Override public java.util.Collection<ItemStack> getItems() {
            List<ItemStack> stacks = new ArrayList<>();
            BuiltInRegistries.ITEM.getTag(tag).ifPresent(set -> set.forEach((Holder<Item> holder) -> stacks.add(new ItemStack(holder))));
            return stacks;
        }

        @Override public boolean matches(ItemStack stack) { return stack.is(tag); }
    }

    private static final Codec<Value> VALUE_CODEC = Codec.of(new Codec.Parser<>() {
        @Override public <T> DataResult<Value> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                // With both keys present this reads a tag, whereas the game's value codec rejects
                // such a map.
                if (map.containsKey("tag")) return ops.getStringValue(map.get("tag")).map(id -> new TagValue(TagKey.create(Registries.ITEM, ResourceLocation.parse(id))));
                if (map.containsKey("item")) return BuiltInRegistries.ITEM.byNameCodec().parse(ops, map.get("item")).map(item -> new ItemValue(new ItemStack(item)));
                return DataResult.error(() -> "An ingredient needs an item or a tag: " + input);
            });
        }
    }, new Codec.Writer<>() {
        @Override public <T> DataResult<T> write(com.mojang.serialization.DynamicOps<T> ops, Value value) {
            java.util.Map<String, T> map = new java.util.LinkedHashMap<>();
            if (value instanceof TagValue tag) map.put("tag", ops.createString(tag.tag().location().toString()));
            else if (value instanceof ItemValue item) map.put("item", ops.createString(BuiltInRegistries.ITEM.getKey(item.item().getItem()).toString()));
            else return DataResult.error(() -> "Unknown ingredient value " + value);
            return DataResult.success(ops.createMap(map));
        }
    });

    /** One value, or a list of values, as in the game's recipe files. */
    public static final Codec<Ingredient> CODEC = Codec.withAlternative(
            VALUE_CODEC.xmap(value -> fromValues(Stream.of(value)), ingredient -> ingredient.values.get(0)),
            VALUE_CODEC.listOf().xmap(values -> fromValues(values.stream()), ingredient -> ingredient.values));
    /**
     * This is the same codec as CODEC, so an empty list reads as EMPTY, which the game's rejects;
     * CODEC also always writes the single-value form, dropping any later values and throwing when
     * the ingredient is empty, where the game writes a list unless there is exactly one value.
     */
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC;
}
