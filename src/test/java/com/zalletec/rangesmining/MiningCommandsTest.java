/*
 * Runs the mod's diagnostic commands as the test player and checks the lines they print: the
 * progression of tiers, the status of config and player, the list of ore deposits, and the report
 * on the nearest horse with and without a horse close by.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.server.level.ServerLevel;

/** Jobs 5 to 8: the diagnostics commands, typed by the player. */
class MiningCommandsTest {
    @Test
    void tiersPrintsTheProgression() {
        List<String> lines = TestHost.run("rangesmining tiers");
        assertEquals("Range's Mining progression (pickaxes and hammers):", lines.get(0));
        assertEquals("Stone -> Copper or Tin -> Gold or Iron", lines.get(1));
        // The progression prints exactly five lines: a header line followed by the tier lines.
        assertEquals(5, lines.size());
    }

    @Test
    void statusReportsConfigAndThePlayersState() {
        List<String> lines = TestHost.run("rangesmining status");
        assertEquals("Range's Mining 1.2.0", lines.get(0));
        // With the config at its defaults, status reports -1 as the held mining tier, empty cape
        // and elytra slots, and the overworld as the dimension.
        assertTrue(lines.contains("Held mining tier: -1"), lines.toString());
        assertTrue(lines.contains("Wearable slots: cape=empty | elytra=empty"), lines.toString());
        assertTrue(lines.contains("Dimension: minecraft:overworld"), lines.toString());
    }

    @Test
    void oreconfigListsEveryDeposit() {
        List<String> lines = TestHost.run("rangesmining oreconfig");
        assertEquals("Ore mode=MIXED | Range metals=VEINS | vanilla generation=VEINS", lines.get(0));
        // Copper is listed as on with its vein heights, spacing and chance, while iron is printed
        // only as off.
        assertTrue(lines.contains("copper=ON | vein=30-96 | spacing=180 blocks | chance=85%"), lines.toString());
        assertTrue(lines.contains("iron=OFF"), lines.toString());
    }

    @Test
    void horsecolorsFindsTheNearestHorse() {
        // With no horse within 12 blocks, the command prints a single line.
        assertEquals(List.of("No living horse within 12 blocks."), TestHost.run("rangesmining horsecolors"));
        ServerLevel level = TestHost.player().serverLevel();
        Horse horse = EntityType.HORSE.create(level);
        // The horse stands 3 blocks away along x, so the report gives its distance as 3.0 and
        // shows empty hand and horse lines.
        horse.setPos(TestHost.player().getX() + 3, TestHost.player().getY(), TestHost.player().getZ());
        level.addFreshEntity(horse);
        try {
            List<String> lines = TestHost.run("rangesmining horsecolors");
            assertTrue(lines.get(0).startsWith("Horse color diagnosis (nearest horse, 3.0 blocks):"), lines.toString());
            assertEquals("HAND: empty", lines.get(1));
            assertEquals("HORSE: empty", lines.get(2));
        } finally {
            horse.discard();
            // The horse is also taken out of the level's entity list, so later tests that scan all
            // entities don't find it.
            level.getAllEntities().remove(horse);
        }
    }
}
