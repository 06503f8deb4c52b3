// Part of the host stand-in: starts the game with the mods on the classpath, in the game's order
// (bootstrap, mod construction and configs, registry events, payloads, common setup, creative
// tabs, then the server with the overworld, the Nether and the End and one survival player), and
// reads commands from standard input: each line runs as the player typing it, and what the player
// is sent is printed. "tick step N" advances N ticks; "stop" or the end of input stops.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.ClientHost;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.MixinHost;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    public static final long SEED = 20240613L;
    private static MinecraftServer server;

    private Main() {}

    /**
     * Starts the host once per process and returns the running server; a later call returns the
     * same server, since the game's registries can be filled only once.
     */
    public static synchronized MinecraftServer boot(Path gameDir, boolean client) {
        if (server != null) return server;
        FMLPaths.setup(gameDir);
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        ClassLoader loader = Main.class.getClassLoader();
        MixinHost.apply(ModLoader.discover(loader).stream().flatMap(mod -> mod.mixinConfigs().stream()).distinct().toList(), FMLEnvironment.dist);
        Bootstrap.bootStrap();
        ModLoader.constructMods(FMLEnvironment.dist, loader);
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        for (Registry<?> registry : registries) ModLoader.postEvent(new RegisterEvent(registry.key(), registry));
        ModLoader.postEvent(new RegisterPayloadHandlersEvent());
        FMLCommonSetupEvent common = ModLoader.postEvent(new FMLCommonSetupEvent());
        common.runEnqueuedWork();
        if (client) {
            ClientHost.start(loader);
            FMLClientSetupEvent clientSetup = ModLoader.postEvent(new FMLClientSetupEvent());
            clientSetup.runEnqueuedWork();
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        server = new MinecraftServer(gameDir.resolve("world"), SEED, loader);
        ServerPlayer player = server.addPlayer("Dev");
        if (client) ClientHost.join(server, player);
        return server;
    }

    public static MinecraftServer server() { return server; }

    public static void main(String[] args) throws IOException {
        boolean client = List.of(args).contains("--client");
        MinecraftServer running = boot(Path.of("run").toAbsolutePath(), client);
        ServerPlayer player = running.getPlayerList().getPlayers().get(0);
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        out.println("Ready. Type commands without a slash; 'tick step N' advances N ticks; 'stop' ends.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty()) continue;
            out.println("> " + line);
            if (line.equals("stop")) break;
            List<Component> messages;
            if (line.startsWith("tick step")) {
                int steps = Integer.parseInt(line.substring("tick step".length()).strip());
                player.takeReceivedMessages();
                for (int i = 0; i < steps; i++) running.tickServer();
                messages = player.takeReceivedMessages();
                out.println("Stepped " + steps + " ticks");
            } else {
                messages = running.runCommand(player, line);
            }
            for (Component message : messages) out.println(message.getString());
        }
        running.stopServer();
    }

}
