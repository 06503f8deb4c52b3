// Stand-in for the game's chat text: plain or translatable contents with styled siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getString();

    List<Component> getSiblings();

    Style getStyle();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
