/*
 * Rewrites the loaded recipes on each data reload so that vanilla copper, iron and gold materials
 * and iron and gold equipment work with this mod's items. A reload listener is added on
 * AddReloadListenerEvent, and its apply step calls applyCompatibility with the recipe manager and
 * registry lookup taken from that event. applyCompatibility walks every recipe and rebuilds those
 * with vanilla shaped, shapeless, cooking or stonecutter serializers. It rewrites their inputs
 * through expandReplacementIngredient and their outputs through replacementResult, then hands the
 * full list back through replaceRecipes under the original ids. Equipment swaps depend on the
 * Config vanilla armor and tools switches and on entries in RangesMining.CATALOG.
 */
package com.zalletec.rangesmining;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.registries.DeferredItem;

public final class OreRecipeCompatibility {
    /**
     * Tags in the "c" namespace for copper, iron and gold ingots, nuggets and storage blocks;
     * vanilla items of these kinds in ingredients are replaced by the matching tag.
     */
    private static final TagKey<Item> COPPER_INGOTS = common("ingots/copper");
    private static final TagKey<Item> IRON_INGOTS = common("ingots/iron");
    private static final TagKey<Item> GOLD_INGOTS = common("ingots/gold");
    private static final TagKey<Item> IRON_NUGGETS = common("nuggets/iron");
    private static final TagKey<Item> GOLD_NUGGETS = common("nuggets/gold");
    private static final TagKey<Item> COPPER_BLOCKS = common("storage_blocks/copper");
    private static final TagKey<Item> IRON_BLOCKS = common("storage_blocks/iron");
    private static final TagKey<Item> GOLD_BLOCKS = common("storage_blocks/gold");

    /**
     * Builds an item tag key in the "c" namespace, e.g. "ingots/iron" gives c:ingots/iron.
     */
    private static TagKey<Item> common(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", path));
    }

    /**
     * The listener's prepare step does no work; all recipe edits happen in apply, on the recipe
     * manager and registry lookup captured here from the event's server resources.
     */
    @SubscribeEvent
    public void addRecipeCompatibility(AddReloadListenerEvent event) {
        RecipeManager recipes = event.getServerResources().getRecipeManager();
        HolderLookup.Provider registries = event.getServerResources().getRegistryLookup();

        event.addListener(new SimplePreparableReloadListener<Void>() {
            @Override
            protected Void prepare(ResourceManager manager, ProfilerFiller profiler) {
                return null;
            }

            @Override
            protected void apply(Void ignored, ResourceManager manager, ProfilerFiller profiler) {
                applyCompatibility(recipes, registries);
            }
        });
    }

