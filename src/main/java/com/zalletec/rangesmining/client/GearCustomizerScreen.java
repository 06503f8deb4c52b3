/*
 * Draws and runs a container screen for customizing the single gear item held by the menu. The
 * player can pick a style, swap the model of each component, dye colour regions, and turn a 3D
 * preview. Changes to the item go to the server as packed button ids through the game mode's
 * inventory-button click. Scrolling, selection, region choice, preview angles and the dye picker
 * stay local. Each frame, renderBg draws the panels and also clamps the scroll, hides unused row
 * buttons and checks pending dye saves; then come widgets and labels, then the preview, then
 * either the modal picker or tooltips. While the picker is open, every input handler swallows
 * events.
 */
package com.zalletec.rangesmining.client;

import com.zalletec.rangesmining.GearCustomization;
import com.zalletec.rangesmining.GearCustomizerMenu;
import com.zalletec.rangesmining.client.modular.ModularGearClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

public final class GearCustomizerScreen extends AbstractContainerScreen<GearCustomizerMenu> {
    /**
     * W and H become imageWidth and imageHeight; every panel coordinate below is an offset from
     * leftPos and topPos inside this 492 by 398 area.
     */
    private static final int W = 492, H = 398;
    private static final int GOLD = 0xFFE2BD75, PALE = 0xFFE7E8E8, MUTED = 0xFFABBBCE;
    /**
     * Preview viewport: drawn in renderBg, used as the click, drag and scroll zone, and its centre
     * is the point the model is rendered around.
     */
    private static final int VIEW_X = 232, VIEW_Y = 59, VIEW_W = 135, VIEW_H = 167;
    /**
     * Row r of the visible list sits at PART_Y + r * PART_STEP and shows component partScroll + r;
     * at most nine rows are visible.
     */
    private static final int PART_Y = 113, PART_STEP = 18, ROWS = 9;
    /**
     * Size of the dye picker, which modalX and modalY centre inside the screen area.
     */
    private static final int MODAL_W = 252, MODAL_H = 241;

    /**
     * The component and region indexes can fall out of range when the item changes, so selection
     * and regionSelection wrap them with floorMod each time they are read; selectedDye is the
     * picker's choice, with -1 meaning undyed.
     */
    private int selectedComponentIndex = 0, partScroll = 0, selectedRegionIndex = 0, selectedDye = -1;
    private boolean pickerOpen = false, focusSelectedPart = false, previewDragging = false;
    /**
     * The pending fields remember the target of the last dye request so refreshDyeSaveStatus can
     * tell when the synced item shows that value; dyeSaveFeedback is the status text shown in the
     * dye tools panel.
     */
    private String pendingDyeComponent = "", pendingDyeRegion = "", dyeSaveFeedback = "";
    private int pendingDyeValue = -1;
    private boolean pendingDye = false;
    /**
     * Preview angles in degrees; buttons and dragging clamp pitch to -80..80, while yaw has no
     * bound.
     */
    private float previewYaw = 25f, previewPitch = -12f;
    /**
     * Holds each row's "<" and ">" buttons in pairs, so button i belongs to row i / 2; renderBg
     * relies on this order to hide the buttons of empty rows.
     */
    private final List<Button> partButtons = new ArrayList<>();

    public GearCustomizerScreen(GearCustomizerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = W; imageHeight = H;
        inventoryLabelX = 190; inventoryLabelY = 287;
    }

    /**
     * Does nothing when there is no client or game mode; otherwise the id is handed to the open
     * menu's button handler on the server.
     */
    private void server(int id) { if (minecraft != null && minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id); }
    /**
     * The click only forwards the id; its effect comes back later through the synced workpiece.
     */
    private void serverButton(int id, String label, int x, int y, int w) {
        addRenderableWidget(Button.builder(Component.literal(label), b -> server(id)).bounds(leftPos + x, topPos + y, w, 18).build());
    }
    /**
     * Runs client-only code; nothing is sent unless the action itself calls server or sendDye.
     */
    private void localButton(String label, int x, int y, int w, Runnable action) {
        addRenderableWidget(Button.builder(Component.literal(label), b -> action.run()).bounds(leftPos + x, topPos + y, w, 18).build());
    }

