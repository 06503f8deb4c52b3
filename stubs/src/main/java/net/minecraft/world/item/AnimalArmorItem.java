// Stand-in for the game's animal armour: body armour for horses or wolves.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class AnimalArmorItem extends ArmorItem {
    private final BodyType bodyType;
    private final boolean hasOverlay;

    public AnimalArmorItem(Holder<ArmorMaterial> material, BodyType bodyType, boolean hasOverlay, Properties properties) {
        super(material, Type.BODY, properties);
        this.bodyType = bodyType;
        this.hasOverlay = hasOverlay;
    }

    public BodyType getBodyType() { return bodyType; }
    public boolean hasOverlay() { return hasOverlay; }

    public enum BodyType { EQUESTRIAN, CANINE }
}
