// Stand-in for FML's ConfigTracker: loads a mod's TOML config file, corrects it against its spec and saves it back.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigTracker {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigTracker.class);

    private ConfigTracker() {}

    /**
     * Reads configDir/fileName into the config's spec. A missing file is written with every
     * default and comment; an existing one has missing or invalid entries reset to their
     * defaults and is saved back if anything had to change.
     */
    public static void load(ModConfig config, Path configDir) {
        read(config, configDir.resolve(config.getFileName()));
    }

    /** Re-reads the file the config was last loaded from. */
    public static void reload(ModConfig config) {
        Path file = config.getFullPath();
        if (file == null) throw new IllegalStateException("Config " + config.getFileName() + " was never loaded");
        read(config, file);
    }

    private static void read(ModConfig config, Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not create config directory for " + file, e);
        }
        boolean existed = Files.exists(file);
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .onFileNotFound(FileNotFoundAction.READ_NOTHING)
                .writingMode(WritingMode.REPLACE_ATOMIC)
                .build();
        try {
            data.load();
        } catch (ParsingException e) {
            throw new IllegalStateException("Could not parse config file " + file + " of mod " + config.getModId(), e);
        }
        int fixes = config.getSpec().correct(data);
        if (fixes > 0) {
            if (existed) LOGGER.warn("Config file {} had {} missing or incorrect entries; corrected and saved", file, fixes);
            else LOGGER.info("Created config file {} with default values", file);
            data.save();
        }
        config.setFullPath(file);
        config.getSpec().acceptConfig(data);
    }
}
