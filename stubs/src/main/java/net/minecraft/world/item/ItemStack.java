// Stand-in for the game's item stack: an item, a count, and the stack's components (the item's
// defaults with this stack's changes over them).
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /**
     * Writes the stack as one NBT compound, and an empty stack as an empty compound; the game's
     * codec sends a count, the item and a component patch.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buffer, stack) -> buffer.writeNbt(stack.isEmpty() ? new CompoundTag() : (CompoundTag) stack.save(null)),
            buffer -> parseOptional(null, buffer.readNbt()));
    /**
     * Also accepts empty stacks, which the game's non-optional codec refuses.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new IdentityHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(Holder<Item> item) { this(item.value(), 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) components.putAll(this.item.components());
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public Holder<Item> getItemHolder() { return getItem().builtInRegistryHolder(); }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public void consume(int amount, LivingEntity entity) {
        if (!(entity instanceof Player player) || !player.getAbilities().instabuild) shrink(amount);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /** A stack of another item with this stack's count and component changes. */
    public ItemStack transmuteCopy(ItemLike other, int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(other, count);
        for (Map.Entry<DataComponentType<?>, Object> entry : components.entrySet()) {
            if (!Objects.equals(item.components().get(entry.getKey()), entry.getValue())) copy.components.put(entry.getKey(), entry.getValue());
        }
        for (DataComponentType<?> type : item.components().keySet()) {
            if (!components.containsKey(type)) copy.components.remove(type);
        }
        return copy;
    }

    public boolean is(Item other) { return getItem() == other; }

    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }

    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value == null ? defaultValue : value;
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return value == null ? (T) components.remove(type) : (T) components.put(type, value);
    }

    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue)));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    /** The components as they stand, defaults included. */
    public Map<DataComponentType<?>, Object> getComponents() { return java.util.Collections.unmodifiableMap(components); }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    /**
     * Any damageable stack is unstackable here; the game's check lets an undamaged one stack.
     */
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamageableItem(); }

    /**
     * The unbreakable component is not consulted; in the game it makes a stack undamageable.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }

    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }

    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }

    /** Wears the stack; at full wear it breaks and the stack empties. Creative players take no wear. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Runs on both sides with no enchantment reduction and no break callback; the game wears
        // items only on the server, after its enchantment durability changes, and tells the entity
        // its item broke.
        if (!isDamageableItem() || entity instanceof Player player && player.getAbilities().instabuild) return;
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            // Damage goes back to zero after a break here; the game leaves it at the full value.
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    public String getDescriptionId() { return getItem().getDescriptionId(this); }

    /** The enchantment glint; the stand-in has no enchantments, so only an override shows it. */
    public boolean hasFoil() { return Boolean.TRUE.equals(get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE)); }

    public Component getHoverName() { return getItem().getName(this); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!isSameItem(a, b)) return false;
        return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    /** Saves the id, the count and the components that differ from the item's defaults. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Tag save(HolderLookup.Provider registries) {
        // The registry lookup is ignored and plain NBT ops are used; the game encodes through
        // registry-aware ops.
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag changes = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> entry : components.entrySet()) {
            DataComponentType type = entry.getKey();
            if (type.isTransient() || Objects.equals(item.components().get(type), entry.getValue())) continue;
            Tag value = (Tag) type.codec().encodeStart(NbtOps.INSTANCE, entry.getValue()).getOrThrow();
            changes.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), value);
        }
        for (DataComponentType<?> type : item.components().keySet()) {
            if (!components.containsKey(type) && !type.isTransient()) changes.put("!" + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), new CompoundTag());
        }
        if (!changes.isEmpty()) tag.put("components", changes);
        return tag;
    }

    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        // The count is not range-checked; the game's codec accepts only 1 to 99.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), compound.contains("count") ? compound.getInt("count") : 1);
        CompoundTag changes = compound.getCompound("components");
        for (String key : changes.getAllKeys()) {
            boolean removed = key.startsWith("!");
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? key.substring(1) : key));
            if (type == null || type.isTransient()) continue;
            if (removed) {
                stack.components.remove(type);
                continue;
            }
            DataResult<?> value = type.codec().parse(NbtOps.INSTANCE, changes.get(key));
            if (value.isSuccess()) stack.components.put(type, value.getOrThrow());
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    public static final Codec<ItemStack> CODEC = CompoundTag.CODEC.flatXmap(
            tag -> parse(null, tag).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not an item stack: " + tag)),
            stack -> stack.isEmpty() ? DataResult.error(() -> "Empty stack") : DataResult.success((CompoundTag) stack.save(null)));

    @Override public String toString() { return getCount() + " " + getItem(); }
}