    private static void applyCompatibility(RecipeManager manager, HolderLookup.Provider registries) {
        List<RecipeHolder<?>> updated = new ArrayList<>();
        int ingredientChanges = 0;
        int resultChanges = 0;

        // Each branch, including the fall-through, adds exactly one entry to updated, so every
        // recipe is in the list handed to replaceRecipes whether or not it changed.
        for (RecipeHolder<?> entry : manager.getRecipes()) {
            Recipe<?> recipe = entry.value();
            Recipe<?> replacement;

            // The exact serializer check limits rebuilding to recipes whose serializer is
            // vanilla's; a subclass with its own serializer would otherwise be rebuilt as a plain
            // ShapedRecipe and take the vanilla serializer.
            if (recipe instanceof ShapedRecipe shaped && recipe.getSerializer() == RecipeSerializer.SHAPED_RECIPE) {
                NonNullList<Ingredient> ingredients = shaped.getIngredients();
                // expandIngredients edits this list in place, while the new ShapedRecipe below is
                // built from shaped.pattern, not from this list.
                ingredientChanges += expandIngredients(ingredients);
                ItemStack oldResult = shaped.getResultItem(registries);
                ItemStack newResult = replacementResult(oldResult);
                if (!ItemStack.isSameItemSameComponents(oldResult, newResult)) resultChanges++;
                // Shaped and shapeless recipes are always rebuilt, even when nothing changed;
                // newResult is copied so the new recipe gets its own stack.
                replacement = new ShapedRecipe(shaped.getGroup(), shaped.category(), shaped.pattern,
                        newResult.copy(), shaped.showNotification());
            } else if (recipe instanceof ShapelessRecipe shapeless && recipe.getSerializer() == RecipeSerializer.SHAPELESS_RECIPE) {
                NonNullList<Ingredient> ingredients = shapeless.getIngredients();
                ingredientChanges += expandIngredients(ingredients);
                ItemStack oldResult = shapeless.getResultItem(registries);
                ItemStack newResult = replacementResult(oldResult);
                if (!ItemStack.isSameItemSameComponents(oldResult, newResult)) resultChanges++;
                // The list edited in place by expandIngredients is passed straight to the new
                // ShapelessRecipe.
                replacement = new ShapelessRecipe(shapeless.getGroup(), shapeless.category(), newResult.copy(), ingredients);
            } else if (recipe instanceof AbstractCookingRecipe cooking && isVanillaCookingSerializer(recipe.getSerializer())) {
                // Cooking recipes have one input, read as the first ingredient.
                Ingredient current = cooking.getIngredients().getFirst();
                Ingredient expanded = expandReplacementIngredient(current);
                // Comparing references is enough, because expandReplacementIngredient returns the
                // very same object when it changes nothing.
                if (expanded != current) ingredientChanges++;
                ItemStack oldResult = cooking.getResultItem(registries);
                ItemStack newResult = replacementResult(oldResult);
                if (!ItemStack.isSameItemSameComponents(oldResult, newResult)) resultChanges++;
                // The original object is kept when neither input nor output changed; otherwise
                // rebuildCooking recreates it as the same vanilla cooking type.
                replacement = expanded == current && ItemStack.isSameItemSameComponents(oldResult, newResult)
                        ? cooking
                        : rebuildCooking(cooking, expanded, newResult);
            } else if (recipe instanceof StonecutterRecipe stonecutting && recipe.getSerializer() == RecipeSerializer.STONECUTTER) {
                // Stonecutting follows the cooking path: one input, and the original is kept
                // unless the input or the result changed.
                Ingredient current = stonecutting.getIngredients().getFirst();
                Ingredient expanded = expandReplacementIngredient(current);
                if (expanded != current) ingredientChanges++;
                ItemStack oldResult = stonecutting.getResultItem(registries);
                ItemStack newResult = replacementResult(oldResult);
                if (!ItemStack.isSameItemSameComponents(oldResult, newResult)) resultChanges++;
                replacement = expanded == current && ItemStack.isSameItemSameComponents(oldResult, newResult)
                        ? stonecutting
                        : new StonecutterRecipe(stonecutting.getGroup(), expanded, newResult.copy());
            } else {
                updated.add(entry);
                continue;
            }
            // The rebuilt recipe keeps the original id, so it takes the old recipe's place under
            // the same name.
            updated.add(new RecipeHolder(entry.id(), replacement));
        }

        // Called once after the loop, so the manager receives the whole rewritten set in a single
        // call.
        manager.replaceRecipes(updated);
    }

    /**
     * Exact matches for the four vanilla cooking serializers, the same four types that
     * rebuildCooking knows how to recreate.
     */
    private static boolean isVanillaCookingSerializer(RecipeSerializer<?> serializer) {
        return serializer == RecipeSerializer.SMELTING_RECIPE || serializer == RecipeSerializer.BLASTING_RECIPE ||
                serializer == RecipeSerializer.SMOKING_RECIPE || serializer == RecipeSerializer.CAMPFIRE_COOKING_RECIPE;
    }

    /**
     * Returns the number of slots replaced; e.g. [iron ingot, stick, iron ingot] gives 2, with
     * both ingot slots becoming c:ingots/iron tag ingredients.
     */
    private static int expandIngredients(NonNullList<Ingredient> ingredients) {
        int changed = 0;
        for (int i = 0; i < ingredients.size(); i++) {
            Ingredient current = ingredients.get(i);
            Ingredient expanded = expandReplacementIngredient(current);
            if (expanded != current) {
                ingredients.set(i, expanded);
                changed++;
            }
        }
        return changed;
    }

