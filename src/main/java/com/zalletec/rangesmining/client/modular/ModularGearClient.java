/*
 * Hooks the mod's modular equipment into client item rendering. During model baking,
 * wrapBakedModels replaces each metal-and-equipment inventory model and the artisan bow model with
 * a CustomizableModel, and keeps the unwrapped models in a shared map. The wrapper sends
 * customized stacks to the shared ModularGearItemRenderer and everything else back to the original
 * model, which renderOriginal draws. registerItemExtensions attaches that renderer to the tool and
 * weapon items. GUI previews pass their yaw, pitch and focused component to the renderer through
 * thread-local values, which renderDirectPreview sets before drawing and always clears afterwards.
 */
package com.zalletec.rangesmining.client.modular;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalletec.rangesmining.GearCustomization;
import com.zalletec.rangesmining.RangesMining;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

public final class ModularGearClient {
    private ModularGearClient() {}

    /**
     * Item ids are built as metal + "_" + type, so these two arrays give 120 candidate ids such as
     * rangesmining:iron_pickaxe; ids with no registered item or model are skipped wherever they
     * are used.
     */
    private static final String[] METALS = {
            "copper","tin","gold","iron","silver","lead","platinum","cobalt","mithril","adamantine"
    };
    private static final String[] EQUIPMENT = {
            "helmet","chestplate","leggings","boots","sword","pickaxe","axe","shovel","hoe","hammer","shield","horse_armor"
    };

    /**
     * Read once at class load from a JVM system property; when true, every bake leaves all models
     * unwrapped and the originals map empty.
     */
    private static final boolean DISABLE_DYNAMIC_MODELS = Boolean.getBoolean("rangesmining.disableModularModels");
    /**
     * Original models keyed by item id. The map is volatile and replaced whole with an immutable
     * map after each bake, so readers see either the old or the new complete map, never a partly
     * filled one.
     */
    private static volatile Map<ResourceLocation, BakedModel> originals = Map.of();
    /**
     * Shared renderer instance, created by renderer() and reused by every registered item
     * extension.
     */
    private static ModularGearItemRenderer renderer;

    public record PreviewAngles(float yaw, float pitch) {}
    /**
     * Per-thread, so preview state set for one draw never reaches rendering on other threads; null
     * means no preview is active.
     */
    private static final ThreadLocal<PreviewAngles> PREVIEW = new ThreadLocal<>();
    private static final ThreadLocal<String> PREVIEW_COMPONENT = new ThreadLocal<>();
    public static void setPreviewAngles(float yaw, float pitch) { PREVIEW.set(new PreviewAngles(yaw, pitch)); }
    public static void clearPreviewAngles() { PREVIEW.remove(); PREVIEW_COMPONENT.remove(); }
    /**
     * A null or empty key clears the focus, and the renderer then draws the whole item.
     */
    public static void setPreviewComponent(String key) {
        if (key == null || key.isEmpty()) PREVIEW_COMPONENT.remove(); else PREVIEW_COMPONENT.set(key);
    }
    static String previewComponent() { return PREVIEW_COMPONENT.get(); }
    static PreviewAngles previewAngles() { return PREVIEW.get(); }

    /**
     * Created on first call rather than at class load, because its constructor reads the block
     * entity dispatcher and entity models from the Minecraft instance.
     */
    public static BlockEntityWithoutLevelRenderer renderer() {
        if (renderer == null) renderer = new ModularGearItemRenderer();
        return renderer;
    }