    @Override protected void init() {
        // init runs again whenever widgets are rebuilt, so the list is cleared first; otherwise
        // stale buttons would remain and the i / 2 row mapping would break.
        super.init(); partButtons.clear();
        serverButton(11, "Reset item", 405, 9, 75);
        serverButton(0, "Next style", 15, 70, 90);
        localButton("^", 174, 93, 21, () -> scrollParts(-1)); localButton("v", 197, 93, 21, () -> scrollParts(1));
        // Each arrow captures the row number, not the component index; editPart adds partScroll at
        // click time so the same buttons follow scrolling.
        for (int row = 0; row < ROWS; row++) { int index = row; partButtons.add(addRenderableWidget(Button.builder(Component.literal("<"), b -> editPart(index, -1)).bounds(leftPos + 112, topPos + PART_Y + row * PART_STEP, 18, 17).build())); partButtons.add(addRenderableWidget(Button.builder(Component.literal(">"), b -> editPart(index, 1)).bounds(leftPos + 174, topPos + PART_Y + row * PART_STEP, 18, 17).build())); }
        localButton("Choose dye", 14, 344, 105, this::openPicker);
        localButton("<", 384, 173, 18, () -> cycleRegion(-1)); localButton(">", 459, 173, 18, () -> cycleRegion(1));
        // Undye sends dye -1, which packs into the id as 0.
        localButton("Undye part", 14, 367, 105, () -> { if (!menu.workpiece().isEmpty()) sendDye(-1); });
        localButton("<", 238, 236, 25, () -> previewYaw -= 20); localButton(">", 267, 236, 25, () -> previewYaw += 20);
        // Each press moves pitch 15 degrees, clamped to -80..80.
        localButton("^", 296, 236, 25, () -> previewPitch = Math.max(-80, previewPitch - 15)); localButton("v", 325, 236, 25, () -> previewPitch = Math.min(80, previewPitch + 15));
        localButton("Show all", 238, 260, 62, () -> focusSelectedPart = false); localButton("Focus part", 305, 260, 64, () -> focusSelectedPart = true);
    }

    /**
     * Recomputed from the workpiece on every call, so the list follows changes the server makes to
     * the item.
     */
    private List<String> components() { return GearCustomization.componentKeys(menu.workpiece()); }
    private int componentCount() { return components().size(); }
    /**
     * Wraps the stored index into range and writes it back; for example, index 7 with five
     * components becomes 2. Returns 0 when there are no components.
     */
    private int selection() { int size = components().size(); if (size == 0) return 0; selectedComponentIndex = Math.floorMod(selectedComponentIndex, size); return selectedComponentIndex; }
    private String selectedKey() { List<String> keys = components(); return keys.isEmpty() ? "" : keys.get(selection()); }
    // Part edit id: 0x7 marker, component index shifted left by one, low bit set for "next".
    private void editPart(int row, int delta) { List<String> keys = components(); int index = partScroll + row; if (index >= keys.size()) return; if (selectedComponentIndex != index) selectedRegionIndex = 0; selectedComponentIndex = index; server(GearCustomizerMenu.COMPONENT_PART_PREFIX | (index << 1) | (delta > 0 ? 1 : 0)); }
    /**
     * Clamps to 0..size - ROWS; with 12 components partScroll stays within 0..3, and with nine or
     * fewer it stays 0.
     */
    private void scrollParts(int direction) { partScroll = Math.max(0, Math.min(Math.max(0, components().size() - ROWS), partScroll + direction)); }

