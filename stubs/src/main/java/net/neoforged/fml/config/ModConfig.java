// Stand-in for FML's ModConfig: one config file of a mod, tying a spec to its type and file name.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        /** The lowercase name used in default file names, e.g. "common". */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;
    private final String fileName;
    private volatile Path fullPath;

    /** Uses the default file name {@code <modid>-<type>.toml}. */
    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this(type, spec, modId, defaultConfigName(type, modId));
    }

    public ModConfig(Type type, IConfigSpec spec, String modId, String fileName) {
        this.type = Objects.requireNonNull(type, "type");
        this.spec = Objects.requireNonNull(spec, "spec");
        this.modId = Objects.requireNonNull(modId, "modId");
        this.fileName = Objects.requireNonNull(fileName, "fileName");
    }

    public static String defaultConfigName(Type type, String modId) {
        return modId + "-" + type.extension() + ".toml";
    }

    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
    public String getModId() { return modId; }
    /** Relative to the config directory; may contain sub-directories. */
    public String getFileName() { return fileName; }
    /** The file this config was last loaded from, or null before it is loaded. */
    public Path getFullPath() { return fullPath; }

    void setFullPath(Path fullPath) { this.fullPath = fullPath; }
}
