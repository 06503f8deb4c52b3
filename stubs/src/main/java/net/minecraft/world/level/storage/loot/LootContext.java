// Stand-in for the game's loot context: the level and random a roll happens in.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Unlike the game's, built through its Builder from loot params, this takes its parts directly.
 */
public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    public LootContext(ServerLevel level, RandomSource random, ResourceLocation queriedLootTableId) {
        this.level = level;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public ServerLevel getLevel() { return level; }
    public RandomSource getRandom() { return random; }
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
