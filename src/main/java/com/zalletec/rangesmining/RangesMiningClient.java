/*
 * Client-side setup for the mod. The constructor wires listeners onto the mod bus and the game
 * bus. Through those listeners the class supplies the customizer screen, drawing for the extra
 * wearable slots, horse armor layer definitions, cape, elytra and horse render layers, and client
 * item extensions for every metal's shield, armor and horse armor. Armor extensions pick a cached
 * voxel model for each slot, style and shoulder choice, and they compute per-layer tint colors
 * from the stack's custom data or from the per-metal fallback tables at the bottom.
 */
package com.zalletec.rangesmining;

import com.zalletec.rangesmining.client.GearCustomizerScreen;
import com.zalletec.rangesmining.client.modular.ModularGearClient;
import com.zalletec.rangesmining.client.modular.ModularWornArmorModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "rangesmining", dist = Dist.CLIENT)
public final class RangesMiningClient {
    /**
     * Registration and baking hooks go on the mod bus. The slot-background drawer goes on
     * NeoForge.EVENT_BUS because container screen rendering fires there during play, not during
     * loading.
     */
    public RangesMiningClient(IEventBus modBus, ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        modBus.addListener(this::registerExtensions);
        modBus.addListener(this::registerMenuScreens);
        modBus.addListener(ModularGearClient::wrapBakedModels);
        modBus.addListener(ModularGearClient::onBakingCompleted);
        modBus.addListener(this::registerLayerDefinitions);
        modBus.addListener(this::registerRenderLayers);
        NeoForge.EVENT_BUS.addListener(this::renderWearableSlotBackgrounds);
    }

    private void registerMenuScreens(RegisterMenuScreensEvent event) {
        event.register(RangesMining.CUSTOMIZER_MENU.get(),
            (menu, playerInventory, title) -> new GearCustomizerScreen(menu, playerInventory, title));
    }

    /**
     * Draws two empty slot frames beside the player inventory and marks an empty slot with a grey
     * letter. It runs on every background render of a container screen and returns at once for
     * anything that is not an InventoryScreen.
     */
    private void renderWearableSlotBackgrounds(ContainerScreenEvent.Render.Background event) {
        if (!(event.getContainerScreen() instanceof net.minecraft.client.gui.screens.inventory.InventoryScreen inv)) return;
        // Only when the inventory menu carries the extra cape and elytra slots.
        if (inv.getMenu().slots.size() <= WearableSlots.ELYTRA_MENU_SLOT) return;
        // The frames sit just left of the inventory panel.
        int x = inv.getGuiLeft() + WearableSlots.SLOT_X - 1;
        // The two frames start 20 pixels apart and each is 18 tall, which leaves a 2-pixel gap.
        // With x = guiLeft - 23, a frame's right edge lands 5 pixels left of the panel.
        int capeY = inv.getGuiTop() + WearableSlots.CAPE_Y - 1;
        int elytraY = inv.getGuiTop() + WearableSlots.ELYTRA_Y - 1;
        drawSlotFrame(event.getGuiGraphics(), x, capeY);
        drawSlotFrame(event.getGuiGraphics(), x, elytraY);
        // Faint ghost glyphs show through only while a slot is empty; equipping an item covers them.
        if (!inv.getMenu().slots.get(WearableSlots.CAPE_MENU_SLOT).hasItem()) {
            event.getGuiGraphics().drawString(net.minecraft.client.Minecraft.getInstance().font,
                "C", x + 7, capeY + 5, 0xFF777777, false);
        }
        if (!inv.getMenu().slots.get(WearableSlots.ELYTRA_MENU_SLOT).hasItem()) {
            event.getGuiGraphics().drawString(net.minecraft.client.Minecraft.getInstance().font,
                "E", x + 7, elytraY + 5, 0xFF777777, false);
        }
    }

    /** Draws an 18px slot frame at (x, y) in vanilla slot tones. */
    private static void drawSlotFrame(net.minecraft.client.gui.GuiGraphics g, int x, int y) {
        // The fills are layered from outside in, each one overwriting the last. The result is a
        // dark 1px border, a light top and left edge, a dark bottom and right edge from the third
        // fill, and a light interior covering 2..15. Changing the order or the bounds breaks this
        // bevel.
        g.fill(x, y, x + 18, y + 18, 0xFF373737);
        g.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
        g.fill(x + 2, y + 2, x + 17, y + 17, 0xFF373737);
        g.fill(x + 2, y + 2, x + 16, y + 16, 0xFF8B8B8B);
    }

