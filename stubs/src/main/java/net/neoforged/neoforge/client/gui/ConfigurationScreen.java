// Stand-in for NeoForge's generated config screen: it lists every value of the mod's loaded config
// files, one "path = value" line each under its file name, read from the files as they are now,
// with a Done button that goes back to the parent screen. The host edits no values here.
package net.neoforged.neoforge.client.gui;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public final class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;
    private final List<String> lines = new ArrayList<>();

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.translatable("neoforge.configuration.uitext.title", mod.getModId()));
        this.mod = mod;
        this.parent = parent;
    }

    /** The lines shown: a file's name, then its values; read again each time the screen is laid out. */
    public List<String> lines() { return lines; }

    @Override
    protected void init() {
        lines.clear();
        for (ModConfig config : mod.getConfigs()) {
            Path file = config.getFullPath();
            if (file == null) continue;
            lines.add(config.getFileName());
            try (CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
                data.load();
                addValues(data, "");
            }
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    private void addValues(UnmodifiableConfig config, String prefix) {
        for (UnmodifiableConfig.Entry entry : config.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof UnmodifiableConfig section) addValues(section, prefix + entry.getKey() + ".");
            else lines.add(prefix + entry.getKey() + " = " + value);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(font, title, width / 2, 15, 0xFFFFFF);
        int y = 32;
        for (String line : lines) {
            if (y > height - 40) break;
            guiGraphics.drawString(font, font.plainSubstrByWidth(line, width - 20), 10, y, 0xFFFFFF);
            y += font.lineHeight + 2;
        }
    }

    @Override public void onClose() { minecraft.setScreen(parent); }
}
