// Stand-in for the game's creative tab: its generator fills the tab, then NeoForge's contents
// event lets every mod add and remove entries.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ItemLike;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Keeps only a title, icon and contents; the game's tab also has a row and column, a type, a
 * background and scroll and title flags.
 */
public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();
    private List<ItemStack> displayItemsSearchTab = List.of();

    CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }

    /**
     * Runs the icon supplier on every call; the game's tab builds its icon once and keeps it.
     */
    public ItemStack getIconItem() { return iconGenerator.get(); }

    public Collection<ItemStack> getDisplayItems() { return Collections.unmodifiableList(displayItems); }

    public Collection<ItemStack> getSearchTabDisplayItems() { return Collections.unmodifiableList(displayItemsSearchTab); }

    public boolean contains(ItemStack stack) {
        return displayItemsSearchTab.stream().anyMatch(entry -> ItemStack.isSameItemSameComponents(entry, stack));
    }

    /** Runs the generator, then posts the contents event to every mod bus, as NeoForge does. */
    public void buildContents(ItemDisplayParameters parameters) {
        ResourceKey<CreativeModeTab> key = BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(this)
                .orElseThrow(() -> new IllegalStateException("Unregistered creative tab " + displayName.getString()));
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(this, key, parameters);
        displayItemsGenerator.accept(parameters, event);
        ModLoader.postEvent(event);
        displayItems = new ArrayList<>(event.getParentEntries());
        displayItemsSearchTab = new ArrayList<>(event.getSearchEntries());
    }

    /**
     * Carries only the permission flag; the game's parameters also hold the enabled feature flags
     * and a registry lookup.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {}

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }

        default void accept(ItemLike item, TabVisibility visibility) { accept(new ItemStack(item), visibility); }

        default void accept(ItemLike item) { accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); }

        default void acceptAll(Collection<ItemStack> stacks) { stacks.forEach(this::accept); }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        public Builder title(Component title) { this.displayName = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.iconGenerator = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }

    static ResourceKey<CreativeModeTab> key(String id) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, net.minecraft.resources.ResourceLocation.withDefaultNamespace(id));
    }
}
