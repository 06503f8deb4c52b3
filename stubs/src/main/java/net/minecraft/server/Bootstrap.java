// Stand-in for the game's bootstrap: fills the built-in registries with the vanilla content.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Only loads these classes and null-checks the entries, unlike the game, which has
        // BuiltInRegistries create and check every registry's content.
        touch(SoundEvents.ARMOR_EQUIP_IRON, DataComponents.CUSTOM_DATA, Blocks.AIR, ArmorMaterials.IRON, Items.AIR, EntityType.PLAYER,
                Feature.ORE, PlacementModifierType.COUNT, RecipeType.CRAFTING, RecipeSerializer.SHAPED_RECIPE, NeoForgeRegistries.ATTACHMENT_TYPES);
        CreativeModeTabs.bootstrap();
    }

    private static void touch(Object... values) {
        for (Object value : values) if (value == null) throw new IllegalStateException("Bootstrap saw an unset vanilla entry");
    }
}
