/*
 * Starts the host so the common config TOML is written to the test game directory, then checks
 * that the file holds the default enable_nether = false and that the config value agrees. Next it
 * rewrites that line to true, reloads the mod's first config through the tracker, and expects both
 * the value and the status command to show the change. Finally it restores the original text and
 * reloads again, so later tests see the default.
 */
package com.zalletec.rangesmining;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

/** Job 3: the common config file is written with its defaults, and a changed value is read back. */
class ConfigTest {
    @Test
    void configFileIsWrittenWithDefaultsAndChangesAreReadBack() throws IOException {
        TestHost.server();
        Path file = TestHost.GAME_DIR.resolve("config").resolve("rangesmining-common.toml");
        String text = Files.readString(file);
        assertTrue(text.contains("enable_nether = false"), text);
        assertFalse(Config.ENABLE_NETHER.get());
        // The first config registered by the mod's container is taken to be the common config that
        // this file belongs to.
        ModConfig config = ModLoader.getContainers().stream().filter(container -> container.getModId().equals(RangesMining.MODID)).findFirst().orElseThrow().getConfigs().get(0);
        try {
            Files.writeString(file, text.replace("enable_nether = false", "enable_nether = true"));
            ConfigTracker.reload(config);
            assertTrue(Config.ENABLE_NETHER.get());
            assertTrue(TestHost.run("rangesmining status").contains("Dimension travel: Nether=ON | End=ON"));
        } finally {
            // The original text is written back in the finally block, so the test leaves the
            // config as it found it even when an assertion fails.
            Files.writeString(file, text);
            ConfigTracker.reload(config);
        }
        assertFalse(Config.ENABLE_NETHER.get());
    }
}