    private static Ingredient expandReplacementIngredient(Ingredient original) {
        // Empty and custom ingredients come back as the same object, which callers read as no
        // change.
        if (original.isEmpty() || original.isCustom()) return original;

        boolean changed = false;
        List<Ingredient.Value> values = new ArrayList<>();
        for (Ingredient.Value value : original.getValues()) {
            // Tag values and any other non-item values pass through unchanged.
            if (!(value instanceof Ingredient.ItemValue itemValue)) {
                values.add(value);
                continue;
            }

            ItemStack stack = itemValue.item();
            Item vanilla = stack.getItem();
            // A material item is replaced by its tag instead of being kept beside it, e.g. a gold
            // ingot value becomes c:ingots/gold.
            TagKey<Item> materialTag = replacementMaterialTag(vanilla);
            if (materialTag != null) {
                values.add(new Ingredient.TagValue(materialTag));
                changed = true;
                continue;
            }

            // The catalog item is added with the stack's count and components; the vanilla item
            // stays as a second option only when the matching vanilla switch in Config is on.
            Item replacement = replacementEquipment(vanilla);
            if (replacement != null) {
                if (keepVanillaEquipmentAlternative(vanilla)) values.add(value);
                values.add(new Ingredient.ItemValue(stack.transmuteCopy(replacement, stack.getCount())));
                changed = true;
                continue;
            }

            // Items with neither a material tag nor a catalog replacement are kept as they are,
            // including equipment whose catalog entry is absent.
            values.add(value);
        }
        // A new ingredient is built only when some value changed, so unchanged input keeps its
        // identity for the callers' != checks.
        return changed ? Ingredient.fromValues(values.stream()) : original;
    }

    /**
     * Storage blocks appear here but not in replacementResult, so blocks are swapped only as
     * inputs, never as results.
     */
    private static TagKey<Item> replacementMaterialTag(Item item) {
        if (item == Items.COPPER_INGOT) return COPPER_INGOTS;
        if (item == Items.IRON_INGOT) return IRON_INGOTS;
        if (item == Items.GOLD_INGOT) return GOLD_INGOTS;
        if (item == Items.IRON_NUGGET) return IRON_NUGGETS;
        if (item == Items.GOLD_NUGGET) return GOLD_NUGGETS;
        if (item == Items.COPPER_BLOCK) return COPPER_BLOCKS;
        if (item == Items.IRON_BLOCK) return IRON_BLOCKS;
        if (item == Items.GOLD_BLOCK) return GOLD_BLOCKS;
        return null;
    }

    /**
     * True keeps the vanilla item in ingredients; armor reads the armor switch, and every other
     * equipment item reads the tools switch.
     */
    private static boolean keepVanillaEquipmentAlternative(Item vanilla) {
        return isVanillaArmor(vanilla) ? Config.vanillaArmorEnabled() : Config.vanillaToolsEnabled();
    }

    private static boolean isVanillaArmor(Item item) {
        return item == Items.IRON_HELMET || item == Items.IRON_CHESTPLATE || item == Items.IRON_LEGGINGS
                || item == Items.IRON_BOOTS || item == Items.GOLDEN_HELMET || item == Items.GOLDEN_CHESTPLATE
                || item == Items.GOLDEN_LEGGINGS || item == Items.GOLDEN_BOOTS || item == Items.IRON_HORSE_ARMOR
                || item == Items.GOLDEN_HORSE_ARMOR;
    }