    private List<String> regions() { return selectedKey().isEmpty() ? List.of() : GearCustomization.componentRegions(menu.workpiece(), selectedKey()); }
    private int regionSelection() { List<String> regions = regions(); if (regions.isEmpty()) return 0; selectedRegionIndex = Math.floorMod(selectedRegionIndex, regions.size()); return selectedRegionIndex; }
    /**
     * Falls back to "metal" when the component reports no regions, the same fallback renderBg uses
     * for the swatches.
     */
    private String selectedRegion() { List<String> regions = regions(); return regions.isEmpty() ? "metal" : regions.get(regionSelection()); }
    /**
     * Steps with wraparound; for example, three regions at index 0 with offset -1 give index 2.
     */
    private void cycleRegion(int offset) { List<String> regions = regions(); if (!regions.isEmpty()) selectedRegionIndex = Math.floorMod(regionSelection() + offset, regions.size()); }
    /**
     * The picker starts on the region's current dye, so pressing Apply without picking re-sends
     * the existing value.
     */
    private void openPicker() { if (selectedKey().isEmpty()) return; selectedDye = GearCustomization.componentRegionDye(menu.workpiece(), selectedKey(), selectedRegion()); pickerOpen = true; }
    /**
     * Ids outside -1..last dye are rejected, so dye + 1 stays in the low byte. Example: region 1,
     * component 2, dye 4 gives 0x50000000 | 0x10000 | 0x200 | 5 = 0x50010205.
     */
    private void sendDye(int dye) {
        // The target is recorded before sending so the status check compares against the values
        // that were sent; the picker then closes.
        List<String> keys = components(); if (keys.isEmpty() || dye < -1 || dye >= DyeColor.values().length) return;
        // Dye id: 0x5 marker, region index, component index and dye + 1 (0 means undyed).
        pendingDyeComponent = selectedKey(); pendingDyeRegion = selectedRegion(); pendingDyeValue = dye; pendingDye = true; dyeSaveFeedback = "Applying dye..."; server(GearCustomizerMenu.DYE_PREFIX | (regionSelection() << 16) | (selection() << 8) | (dye + 1)); pickerOpen = false;
    }

    private static int previewSwatchColor(ItemStack item, String component, String region) {
        // Maps the region name to a material key for tintedComponentColor; any other region,
        // including "metal", uses "tint0_metal". Full alpha is added because fill takes ARGB.
        String material = switch (region) { case "trim" -> "tint2_trim"; case "leather" -> "tint1_leather"; case "cloth" -> "tint1_cloth"; case "wood" -> "fixed_wood"; case "dark" -> "fixed_dark"; case "bone" -> "fixed_bone"; case "gem" -> "fixed_gem"; case "stone" -> "fixed_stone"; case "spikes" -> "tint3_spikes"; case "detail" -> "tint3_detail"; default -> "tint0_metal"; };
        return 0xFF000000 | GearCustomization.tintedComponentColor(item, component, material);
    }
    /**
     * Runs every frame from renderBg. It clears the pending state if the workpiece is gone or no
     * longer has the component. Otherwise it waits until the tag
     * rm_region_dye_<component>_<region> holds the value that was sent.
     */
    private void refreshDyeSaveStatus() {
        if (!pendingDye) return; ItemStack item = menu.workpiece();
        if (item.isEmpty() || !GearCustomization.componentKeys(item).contains(pendingDyeComponent)) { pendingDye = false; dyeSaveFeedback = ""; return; }
        String tag = "rm_region_dye_" + pendingDyeComponent + "_" + pendingDyeRegion; CompoundTag data = GearCustomization.data(item);
        if (data.contains(tag) && data.getInt(tag) == pendingDyeValue) { pendingDye = false; dyeSaveFeedback = "Dye saved"; }
    }
    /**
     * Works on a copy so preview-only changes never reach the menu's stack. Uncustomized items get
     * style 0 for display, and while the picker is open the chosen dye is shown before Apply.
     */
    private ItemStack previewItem() {
        ItemStack item = menu.workpiece(); if (item.isEmpty()) return item;
        ItemStack copy = item.copy(); if (!GearCustomization.isCustomized(copy)) GearCustomization.style(copy, 0);
        if (pickerOpen && !selectedKey().isEmpty()) GearCustomization.setComponentRegionDye(copy, selectedKey(), selectedRegion(), selectedDye);
        return copy;
    }

