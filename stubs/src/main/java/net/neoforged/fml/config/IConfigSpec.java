// Stand-in for FML's IConfigSpec: what a config file loader needs from a mod's config spec.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
    /**
     * Brings the config in line with the spec: adds missing entries and replaces invalid ones
     * with their defaults, removes entries the spec does not define and restores the spec's
     * comments. Returns how many changes were made, so 0 means the config was already correct.
     */
    int correct(CommentedConfig config);

    /** Makes the spec's values read from (and write to) this config; null unloads them. */
    void acceptConfig(CommentedConfig config);
}