    /**
     * Only tools, weapons and the bow get the custom renderer here; the check below skips armour
     * pieces, shields and horse armour.
     */
    public static void registerItemExtensions(RegisterClientExtensionsEvent event) {
        IClientItemExtensions extension = new IClientItemExtensions() {
            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { return renderer(); }
        };
        for (String metal : METALS) for (String type : EQUIPMENT) {
            if (type.equals("helmet") || type.equals("chestplate") || type.equals("leggings")
                    || type.equals("boots") || type.equals("shield") || type.equals("horse_armor")) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("rangesmining", metal + "_" + type);
            Item item = BuiltInRegistries.ITEM.get(id);
            // The isItemRegistered check keeps an item from getting a second extension.
            if (item != null && !event.isItemRegistered(item)) event.registerItem(extension, item);
        }
        Item bow = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("rangesmining", "artisan_bow"));
        if (bow != null && !event.isItemRegistered(bow)) event.registerItem(extension, bow);
    }

    public static void wrapBakedModels(ModelEvent.ModifyBakingResult event) {
        if (DISABLE_DYNAMIC_MODELS) {
            originals = Map.of();
            RangesMining.LOGGER.warn("Modular 3D item models disabled by diagnostic JVM property");
            return;
        }

        Map<ResourceLocation, BakedModel> next = new HashMap<>();
        for (String metal : METALS) for (String type : EQUIPMENT) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("rangesmining", metal + "_" + type);
            // computeIfPresent only touches ids that have an inventory model: it records the
            // unwrapped model in next and swaps in the wrapper, while missing models leave both
            // maps unchanged.
            event.getModels().computeIfPresent(ModelResourceLocation.inventory(id), (location, model) -> {
                next.put(id, model);
                // Ids ending in _shield, such as rangesmining:tin_shield, get customShield set.
                return new CustomizableModel(model, id.getPath().endsWith("_shield"));
            });
        }
        ResourceLocation bowId = ResourceLocation.fromNamespaceAndPath("rangesmining", "artisan_bow");
        event.getModels().computeIfPresent(ModelResourceLocation.inventory(bowId), (location, model) -> {
            next.put(bowId, model);
            return new CustomizableModel(model, false);
        });
        // Published only after the loop, so a concurrent renderOriginal never sees a half-built
        // map.
        originals = Map.copyOf(next);
        RangesMining.LOGGER.info("Modular equipment model bake completed: {} equipment models wrapped (expected 111)", next.size());
        // A count below 110 means some expected inventory models were absent from the bake result.
        if (next.size() < 110) {
            RangesMining.LOGGER.warn("Some equipment models were not wrapped; inspect item model resource locations and resource pack overrides");
        }
    }

    /**
     * Cached meshes and shield banner data may belong to the previous resources, so both caches
     * are emptied once a new bake finishes and are rebuilt on demand.
     */
    public static void onBakingCompleted(ModelEvent.BakingCompleted event) {
        ModularGearMeshes.clear();
        ModularShieldBannerLayer.clear();
        RangesMining.LOGGER.info("Modular equipment caches reset after baking completed");
    }

    /** Wraps an equipment model; customized stacks use the custom renderer, others fall back to the original model. */
    private static final class CustomizableModel extends BakedModelWrapper<BakedModel> {
        /**
         * True for shield models; outside the GUI it makes applyTransform skip the original
         * model's transform.
         */
        private final boolean customShield;
        /**
         * The item renderer resolves this per stack: customized stacks get the wrapper, which
         * reports isCustomRenderer and so reaches ModularGearItemRenderer.
         */
        private final ItemOverrides overrides = new ItemOverrides() {
            @Override public BakedModel resolve(BakedModel base, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
                if (GearCustomization.isCustomized(stack)) return CustomizableModel.this;
                // Preserve the original overrides (such as bow pull states) for
                // stacks that are not customized.
                BakedModel fallback = CustomizableModel.this.originalModel.getOverrides()
                        .resolve(CustomizableModel.this.originalModel, stack, level, entity, seed);
                // The original model stands in whenever its own overrides resolve to null.
                return fallback == null ? CustomizableModel.this.originalModel : fallback;
            }
        };

        CustomizableModel(BakedModel model, boolean shield) { super(model); customShield = shield; }

        /**
         * Makes the item renderer hand drawing to the item's client extension renderer instead of
         * drawing quads from this model.
         */
        @Override public boolean isCustomRenderer() { return true; }
        @Override public boolean isGui3d() { return true; }
        @Override public ItemOverrides getOverrides() { return overrides; }
        /**
         * Changes the pose in place and returns the wrapper so the custom renderer still draws; in
         * the GUI, the renderer's own rotation and fit scale take the place of the original
         * transform.
         */
        @Override public BakedModel applyTransform(ItemDisplayContext context, PoseStack pose, boolean leftHand) {
            // Outside the GUI, reuse the original model's transform; shields are
            // positioned by the renderer itself.
            if (context != ItemDisplayContext.GUI && !customShield) originalModel.applyTransform(context, pose, leftHand);
            return this;
        }
        /**
         * A single pass, the wrapper itself, so the custom renderer runs once per stack.
         */
        @Override public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            return List.of(this);
        }
    }

    /**
     * Draws the stack into a GUI at the given centre, with explicit angles and an optional focused
     * component, by calling the renderer directly rather than going through the wrapper's
     * overrides.
     */
    public static void renderDirectPreview(GuiGraphics gui, ItemStack stack, int centerX, int centerY,
            float yaw, float pitch, String focus) {
        if (stack.isEmpty()) return;
        var poses = gui.pose();
        gui.flush(); // submit the GUI background before a world-space mesh draw
        poses.pushPose();
        try {
            // With the scale below, the renderer's unit space maps to an 80 pixel square. x 0..1
            // becomes centerX-40..centerX+40 and y 0..1 becomes centerY+40..centerY-40, so the
            // renderer's 0.5 pivot lands at (centerX, centerY). The negative y scale turns
            // model-up into screen-up because GUI y grows downward.
            poses.translate(centerX - 40, centerY + 40, 280);
            poses.scale(80, -80, 80);
            // The renderer reads these thread-locals during the call below; the finally block
            // clears them even if rendering throws.
            setPreviewAngles(yaw, pitch);
            setPreviewComponent(focus);
            renderer().renderByItem(stack, ItemDisplayContext.GUI, poses, gui.bufferSource(),
                    LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            gui.flush(); // draw the mesh before popping its transform or following GUI elements
        } finally {
            clearPreviewAngles();
            poses.popPose();
        }
    }

    /**
     * Thin delegates to ModularGearMeshes for callers outside this package.
     */
    public static int[] inspection(ItemStack stack) { return ModularGearMeshes.inspect(stack); }

    public static String firstMissingPart(ItemStack stack) { return ModularGearMeshes.missingPart(stack); }

    /** Renders the original unwrapped model without reentering the wrapper. */
    static void renderOriginal(ItemStack stack, ItemDisplayContext transform, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        // Looks up the model saved at bake time by item id; ids that were never wrapped, and every
        // id while models are disabled, find nothing and draw nothing.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        BakedModel model = originals.get(id);
        // Skipping custom-renderer models keeps this call from going back into the extension
        // renderer and looping.
        if (model != null && !model.isCustomRenderer()) {
            Minecraft.getInstance().getItemRenderer().render(stack, transform, false, pose, buffers, light, overlay, model);
        }
    }
}