    /**
     * All drawing helpers below take offsets from the screen's top-left corner; border draws four
     * one-pixel lines inside the given rectangle.
     */
    private void bg(GuiGraphics g, int x, int y, int w, int h, int c) { g.fill(leftPos + x, topPos + y, leftPos + x + w, topPos + y + h, c); }
    private void border(GuiGraphics g, int x, int y, int w, int h, int c) { bg(g, x, y, w, 1, c); bg(g, x, y + h - 1, w, 1, c); bg(g, x, y, 1, h, c); bg(g, x + w - 1, y, 1, h, c); }
    /**
     * Panel: dark fill, an outer gold-brown frame, and a second frame inset by two pixels.
     */
    private void panel(GuiGraphics g, int x, int y, int w, int h) { bg(g, x, y, w, h, 0xFF1F2936); border(g, x, y, w, h, 0xFF786344); border(g, x + 2, y + 2, w - 4, h - 4, 0xFF354353); }
    /**
     * Slot art surrounds the 16 by 16 item cell at x,y with an 18 by 18 dark frame.
     */
    private void slot(GuiGraphics g, int x, int y) { bg(g, x - 1, y - 1, 18, 18, 0xFF151A23); bg(g, x, y, 16, 16, 0xFF7D8896); bg(g, x + 1, y + 1, 14, 14, 0xFF303B49); }

    /**
     * "none" becomes "None". A socket name keeps only the text after the first underscore that
     * follows the prefix, so "helm_socket_x_y" gives "y". Otherwise a leading "group_" is
     * stripped.
     */
    private static String shortModel(String name, String group) {
        if (name.equals("none")) return "None"; if (name.startsWith("helm_socket_")) { String t = name.substring("helm_socket_".length()); int i = t.indexOf('_'); return i < 0 ? t : t.substring(i + 1); }
        if (name.startsWith(group + "_")) return name.substring(group.length() + 1); return name;
    }
    private void draw(GuiGraphics g, String s, int x, int y, int color) { g.drawString(font, s, x, y, color, false); }
    /**
     * Trims the string to maxWidth pixels instead of wrapping.
     */
    private void clipped(GuiGraphics g, String s, int x, int y, int maxWidth, int color) { g.drawString(font, font.plainSubstrByWidth(s, maxWidth), x, y, color, false); }

