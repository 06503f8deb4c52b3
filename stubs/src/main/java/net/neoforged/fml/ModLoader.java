// Part of the host stand-in for FML: finds the mods on the classpath by their
// META-INF/neoforge.mods.toml, builds their @Mod classes with a mod bus and a container, registers
// their @EventBusSubscriber classes, loads their configs, and posts events to every mod bus.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    /** One mod as its mods.toml declares it, with the classes found for it. */
    public record ModInfo(String modId, Path root, List<String> mixinConfigs) {}

    private record ScannedClass(String name, String modAnnotation, List<String> modDists, String subscriberModId, String subscriberBus, List<String> subscriberDists, boolean subscriber) {}

    private static final List<ModContainer> CONTAINERS = new ArrayList<>();
    private static final List<ModInfo> MODS = new ArrayList<>();

    private ModLoader() {}

    public static List<ModContainer> getContainers() { return CONTAINERS; }

    public static List<ModInfo> getMods() { return MODS; }

    /** Reads every neoforge.mods.toml on the classpath. */
    public static List<ModInfo> discover(ClassLoader loader) {
        List<ModInfo> mods = new ArrayList<>();
        try {
            // Mods come from every neoforge.mods.toml the class loader sees; the game finds mod
            // files through its own discovery, mainly in the mods folder.
            Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Path toml = ResourceManager.toPath(url.toURI());
                Path root = toml.getParent().getParent();
                Config config;
                try (InputStream in = url.openStream()) {
                    config = new TomlParser().parse(in);
                }
                List<String> mixins = new ArrayList<>();
                List<Config> mixinEntries = config.getOrElse("mixins", List.of());
                for (Config entry : mixinEntries) mixins.add(entry.get("config"));
                List<Config> modEntries = config.getOrElse("mods", List.of());
                for (Config entry : modEntries) mods.add(new ModInfo(entry.get("modId"), root, List.copyOf(mixins)));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the mods' neoforge.mods.toml", e);
        }
        return mods;
    }


    /** Builds each mod for the side, attaches its subscribers, then loads its common configs. */
    public static void constructMods(Dist dist, ClassLoader loader) {
        for (ModInfo mod : discover(loader)) {
            MODS.add(mod);
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(mod.modId(), bus);
            CONTAINERS.add(container);
            List<ScannedClass> classes = scan(mod.root());
            for (ScannedClass scanned : classes) {
                if (mod.modId().equals(scanned.modAnnotation()) && scanned.modDists().contains(dist.name())) {
                    construct(load(scanned.name(), loader), bus, container, dist);
                }
            }
            for (ScannedClass scanned : classes) {
                if (!scanned.subscriber() || !scanned.subscriberDists().contains(dist.name())) continue;
                if (!scanned.subscriberModId().isEmpty() && !scanned.subscriberModId().equals(mod.modId())) continue;
                Class<?> type = load(scanned.name(), loader);
                if (EventBusSubscriber.Bus.MOD.name().equals(scanned.subscriberBus())) bus.register(type);
                else NeoForge.EVENT_BUS.register(type);
            }
        }
        for (ModContainer container : CONTAINERS) {
            for (ModConfig config : container.getConfigs()) {
                // SERVER configs are never loaded here; the game loads them per world when a
                // server starts.
                if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.STARTUP
                        || config.getType() == ModConfig.Type.CLIENT && dist == Dist.CLIENT) {
                    ConfigTracker.load(config, FMLPaths.CONFIGDIR.get());
                }
            }
        }
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load mod class " + name, e);
        }
    }

    /** FML hands the constructor any of: the mod bus, the container, the side. */
    private static void construct(Class<?> type, IEventBus bus, ModContainer container, Dist dist) {
        Constructor<?>[] constructors = type.getConstructors();
        if (constructors.length != 1) throw new IllegalStateException("Mod class " + type.getName() + " must have exactly one public constructor");
        Constructor<?> constructor = constructors[0];
        Object[] args = new Object[constructor.getParameterCount()];
        Class<?>[] params = constructor.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            // The game also accepts its FMLModContainer type as an argument; this stub rejects it.
            if (params[i] == IEventBus.class) args[i] = bus;
            else if (params[i] == ModContainer.class) args[i] = container;
            else if (params[i] == Dist.class) args[i] = dist;
            else throw new IllegalStateException("Unsupported constructor argument " + params[i] + " in " + type.getName());
        }
        try {
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            // The first failure throws at once; the game collects loading issues and reports them
            // together.
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        }
    }

    /** Reads the annotations of every class under the mod's root without loading the classes. */
    private static List<ScannedClass> scan(Path root) {
        List<ScannedClass> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                String[] name = {null};
                String[] modId = {null};
                List<String> modDists = new ArrayList<>();
                String[] subscriber = {null, null};
                List<String> subscriberDists = new ArrayList<>();
                boolean[] isSubscriber = {false};
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
                        name[0] = className.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals("Lnet/neoforged/fml/common/Mod;")) {
                            return new Values(values -> modId[0] = (String) values.get("value"), "dist", modDists);
                        }
                        if (descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                            isSubscriber[0] = true;
                            return new Values(values -> {
                                subscriber[0] = (String) values.getOrDefault("modid", "");
                                subscriber[1] = (String) values.getOrDefault("bus", EventBusSubscriber.Bus.GAME.name());
                            }, "value", subscriberDists);
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (modDists.isEmpty()) modDists.addAll(List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
                if (subscriberDists.isEmpty()) subscriberDists.addAll(List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
                classes.add(new ScannedClass(name[0], modId[0], modDists, subscriber[0] == null ? "" : subscriber[0], subscriber[1], subscriberDists, isSubscriber[0]));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return classes;
    }

    /** Collects an annotation's plain values and one enum array. */
    private static final class Values extends AnnotationVisitor {
        private final Map<String, Object> values = new java.util.HashMap<>();
        private final java.util.function.Consumer<Map<String, Object>> done;
        private final String arrayName;
        private final List<String> array;

        Values(java.util.function.Consumer<Map<String, Object>> done, String arrayName, List<String> array) {
            super(Opcodes.ASM9);
            this.done = done;
            this.arrayName = arrayName;
            this.array = array;
        }

        @Override public void visit(String name, Object value) { values.put(name, value); }

        @Override public void visitEnum(String name, String descriptor, String value) { values.put(name, value); }

        @Override public AnnotationVisitor visitArray(String name) {
            if (!name.equals(arrayName)) return null;
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visitEnum(String ignored, String descriptor, String value) { array.add(value); }
            };
        }

        @Override public void visitEnd() { done.accept(values); }
    }

    /** Posts the event on every mod bus, in mod order. */
    public static <T extends Event & IModBusEvent> T postEvent(T event) {
        // Mods get the event in discovery order; the game posts in its dependency-sorted mod
        // order.
        for (ModContainer container : CONTAINERS) container.getEventBus().post(event);
        return event;
    }
}
