// Stand-in for the game's editable chat text.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) { return append(Component.literal(literal)); }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    /** A translatable text has no language here: it reads as its key, followed by its arguments. */
    @Override public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) {
            out.append(text);
        } else {
            out.append(key);
            for (Object arg : args) out.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.style = style;
        // Copies each sibling too, unlike the game, which puts the same sibling objects into a new
        // list.
        siblings.forEach(sibling -> copy.siblings.add(sibling.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) {
        // Compares the flattened text and the style, so literal("ab") equals
        // literal("a").append("b"), unlike the game, which compares contents and siblings
        // separately.
        return o instanceof MutableComponent other && getString().equals(other.getString()) && style.equals(other.style);
    }

    @Override public int hashCode() { return getString().hashCode(); }

    @Override public String toString() { return getString(); }
}