    /**
     * Besides drawing, this keeps scroll and button visibility in step with the current item and
     * polls the dye save state once per frame.
     */
    @Override protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        bg(g, 0, 0, W, H, 0xFF111823); border(g, 0, 0, W, H, GOLD); border(g, 3, 3, W - 6, H - 6, 0xFF655336);
        bg(g, 8, 8, 476, 25, 0xFF242F3D); border(g, 8, 8, 476, 25, 0xFF87704A);
        panel(g, 9, 36, 216, 247); panel(g, 228, 36, 144, 247); panel(g, 375, 36, 108, 247); panel(g, 9, 286, 165, 103); panel(g, 178, 286, 305, 103);
        bg(g, VIEW_X, VIEW_Y, VIEW_W, VIEW_H, 0xFF0B131D); border(g, VIEW_X, VIEW_Y, VIEW_W, VIEW_H, 0xFF577083);
        slot(g, 15, 44); if (GearCustomization.supportsBanner(menu.workpiece())) slot(g, 199, 44);
        // Nine-column inventory grid: rows 0 to 2 at y 306, 324 and 342, with the fourth row drawn
        // lower at 368.
        for (int y = 0; y < 4; y++) for (int x = 0; x < 9; x++) slot(g, 191 + x * 18, y == 3 ? 368 : 306 + y * 18);
        // Re-clamps the scroll in case the item changed and now has fewer components.
        List<String> keys = components(); int count = keys.size(); partScroll = Math.max(0, Math.min(Math.max(0, count - ROWS), partScroll));
        for (int i = 0; i < partButtons.size(); i++) partButtons.get(i).visible = partScroll + i / 2 < count;
        refreshDyeSaveStatus();
        // Highlights the selected row. Its swatch shows the chosen region, while other rows show
        // their first region.
        for (int row = 0; row < Math.min(ROWS, count - partScroll); row++) { int i = partScroll + row, y = PART_Y + row * PART_STEP; if (i == selection()) bg(g, 13, y - 1, 208, 18, 0xFF344C60); List<String> rowRegions = GearCustomization.componentRegions(menu.workpiece(), keys.get(i)); String region = rowRegions.isEmpty() ? "metal" : rowRegions.get(i == selection() ? regionSelection() : 0); int rgb = previewSwatchColor(menu.workpiece(), keys.get(i), region); bg(g, 200, y + 2, 18, 13, rgb); border(g, 199, y + 1, 20, 15, i == selection() ? GOLD : 0xFF778694); }
        for (int x : new int[]{6, 482}) for (int y : new int[]{6, 388}) bg(g, x, y, 5, 5, 0xFF53B5C6);
    }

    @Override protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        ItemStack item = menu.workpiece(); draw(g, "Equipment Design Station", 15, 16, 0xFFF7E1A5); draw(g, "Part selection", 17, 98, GOLD);
        // Shown only when the list scrolls; for example, partScroll 3 with 12 components reads
        // "4-12/12".
        if (componentCount() > ROWS) draw(g, (partScroll + 1) + "-" + Math.min(components().size(), partScroll + ROWS) + "/" + components().size(), 117, 98, MUTED);
        clipped(g, item.isEmpty() ? "Insert equipment" : item.getHoverName().getString(), 38, 45, 116, 0xFF72D3E4); if (GearCustomization.supportsBanner(item)) { draw(g, "Banner", 160, 48, GOLD); if (GearCustomization.hasBanner(item)) draw(g, "Pattern saved", 382, 265, 0xFF75D8A8); }
        // Reads rm_style from the item data, which CompoundTag.getInt reports as 0 when absent.
        String style = item.isEmpty() ? "-" : String.valueOf(GearCustomization.data(item).getInt("rm_style")); draw(g, "Style " + style, 115, 75, MUTED);
        List<String> keys = components(); for (int row = 0; row < Math.min(ROWS, keys.size() - partScroll); row++) { int i = partScroll + row; String key = keys.get(i), group = GearCustomization.componentGroup(key), model = GearCustomization.selectedComponentPart(item, key); int y = PART_Y + row * PART_STEP; clipped(g, GearCustomization.displayComponent(key), 17, y + 5, 92, i == selection() ? GOLD : PALE); clipped(g, shortModel(model, group), 134, y + 5, 38, model.equals("none") ? 0xFF91A0AB : 0xFFB4D5E4); }
        draw(g, "3D preview", 269, 45, GOLD); if (item.isEmpty()) draw(g, "Insert gear", 266, 142, MUTED); else clipped(g, item.getHoverName().getString(), 240, 226, 122, PALE);
        draw(g, "Part details", 383, 45, GOLD);
        // The OBJ line shows counts[1] over counts[0] from ModularGearClient.inspection, green
        // when they match; otherwise it is red and followed by firstMissingPart.
        if (!item.isEmpty() && !keys.isEmpty()) { String key = selectedKey(), group = GearCustomization.componentGroup(key); clipped(g, GearCustomization.displayComponent(key), 382, 65, 97, 0xFF75CDDC); draw(g, "Model", 382, 85, MUTED); clipped(g, shortModel(GearCustomization.selectedComponentPart(item, key), group), 382, 98, 97, PALE); draw(g, "Metal", 382, 120, MUTED); clipped(g, GearCustomization.metal(item), 382, 133, 97, PALE); draw(g, "Color region", 382, 157, MUTED); List<String> partRegions = regions(); clipped(g, selectedRegion(), 408, 177, 48, GOLD); clipped(g, partRegions.size() + " region(s)", 382, 196, 94, MUTED); int dye = GearCustomization.componentRegionDye(item, key, selectedRegion()); clipped(g, dye < 0 ? "Undyed" : DyeColor.values()[dye].getName(), 382, 210, 94, PALE); int[] counts = ModularGearClient.inspection(item); draw(g, "OBJ " + counts[1] + " / " + counts[0], 382, 234, counts[1] == counts[0] ? 0xFF86E7AE : 0xFFFF9696); if (counts[1] != counts[0]) clipped(g, ModularGearClient.firstMissingPart(item), 382, 249, 94, 0xFFFF8E8E); }
        // Feedback is amber while a dye request is pending and green once refreshDyeSaveStatus has
        // confirmed it.
        draw(g, "Dye tools", 16, 294, GOLD); clipped(g, selectedKey().isEmpty() ? "Choose a part" : GearCustomization.displayComponent(selectedKey()), 16, 308, 152, PALE); draw(g, "16 Minecraft dyes", 16, 323, MUTED); if (!dyeSaveFeedback.isEmpty()) clipped(g, dyeSaveFeedback, 123, 350, 51, pendingDye ? 0xFFFFCF82 : 0xFF75D8A8); draw(g, playerInventoryTitle.getString(), 190, 294, GOLD);
    }

    private void renderPreview(GuiGraphics g) {
        ItemStack item = previewItem(); if (item.isEmpty()) return;
        // When focusing a component whose model is "none", shows text instead of an empty model.
        if (focusSelectedPart && GearCustomization.selectedComponentPart(item, selectedKey()).equals("none")) { draw(g, "Part hidden", leftPos + VIEW_X + 28, topPos + VIEW_Y + VIEW_H / 2, MUTED); return; }
        // Passing null rather than a key renders the whole item.
        ModularGearClient.renderDirectPreview(g, item, leftPos + VIEW_X + VIEW_W / 2, topPos + VIEW_Y + VIEW_H / 2, previewYaw, previewPitch, focusSelectedPart ? selectedKey() : null);
    }

    /**
     * Centres the picker: (492 - 252) / 2 = 120 and (398 - 241) / 2 = 78 from the screen origin.
     */
    private int modalX() { return leftPos + (W - MODAL_W) / 2; }
    private int modalY() { return topPos + (H - MODAL_H) / 2; }
    private void rect(GuiGraphics g, int x, int y, int w, int h, int c) { g.fill(x, y, x + w, y + h, c); }
    private void modalBorder(GuiGraphics g, int x, int y, int w, int h, int c) { rect(g, x, y, w, 1, c); rect(g, x, y + h - 1, w, 1, c); rect(g, x, y, 1, h, c); rect(g, x + w - 1, y, 1, h, c); }
    private void renderPicker(GuiGraphics g) {
        // The translucent overlay covers the whole window. It is drawn after the widgets, so the
        // picker sits above everything.
        int x = modalX(), y = modalY(); rect(g, 0, 0, width, height, 0xB0000000); rect(g, x, y, MODAL_W, MODAL_H, 0xFF1E2937); modalBorder(g, x, y, MODAL_W, MODAL_H, GOLD);
        rect(g, x + 5, y + 5, MODAL_W - 10, 29, 0xFF2B3C4E); g.drawString(font, "Choose dye for:", x + 12, y + 12, GOLD, false); g.drawString(font, font.plainSubstrByWidth(GearCustomization.displayComponent(selectedKey()) + " / " + selectedRegion(), 130), x + 110, y + 12, PALE, false);
        int ux = x + 14, uy = y + 43; rect(g, ux, uy, 224, 26, selectedDye == -1 ? 0xFF657D8A : 0xFF354453); modalBorder(g, ux, uy, 224, 26, selectedDye == -1 ? GOLD : 0xFF8A9BA9); g.drawString(font, "Undyed  /  Original material", ux + 15, uy + 9, PALE, false);
        // Dye i goes in column i % 4 and row i / 4, spaced 55 and 28 pixels; for example, i = 6
        // lands at x + 127, y + 106. mouseClicked repeats this geometry, so the two must change
        // together.
        for (int i = 0; i < 16; i++) { int xx = x + 17 + (i % 4) * 55, yy = y + 78 + (i / 4) * 28, rgb = DyeColor.values()[i].getFireworkColor(); rect(g, xx, yy, 48, 23, 0xFF18232E); rect(g, xx + 2, yy + 2, 14, 18, 0xFF000000 | rgb); modalBorder(g, xx, yy, 48, 23, i == selectedDye ? GOLD : 0xFF697A89); g.drawString(font, shortDye(DyeColor.values()[i]), xx + 18, yy + 8, PALE, false); }
        g.drawString(font, "Dye tints the original material", x + 14, y + 198, 0xFFB8D0DE, false);
        rect(g, x + 14, y + 214, 100, 20, 0xFF35654E); rect(g, x + 137, y + 214, 100, 20, 0xFF6B4141); modalBorder(g, x + 14, y + 214, 100, 20, 0xFF85C39A); modalBorder(g, x + 137, y + 214, 100, 20, 0xFFCA8888);
        g.drawString(font, "Apply", x + 47, y + 220, PALE, false); g.drawString(font, "Cancel", x + 169, y + 220, PALE, false);
    }
    /**
     * Four dyes get fixed labels; any other name longer than six characters is cut to six.
     */
    private static String shortDye(DyeColor dye) { return switch (dye) { case LIGHT_GRAY -> "Lt gray"; case LIGHT_BLUE -> "Lt blue"; case MAGENTA -> "Magenta"; case ORANGE -> "Orange"; default -> { String name = dye.getName(); yield name.length() > 6 ? name.substring(0, 6) : name; } }; }
    /**
     * Half-open test: the right and bottom edges fall outside.
     */
    private static boolean within(double mx, double my, int x, int y, int w, int h) { return mx >= x && mx < x + w && my >= y && my < y + h; }

    @Override public boolean mouseClicked(double mx, double my, int button) {
        // While the picker is open, every click is consumed and only left clicks act. Undyed and
        // swatch clicks only change selectedDye; Apply sends it and Cancel closes. Clicks
        // elsewhere do nothing.
        if (pickerOpen) { if (button != 0) return true; int x = modalX(), y = modalY(); if (within(mx, my, x + 14, y + 43, 224, 26)) { selectedDye = -1; return true; } for (int i = 0; i < 16; i++) { int xx = x + 17 + (i % 4) * 55, yy = y + 78 + (i / 4) * 28; if (within(mx, my, xx, yy, 48, 23)) { selectedDye = i; return true; } } if (within(mx, my, x + 14, y + 214, 100, 20)) { sendDye(selectedDye); return true; } if (within(mx, my, x + 137, y + 214, 100, 20)) { pickerOpen = false; return true; } return true; }
        // A swatch click selects its component and opens the picker, and a name click only
        // selects. A click in the viewport starts dragging. Other clicks fall through to super so
        // widgets and slots still work.
        if (button == 0) { for (int row = 0; row < Math.min(ROWS, components().size() - partScroll); row++) { int index = partScroll + row, y = topPos + PART_Y + row * PART_STEP; if (within(mx, my, leftPos + 198, y, 23, 17)) { if (selectedComponentIndex != index) selectedRegionIndex = 0; selectedComponentIndex = index; openPicker(); return true; } if (within(mx, my, leftPos + 13, y, 97, 17)) { if (selectedComponentIndex != index) selectedRegionIndex = 0; selectedComponentIndex = index; return true; } } if (within(mx, my, leftPos + VIEW_X, topPos + VIEW_Y, VIEW_W, VIEW_H)) { previewDragging = true; return true; } }
        return super.mouseClicked(mx, my, button);
    }
    /**
     * Dragging turns the preview 1.5 degrees per pixel, with pitch clamped to -80..80.
     */
    @Override public boolean mouseDragged(double x, double y, int button, double dx, double dy) { if (pickerOpen) return true; if (previewDragging && button == 0) { previewYaw += (float) dx * 1.5f; previewPitch = Math.max(-80f, Math.min(80f, previewPitch + (float) dy * 1.5f)); return true; } return super.mouseDragged(x, y, button, dx, dy); }
    /**
     * Any release ends a preview drag, even outside the viewport.
     */
    @Override public boolean mouseReleased(double x, double y, int button) { if (pickerOpen) return true; previewDragging = false; return super.mouseReleased(x, y, button); }
    /**
     * Key code 256 closes the picker without sending; all other keys are swallowed while it is
     * open.
     */
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) { if (pickerOpen) { if (keyCode == 256) pickerOpen = false; return true; } return super.keyPressed(keyCode, scanCode, modifiers); }
    /**
     * Positive deltaY over the part list scrolls up one row. Over the viewport, it turns yaw 12
     * degrees per unit.
     */
    @Override public boolean mouseScrolled(double x, double y, double deltaX, double deltaY) { if (pickerOpen) return true; if (within(x, y, leftPos + 12, topPos + PART_Y - 3, 211, ROWS * PART_STEP + 4)) { scrollParts(deltaY > 0 ? -1 : 1); return true; } if (within(x, y, leftPos + VIEW_X, topPos + VIEW_Y, VIEW_W, VIEW_H)) { previewYaw += (float) deltaY * 12f; return true; } return super.mouseScrolled(x, y, deltaX, deltaY); }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // The preview is drawn after super.render so it sits above the panels, and the picker
        // comes last so it covers both.
        renderBackground(g, mouseX, mouseY, partial); super.render(g, mouseX, mouseY, partial); renderPreview(g);
        if (pickerOpen) renderPicker(g); else renderTooltip(g, mouseX, mouseY);
    }
}
