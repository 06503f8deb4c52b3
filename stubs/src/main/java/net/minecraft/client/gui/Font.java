// Stand-in for the game's font. The host has no glyph textures: every character is 6 pixels wide
// (5 for the glyph and 1 of spacing), and a formatting code (a section sign and the character
// after it) has no width, as in the game.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
                continue;
            }
            width += CHAR_WIDTH;
        }
        return width;
    }

    public int width(Component text) { return width(text.getString()); }

    /** The longest start of the text that fits in maxWidth pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            if (text.charAt(end) == '\u00a7' && next < text.length()) next = text.offsetByCodePoints(next, 1);
            if (width(text.substring(0, next)) > maxWidth) break;
            end = next;
        }
        return text.substring(0, end);
    }
}
