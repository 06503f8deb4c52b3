package com.zalletec.rangesmining;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Boots the host with the mod once per test run, in a game folder emptied first. */
final class TestHost {
    static final Path GAME_DIR = Path.of("target", "test-game").toAbsolutePath();

    private TestHost() {}

    static synchronized MinecraftServer server() {
        if (Main.server() == null) {
            deleteTree(GAME_DIR);
        }
        return Main.boot(GAME_DIR, true);
    }

    static ServerPlayer player() {
        return server().getPlayerList().getPlayers().get(0);
    }

    /** Runs a command as the player types it and returns the text of what the player was sent. */
    static List<String> run(String command) {
        return server().runCommand(player(), command).stream().map(message -> message.getString()).toList();
    }

    private static void deleteTree(Path root) {
        if (!Files.exists(root)) return;
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
