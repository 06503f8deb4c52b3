// Stand-in for the game's player: inventory, abilities, the open menu, and the messages it is sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private int containerCounter;
    private int shownModelParts = 0x7F;
    protected final List<Component> received = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    public String getScoreboardName() { return name; }

    public Component getName() { return Component.literal(name); }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItemBySlot(slot); }

    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItemBySlot(slot, stack); }

    @Override public void sendSystemMessage(Component message) { received.add(message); }

    /** The action bar and chat both end up as received text here. */
    public void displayClientMessage(Component message, boolean actionBar) { received.add(message); }

    /** The messages sent to this player since the last call, which empties the list. */
    public List<Component> takeReceivedMessages() {
        List<Component> messages = List.copyOf(received);
        received.clear();
        return messages;
    }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /**
     * Ignores throwRandomly and drops the stack below the eyes with no pickup delay or velocity,
     * while the game sets both.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /** A player leaving the level, by death or by leaving the server, closes the menu it has open. */
    @Override public void discard() {
        super.discard();
        if (containerMenu != inventoryMenu) closeContainer();
    }

    /**
     * Read from instabuild here, while the game checks the player's game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }

    /** The skin parts the player shows; all of them by default, as the game's options start. */
    public boolean isModelPartShown(PlayerModelPart part) { return (shownModelParts & part.getMask()) != 0; }

    public void setModelPartShown(PlayerModelPart part, boolean shown) {
        shownModelParts = shown ? shownModelParts | part.getMask() : shownModelParts & ~part.getMask();
    }

    /**
     * Always false here, while the game asks the player's game mode.
     */
    public boolean isSpectator() { return false; }

    @Override public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
    }

    public ItemStack getItemInHand(InteractionHand hand) { return super.getItemInHand(hand); }
}
