// Stand-in for the game's reload listener. The host reloads on one thread: prepare, then apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    void reload(ResourceManager manager, ProfilerFiller profiler);

    default String getName() { return getClass().getSimpleName(); }
}
