// Stand-in for the game's GUI drawing context. With no window or GL, it records every draw call
// it is given, in order, with its arguments and the pose at the time, for a test to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource bufferSource;
    private final PoseStack pose = new PoseStack();
    /** Every call drawn so far, in order. */
    public final List<DrawCall> calls = new ArrayList<>();

    /**
     * One recorded call: its kind (the method's name, e.g. "fill", "drawString", "renderItem"),
     * its arguments as given, and a copy of the pose matrix it was drawn with.
     */
    public record DrawCall(String kind, List<Object> args, Matrix4f pose) {
        public Object arg(int index) { return args.get(index); }

        public int intArg(int index) { return ((Number) args.get(index)).intValue(); }

        /** A point given in the call's coordinates, moved by its pose to where it shows on screen. */
        public Vector3f toScreen(float x, float y) { return pose.transformPosition(x, y, 0.0F, new Vector3f()); }

        @Override public String toString() { return kind + args; }
    }

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    private void record(String kind, Object... args) {
        calls.add(new DrawCall(kind, Arrays.asList(args), new Matrix4f(pose.last().pose())));
    }

    /** The recorded calls of one kind. */
    public List<DrawCall> calls(String kind) {
        return calls.stream().filter(call -> call.kind().equals(kind)).toList();
    }

    public int guiWidth() { return minecraft.getGuiScaledWidth(); }

    public int guiHeight() { return minecraft.getGuiScaledHeight(); }

    public PoseStack pose() { return pose; }

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    /** Ends the buffered batch, as the game does before drawing on top of it. */
    public void flush() {
        bufferSource.endBatch();
        record("flush");
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) { record("fill", minX, minY, maxX, maxY, color); }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        record("fillGradient", x1, y1, x2, y2, colorFrom, colorTo);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    /** Returns the x just after the text, one more with a shadow, as the game's font does. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        record("drawString", text, x, y, color, dropShadow);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        record("blit", texture, x, y, u, v, width, height);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record("blitSprite", sprite, x, y, width, height);
    }

    public void renderItem(ItemStack stack, int x, int y) { renderItem(stack, x, y, 0); }

    public void renderItem(ItemStack stack, int x, int y, int seed) {
        if (!stack.isEmpty()) record("renderItem", stack, x, y, seed);
    }

    /** The count (when more than one) drawn over an item. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        record("renderItemDecorations", stack, x, y);
        if (stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFFFF, true);
        }
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        record("renderTooltip", stack, mouseX, mouseY);
    }
}
