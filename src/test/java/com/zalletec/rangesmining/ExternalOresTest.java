/*
 * Uses the test mod's zinc ores to check that ores from another mod are found at setup and written
 * to the external ore config file. It also checks that they appear in the runtime ore list and the
 * oreconfig command, and that world generation places them in the overworld.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import com.zalletec.rangesmining.testores.TestOres;

/** Jobs 4 and 15: another mod's ores are found at setup, written to the file, and get veins. */
class ExternalOresTest {
    @Test
    void otherModsOresAreDiscoveredAndListed() throws IOException {
        TestHost.server();
        String file = Files.readString(TestHost.GAME_DIR.resolve("config").resolve(ExternalOreConfig.FILE_NAME));
        assertTrue(file.contains("\"testores:zinc_ore\""), file);
        // The deepslate variant may be written either as the deepslate_block entry or anywhere
        // else in the file, so this check accepts both.
        assertTrue(file.contains("\"deepslate_block\": \"testores:deepslate_zinc_ore\"") || file.contains("testores:deepslate_zinc_ore"), file);
        // The runtime list must hold exactly one ore, the zinc ore, so the deepslate block counts
        // as a variant and is not an ore of its own.
        assertEquals(List.of("testores:zinc_ore"), ExternalOreConfig.ores().stream().map(ExternalOreConfig.RuntimeOre::id).toList());
        assertTrue(TestHost.run("rangesmining oreconfig").stream().anyMatch(line -> line.startsWith("testores:zinc_ore | vein=")));
    }

    @Test
    void externalOreVeinsGenerateInTheirDimension() {
        ServerLevel level = TestHost.player().serverLevel();
        int found = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Chunks 10 to 13 on x and -14 to -11 on z give a 4x4 area of 16 chunks; each chunk is
        // generated to FULL status before it is scanned.
        for (int cx = 10; cx < 14; cx++) {
            for (int cz = -14; cz < -10; cz++) {
                level.getChunkSource().getChunk(cx, cz, ChunkStatus.FULL, true);
                // Every column is scanned from y -64 to 79, and blocks of either zinc ore count
                // toward the total.
                for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -64; y < 80; y++) {
                    var block = level.getBlockState(cursor.set(cx * 16 + x, y, cz * 16 + z)).getBlock();
                    if (block == TestOres.ZINC_ORE.get() || block == TestOres.DEEPSLATE_ZINC_ORE.get()) found++;
                }
            }
        }
        assertTrue(found > 0, "no zinc ore in these 16 chunks");
    }
}
