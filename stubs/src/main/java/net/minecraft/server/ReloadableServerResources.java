// Stand-in for the game's reloadable server data: the recipes and the registry lookup.
package net.minecraft.server;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;

public class ReloadableServerResources {
    private final RecipeManager recipeManager;
    private final HolderLookup.Provider registryLookup;

    public ReloadableServerResources(RecipeManager recipeManager, HolderLookup.Provider registryLookup) {
        this.recipeManager = recipeManager;
        this.registryLookup = registryLookup;
    }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public HolderLookup.Provider getRegistryLookup() { return registryLookup; }
}
