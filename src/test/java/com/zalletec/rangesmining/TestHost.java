package com.zalletec.rangesmining;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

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

    /** Places a customizer station, gives the player these items from slot 0 on, and uses the station as the player. */
    static GearCustomizerMenu useStation(BlockPos station, ItemStack... items) {
        return useStation(player(), station, items);
    }

    static GearCustomizerMenu useStation(ServerPlayer player, BlockPos station, ItemStack... items) {
        player.serverLevel().setBlock(station, RangesMining.GEAR_CUSTOMIZER.get().defaultBlockState(), 3);
        player.getInventory().clearContent();
        for (int i = 0; i < items.length; i++) player.getInventory().setItem(i, items[i]);
        player.gameMode.useItemOn(player, player.serverLevel(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(station), Direction.UP, station, false));
        return assertInstanceOf(GearCustomizerMenu.class, player.containerMenu);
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