    /**
     * Maps vanilla iron and golden tools and armor to catalog ids, with GOLDEN_ items using gold_
     * ids; returns null for other items or when the catalog lacks the id.
     */
    private static Item replacementEquipment(Item item) {
        if (item == Items.IRON_PICKAXE) return catalog("iron_pickaxe");
        if (item == Items.IRON_AXE) return catalog("iron_axe");
        if (item == Items.IRON_SHOVEL) return catalog("iron_shovel");
        if (item == Items.IRON_HOE) return catalog("iron_hoe");
        if (item == Items.IRON_SWORD) return catalog("iron_sword");
        if (item == Items.GOLDEN_PICKAXE) return catalog("gold_pickaxe");
        if (item == Items.GOLDEN_AXE) return catalog("gold_axe");
        if (item == Items.GOLDEN_SHOVEL) return catalog("gold_shovel");
        if (item == Items.GOLDEN_HOE) return catalog("gold_hoe");
        if (item == Items.GOLDEN_SWORD) return catalog("gold_sword");
        if (item == Items.IRON_HELMET) return catalog("iron_helmet");
        if (item == Items.IRON_CHESTPLATE) return catalog("iron_chestplate");
        if (item == Items.IRON_LEGGINGS) return catalog("iron_leggings");
        if (item == Items.IRON_BOOTS) return catalog("iron_boots");
        if (item == Items.IRON_HORSE_ARMOR) return catalog("iron_horse_armor");
        if (item == Items.GOLDEN_HELMET) return catalog("gold_helmet");
        if (item == Items.GOLDEN_CHESTPLATE) return catalog("gold_chestplate");
        if (item == Items.GOLDEN_LEGGINGS) return catalog("gold_leggings");
        if (item == Items.GOLDEN_BOOTS) return catalog("gold_boots");
        if (item == Items.GOLDEN_HORSE_ARMOR) return catalog("gold_horse_armor");
        return null;
    }

    /**
     * Null when RangesMining.CATALOG has no entry for id, which callers treat as no replacement.
     */
    private static Item catalog(String id) {
        DeferredItem<?> holder = RangesMining.CATALOG.get(id);
        return holder == null ? null : holder.get();
    }

    /**
     * Ingots and nuggets are always swapped, and these lookups expect INGOTS and NUGGETS to hold
     * the copper, iron and gold keys. Equipment is swapped only when the matching vanilla switch
     * is off, the reverse of keepVanillaEquipmentAlternative.
     */
    private static ItemStack replacementResult(ItemStack original) {
        if (original.isEmpty()) return original;
        Item vanilla = original.getItem();
        Item replacement = null;
        if (vanilla == Items.COPPER_INGOT) {
            replacement = RangesMining.INGOTS.get("copper").get();
        } else if (vanilla == Items.IRON_INGOT) {
            replacement = RangesMining.INGOTS.get("iron").get();
        } else if (vanilla == Items.GOLD_INGOT) {
            replacement = RangesMining.INGOTS.get("gold").get();
        } else if (vanilla == Items.IRON_NUGGET) {
            replacement = RangesMining.NUGGETS.get("iron").get();
        } else if (vanilla == Items.GOLD_NUGGET) {
            replacement = RangesMining.NUGGETS.get("gold").get();
        } else {
            Item equipment = replacementEquipment(vanilla);
            if (equipment != null) {
                boolean armor = isVanillaArmor(vanilla);
                if ((armor && !Config.vanillaArmorEnabled()) || (!armor && !Config.vanillaToolsEnabled())) {
                    replacement = equipment;
                }
            }
        }
        // E.g. a result of 9 vanilla iron nuggets becomes 9 of the mod's iron nugget with
        // components copied; with no match the original stack itself is returned.
        return replacement == null ? original : original.transmuteCopy(replacement, original.getCount());
    }

    /**
     * Carries over group, category, experience and cooking time, so only the ingredient and result
     * differ from the original.
     */
    private static Recipe<?> rebuildCooking(AbstractCookingRecipe original, Ingredient ingredient, ItemStack result) {
        String group = original.getGroup();
        CookingBookCategory category = original.category();
        float experience = original.getExperience();
        int time = original.getCookingTime();
        if (original instanceof SmeltingRecipe) {
            return new SmeltingRecipe(group, category, ingredient, result.copy(), experience, time);
        }
        if (original instanceof BlastingRecipe) {
            return new BlastingRecipe(group, category, ingredient, result.copy(), experience, time);
        }
        if (original instanceof SmokingRecipe) {
            return new SmokingRecipe(group, category, ingredient, result.copy(), experience, time);
        }
        if (original instanceof CampfireCookingRecipe) {
            return new CampfireCookingRecipe(group, category, ingredient, result.copy(), experience, time);
        }
        // Reached only for a cooking class outside these four; the original is returned, and the
        // new ingredient and result are not used.
        return original;
    }
}
