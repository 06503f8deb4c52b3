/*
 * A global loot modifier that strips from any generated loot every stack whose item
 * MiningEvents.banned reports as banned. It edits the loot list in place and returns that same
 * list. The codec carries only the inherited loot conditions, so the modifier has no settings of
 * its own.
 */
package com.zalletec.rangesmining;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class RemovedVanillaLootModifier extends LootModifier {
    public static final MapCodec<RemovedVanillaLootModifier> CODEC = RecordCodecBuilder.mapCodec(
        instance -> codecStart(instance).apply(instance, RemovedVanillaLootModifier::new));

    public RemovedVanillaLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // Removal runs after the conditions pass. An empty list passes through unchanged.
        loot.removeIf(stack -> MiningEvents.banned(stack.getItem()));
        return loot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
