// Stand-in for NeoForge's event that collects the data reload listeners.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();
    private final ReloadableServerResources serverResources;
    private final RegistryAccess registryAccess;

    public AddReloadListenerEvent(ReloadableServerResources serverResources, RegistryAccess registryAccess) {
        this.serverResources = serverResources;
        this.registryAccess = registryAccess;
    }

    public void addListener(PreparableReloadListener listener) { listeners.add(listener); }

    /**
     * Returns the live list, which callers can change; NeoForge returns an immutable copy.
     */
    public List<PreparableReloadListener> getListeners() { return listeners; }

    public ReloadableServerResources getServerResources() { return serverResources; }

    public RegistryAccess getRegistryAccess() { return registryAccess; }
}
