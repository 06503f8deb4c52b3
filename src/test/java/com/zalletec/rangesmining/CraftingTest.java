/*
 * Runs recipes through the server's recipe manager on a 3x3 grid built the way a crafting table
 * builds one. It covers the dye and banner recipes that customize gear, vanilla recipes that now
 * accept the mod's ingots and make its gear, the smelting of raw metal, and which items can repair
 * a metal shield.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

/** Jobs 27 to 29: the special recipes, the rewritten vanilla recipes and shield repair. */
class CraftingTest {
    private static Item item(String path) {
        // The item is looked up in the item registry under the mod's namespace; this file doesn't
        // use the catalog.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(RangesMining.MODID, path));
    }

    private static RecipeManager recipes() {
        return TestHost.server().getRecipeManager();
    }

    /** A crafting grid of 3x3 with the given stacks at the given slots, as the crafting table makes it. */
    private static ItemStack craft(Object... slotsAndStacks) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) items.add(ItemStack.EMPTY);
        for (int i = 0; i < slotsAndStacks.length; i += 2) items.set((Integer) slotsAndStacks[i], (ItemStack) slotsAndStacks[i + 1]);
        // Building the input this way trims empty rows and columns, as vanilla crafting does, so
        // the recipes have to work on a grid that has been trimmed.
        CraftingInput input = CraftingInput.of(3, 3, items);
        var level = TestHost.player().level();
        return recipes().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(recipe -> recipe.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY);
    }

    @Test
    void multiDyeColoursTheCentrePieceWhereverTheGridIsTrimmed() {
        // Red above the centre sets the panels and the dyed colour, and blue to the right sets the
        // trim.
        ItemStack helmet = craft(4, new ItemStack(item("iron_helmet")), 1, new ItemStack(Items.RED_DYE), 5, new ItemStack(Items.BLUE_DYE));
        assertSame(item("iron_helmet"), helmet.getItem());
        assertEquals(DyeColor.RED.getFireworkColor(), GearCustomization.data(helmet).getInt("rm_panels"));
        assertEquals(DyeColor.BLUE.getFireworkColor(), GearCustomization.data(helmet).getInt("rm_trim"));
        assertEquals(DyeColor.RED.getFireworkColor(), helmet.get(DataComponents.DYED_COLOR).rgb());
        ItemStack boots = craft(4, new ItemStack(item("tin_boots")), 7, new ItemStack(Items.GREEN_DYE));
        assertEquals(DyeColor.GREEN.getFireworkColor(), GearCustomization.data(boots).getInt("rm_cloth"));
        // Dye at slot 6, the bottom-left corner, sits diagonal to the centre and matches no
        // recipe, while slot 7 directly below it colours the cloth.
        assertTrue(craft(4, new ItemStack(item("tin_boots")), 6, new ItemStack(Items.GREEN_DYE)).isEmpty());
    }

    @Test
    void bannersGoOnCapesAndMetalShields() {
        // Slots 0 and 8 are opposite corners, so the cape and banner recipe doesn't depend on the
        // two items being next to each other.
        ItemStack cape = craft(0, new ItemStack(RangesMining.CAPE.get()), 8, new ItemStack(Items.RED_BANNER));
        assertEquals(DyeColor.RED, cape.get(DataComponents.BASE_COLOR));
        ItemStack shield = craft(3, new ItemStack(item("cobalt_shield")), 4, new ItemStack(Items.BLACK_BANNER));
        assertEquals(DyeColor.BLACK, shield.get(DataComponents.BASE_COLOR));
        // A shield that already carries a banner matches no recipe when a second banner is added,
        // so the first banner can't be replaced this way.
        assertTrue(craft(3, shield, 4, new ItemStack(Items.WHITE_BANNER)).isEmpty());
    }

    @Test
    void vanillaRecipesTakeTheModsMetalsAndMakeItsGear() {
        Recipe<?> pickaxe = recipes().byKey(ResourceLocation.withDefaultNamespace("iron_pickaxe")).orElseThrow().value();
        // The vanilla iron_pickaxe recipe now makes the mod's iron pickaxe, and its first
        // ingredient accepts both the mod's iron ingot and the vanilla one.
        assertSame(item("iron_pickaxe"), pickaxe.getResultItem(null).getItem());
        assertTrue(pickaxe.getIngredients().get(0).test(new ItemStack(item("iron_ingot"))));
        assertTrue(pickaxe.getIngredients().get(0).test(new ItemStack(Items.IRON_INGOT)));
        assertTrue(((CraftingRecipe) pickaxe).matches(CraftingInput.of(3, 3, List.of(new ItemStack(item("iron_ingot")), new ItemStack(item("iron_ingot")),
                new ItemStack(item("iron_ingot")), ItemStack.EMPTY, new ItemStack(Items.STICK), ItemStack.EMPTY, ItemStack.EMPTY, new ItemStack(Items.STICK),
                ItemStack.EMPTY)), TestHost.player().level()));
        ItemStack ingot = recipes().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(new ItemStack(Items.RAW_IRON)), TestHost.player().level())
                .orElseThrow().value().getResultItem(null);
        assertSame(item("iron_ingot"), ingot.getItem());
        Recipe<?> shield = recipes().byKey(ResourceLocation.withDefaultNamespace("shield")).orElseThrow().value();
        assertSame(Items.SHIELD, shield.getResultItem(null).getItem());
        // The vanilla shield recipe still makes the vanilla shield, but its second ingredient now
        // also accepts the mod's iron ingot.
        assertTrue(shield.getIngredients().get(1).test(new ItemStack(item("iron_ingot"))));
    }

    @Test
    void rawMetalSmeltsAndItsIngotsCraftTheMetalsGear() {
        var level = TestHost.player().level();
        ItemStack ingot = recipes().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(new ItemStack(item("raw_tin"))), level)
                .orElseThrow().value().getResultItem(null);
        assertSame(item("tin_ingot"), ingot.getItem());
        ItemStack stick = new ItemStack(Items.STICK);
        assertSame(item("tin_pickaxe"), craft(0, ingot, 1, ingot, 2, ingot, 4, stick, 7, stick).getItem());
        Object[] nine = new Object[18];
        // Each of the nine slots gets the same ingot, giving 18 arguments in slot and stack pairs:
        // 0, ingot, 1, ingot, and so on up to 8, ingot.
        for (int i = 0; i < 9; i++) { nine[2 * i] = i; nine[2 * i + 1] = ingot; }
        assertSame(item("tin_block"), craft(nine).getItem());
    }

    @Test
    void metalShieldsRepairWithTheirOwnIngot() {
        ItemStack shield = new ItemStack(item("iron_shield"));
        assertTrue(shield.getItem().isValidRepairItem(shield, new ItemStack(item("iron_ingot"))));
        assertFalse(shield.getItem().isValidRepairItem(shield, new ItemStack(item("copper_ingot"))));
        // A metal shield repairs only with its own metal's ingot, so copper is rejected for iron,
        // yet oak planks are still accepted.
        assertTrue(shield.getItem().isValidRepairItem(shield, new ItemStack(Items.OAK_PLANKS)));
    }
}
