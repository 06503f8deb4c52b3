// Stand-in for NeoForge's creative tab contents event: the tab's parent and search entries, which
// listeners may add to and remove from.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Entries are plain lists with no insertAfter, insertBefore or insertFirst, unlike NeoForge, which
 * keeps ordered sets and can place a stack beside one already listed.
 */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;
    private final CreativeModeTab.ItemDisplayParameters parameters;
    private final List<ItemStack> parentEntries = new ArrayList<>();
    private final List<ItemStack> searchEntries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey, CreativeModeTab.ItemDisplayParameters parameters) {
        this.tab = tab;
        this.tabKey = tabKey;
        this.parameters = parameters;
    }

    public CreativeModeTab getTab() { return tab; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    public CreativeModeTab.ItemDisplayParameters getParameters() { return parameters; }
    public boolean hasPermissions() { return parameters.hasPermissions(); }
    public List<ItemStack> getParentEntries() { return parentEntries; }
    public List<ItemStack> getSearchEntries() { return searchEntries; }

    private static boolean contains(List<ItemStack> entries, ItemStack stack) {
        return entries.stream().anyMatch(entry -> ItemStack.isSameItemSameComponents(entry, stack));
    }

    /** Adds the stack; a stack already listed is an error, as in NeoForge. */
    @Override public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        if (stack.getCount() != 1) throw new IllegalArgumentException("The stack count must be 1");
        boolean parent = visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY;
        boolean search = visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY;
        if (parent && contains(parentEntries, stack) || search && contains(searchEntries, stack)) {
            throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a creative mode tab: " + tabKey.location());
        }
        if (parent) parentEntries.add(stack);
        if (search) searchEntries.add(stack);
    }

    public void remove(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) parentEntries.removeIf(entry -> ItemStack.isSameItemSameComponents(entry, stack));
        if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) searchEntries.removeIf(entry -> ItemStack.isSameItemSameComponents(entry, stack));
    }
}
