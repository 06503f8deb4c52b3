// Stand-in for NeoForge's attachment holder: the values made on first access, saved under
// "neoforge:attachments" by their registry ids.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";

    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValueSupplier.apply(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, data); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.serializer == null) return;
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            Tag saved = ((AttachmentType.Serializer) type.serializer).write(value, provider);
            if (id != null && saved != null) tag.put(id.toString(), saved);
        });
        return tag.isEmpty() ? null : tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<Object> type = (AttachmentType<Object>) NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            // Keys with no registered serializable type are skipped silently here; NeoForge logs
            // them as errors before skipping.
            if (type == null || type.serializer == null) continue;
            attachments.put(type, type.serializer.read(this, tag.get(key), provider));
        }
    }

    /** Copies the attachments marked copyOnDeath from the old holder, as a respawn does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyAttachmentsOnDeath(AttachmentHolder from, HolderLookup.Provider provider) {
        from.attachments.forEach((type, value) -> {
            if (!type.copyOnDeath) return;
            AttachmentType.Serializer serializer = type.serializer;
            attachments.put(type, serializer.read(this, serializer.write(value, provider), provider));
        });
    }
}