    /**
     * Registers three layer definitions per metal, one for each zone. With ten metals that makes
     * thirty layer locations, and each one is built lazily by its supplier.
     */
    private void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (Metal metal : Metal.values()) {
            event.registerLayerDefinition(MetalHorseArmorModel.layer(metal, MetalHorseArmorModel.Zone.PLATE),
                () -> MetalHorseArmorModel.create(metal, MetalHorseArmorModel.Zone.PLATE));
            event.registerLayerDefinition(MetalHorseArmorModel.layer(metal, MetalHorseArmorModel.Zone.TRIM),
                () -> MetalHorseArmorModel.create(metal, MetalHorseArmorModel.Zone.TRIM));
            event.registerLayerDefinition(MetalHorseArmorModel.layer(metal, MetalHorseArmorModel.Zone.CLOTH),
                () -> MetalHorseArmorModel.create(metal, MetalHorseArmorModel.Zone.CLOTH));
        }
    }

    /**
     * Every player skin model that has a renderer gets both the cape layer and the extra elytra
     * layer. The horse renderer gets the metal armor layer only when it really is a HorseRenderer.
     */
    private void registerRenderLayers(EntityRenderersEvent.AddLayers event) {
        for (net.minecraft.client.resources.PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                renderer.addLayer(new CapeRenderLayer(renderer));
                renderer.addLayer(new ExtraElytraRenderLayer(renderer, event.getEntityModels()));
            }
        }
        net.minecraft.client.renderer.entity.EntityRenderer<net.minecraft.world.entity.animal.horse.Horse>
            horseRenderer = event.getRenderer(net.minecraft.world.entity.EntityType.HORSE);
        if (horseRenderer instanceof net.minecraft.client.renderer.entity.HorseRenderer hr) {
            hr.addLayer(new MetalHorseArmorLayer(hr, event.getEntityModels()));
        }
    }

    /**
     * Runs once per metal. Each iteration registers the shield with its blocking property and
     * renderer, the horse armor, and one shared extension for the four armor pieces. Extensions
     * from ModularGearClient are registered after the loop.
     */
    private void registerExtensions(RegisterClientExtensionsEvent event) {
        // One renderer instance serves the shields of every metal.
        MetalShieldRenderer shieldRenderer = new MetalShieldRenderer();
        for (Metal metal : Metal.values()) {
            // The "blocking" property below returns 1 only when the entity's use item is this
            // exact stack instance, compared by reference rather than by content.
            var shield = RangesMining.CATALOG.get(metal.id() + "_shield").get();
            // Lets the item model switch to its blocking pose while the shield is raised.
            ItemProperties.register(shield, ResourceLocation.withDefaultNamespace("blocking"),
                (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1.0F : 0.0F);
            event.registerItem(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return shieldRenderer;
                }
            }, shield);
            // The cache is created inside the loop, so each metal has its own. It is shared by
            // that metal's four armor items and lives as long as the extension.
            Map<String, HumanoidModel<?>> armorModels = new HashMap<>();
            EquipmentSlot[] armorSlots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
            IClientItemExtensions armor = new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return ModularGearClient.renderer();
                }

                @Override
                public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
                    // Each piece keeps its own design index in rm_style.
                    int style = Math.floorMod(GearCustomization.data(stack).getInt("rm_style"), 4);
                    // The style read above was reduced with floorMod, so a stored -1 becomes 3 and
                    // 6 becomes 2. This keeps every style in 0..3 before it enters the cache key.
                    int partIndex = switch (slot) {
                        case HEAD -> 0;
                        case CHEST -> 1;
                        case LEGS -> 2;
                        case FEET -> 3;
                        default -> -1;
                    };
                    // Slots other than the four armor slots fall back to the model the caller
                    // passed in.
                    if (partIndex < 0) return original;
                    // Only the chestplate honours the stack's "shoulder" selection. Every other
                    // piece always uses "shoulder_pauldron", so its key never varies by shoulder.
                    String sh = slot == EquipmentSlot.CHEST
                        ? GearCustomization.selected(GearCustomization.data(stack),
                            "shoulder", "shoulder_pauldron")
                        : "shoulder_pauldron";
                    // For example, a chestplate with style 2 and the default shoulder gives the
                    // key "1:2:shoulder_pauldron".
                    String key = partIndex + ":" + style + ":" + sh;
                    // The model is baked only the first time a key is seen. The cast requires the
                    // cached value to be a VoxelArmorModel.
                    VoxelArmorModel<?> fitted = (VoxelArmorModel<?>) armorModels.computeIfAbsent(key,
                        k -> new ModularWornArmorModel<>(
                            VoxelArmorModel.create(metal, armorSlots[partIndex], style, sh).bakeRoot()));
                    // The fitted model is shared by every stack with the same key, so
                    // withAppearance is called again for each stack.
                    return fitted.withAppearance(stack);
                }

                @Override
                public int getArmorLayerTintColor(ItemStack stack, LivingEntity entity, ArmorMaterial.Layer layer, int layerIndex, int fallback) {
                    // Customized pieces show only the base layer 0, untinted; their model carries the colours.
                    if (GearCustomization.isCustomized(stack)) {
                        return layerIndex == 0 ? 0xFFFFFFFF : 0;
                    }
                    // Natural pieces: tint layers 1-3 are driven by the rm_* colors.
                    if (layerIndex == 4) return 0;
                    if (layerIndex == 0) return 0xFFFFFFFF;
                    // A missing custom data component acts as an empty tag, so every key below
                    // misses and the natural colors apply.
                    CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                    CompoundTag tag = data.copyTag();
                    // The default branch catches indices outside 0..4, which read rm_panels.
                    String key = switch (layerIndex) {
                        case 1 -> "rm_panels";
                        case 2 -> "rm_trim";
                        case 3 -> "rm_cloth";
                        default -> "rm_panels";
                    };
                    // Without a stored color, each layer falls back to the metal's natural color.
                    int rgb = tag.contains(key) ? tag.getInt(key) : switch (layerIndex) {
                        case 1 -> naturalPanelColor(metal);
                        case 2 -> naturalTrimColor(metal);
                        case 3 -> naturalClothColor(metal);
                        default -> 0xFFFFFF;
                    };
                    // Only the low 24 bits are kept and alpha is forced opaque. For example, a
                    // stored 0x12345678 becomes 0xFF345678.
                    return 0xFF000000 | (rgb & 0xFFFFFF);
                }
            };
            // The helmet, chestplate and leggings lookup pattern applies here as well: the item is
            // found by the metal id plus a suffix.
            var horseArmor = RangesMining.CATALOG.get(metal.id() + "_horse_armor").get();
            // Horse armor tints from rm_panels, or the metal's default color; customized pieces stay untinted.
            event.registerItem(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    return ModularGearClient.renderer();
                }

                @Override
                public int getArmorLayerTintColor(ItemStack stack, LivingEntity entity, ArmorMaterial.Layer layer, int layerIndex, int fallback) {
                    // Customized horse armor returns 0 for every layer index.
                    if (GearCustomization.isCustomized(stack)) return 0;
                    CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                    int rgb = data.copyTag().contains("rm_panels")
                        ? data.copyTag().getInt("rm_panels") : MetalHorseArmorLayer.defaultColor(metal);
                    return 0xFF000000 | (rgb & 0xFFFFFF);
                }
            }, horseArmor);
            // The same extension instance, with its model cache, is registered on all four armor
            // items of this metal.
            event.registerItem(armor,
                RangesMining.CATALOG.get(metal.id() + "_helmet").get(),
                RangesMining.CATALOG.get(metal.id() + "_chestplate").get(),
                RangesMining.CATALOG.get(metal.id() + "_leggings").get(),
                RangesMining.CATALOG.get(metal.id() + "_boots").get());
        }
        ModularGearClient.registerItemExtensions(event);
    }

    /** Default tint colors per metal for the panel, trim and cloth layers. */
    private static int naturalPanelColor(Metal metal) {
        // These switches have no default case, so they must cover every Metal constant. Adding a
        // metal without adding a case here fails to compile.
        return switch (metal) {
            case COPPER -> 0xD48A58;
            case TIN -> 0xC9C7B7;
            case GOLD -> 0xF0CD63;
            case IRON -> 0xB3C0C6;
            case SILVER -> 0xE6EEF2;
            case LEAD -> 0x778290;
            case PLATINUM -> 0xEEF4F7;
            case COBALT -> 0x5279D1;
            case MITHRIL -> 0x92DCE5;
            case ADAMANTINE -> 0x69717F;
        };
    }

    /**
     * The trim fallback for natural armor layer 2 when rm_trim is absent.
     */
    private static int naturalTrimColor(Metal metal) {
        return switch (metal) {
            case COPPER -> 0x6F3E27;
            case TIN -> 0x777777;
            case GOLD -> 0x8B6A22;
            case IRON -> 0x5D6970;
            case SILVER -> 0x88959B;
            case LEAD -> 0x343B45;
            case PLATINUM -> 0x909DA7;
            case COBALT -> 0x243E82;
            case MITHRIL -> 0x3F7E89;
            case ADAMANTINE -> 0x2C313B;
        };
    }

    /**
     * The cloth fallback for layer 3. Several metals share each value.
     */
    private static int naturalClothColor(Metal metal) {
        return switch (metal) {
            case COPPER, GOLD -> 0x4A3025;
            case TIN, IRON, SILVER, PLATINUM -> 0x374047;
            case LEAD, ADAMANTINE -> 0x252932;
            case COBALT -> 0x202C58;
            case MITHRIL -> 0x244D55;
        };
    }
}
