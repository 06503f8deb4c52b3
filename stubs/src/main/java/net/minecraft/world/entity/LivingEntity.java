// Stand-in for the game's living entity: health and the items in its hands and armour slots.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }
    /**
     * Clamps only at zero, while the game also caps health at the entity's maximum health.
     */
    public void setHealth(float health) { this.health = Math.max(0.0F, health); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0.0F; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    /** The stack the entity is using (drawing a bow, raising a shield), or empty. */
    public ItemStack getUseItem() { return useItem; }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    /**
     * Only records the held stack, while the game also ignores an empty hand and counts down the
     * item's use duration.
     */
    public void startUsingItem(InteractionHand hand) { useItem = getItemInHand(hand); }

    public void stopUsingItem() { useItem = ItemStack.EMPTY; }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
}
