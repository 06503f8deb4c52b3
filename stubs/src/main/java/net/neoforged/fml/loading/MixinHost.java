// Part of the host stand-in for FML: applies the mods' mixin configs with the real Mixin library.
// The host runs on the plain classpath, so the transformer is attached through an instrumentation
// agent before the game classes load; the classes that Mixin makes for a target (such as the copies
// of a mixin's anonymous classes) are defined beside it as the target is transformed.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import net.neoforged.api.distmarker.Dist;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinHost {
    private static boolean applied;

    private MixinHost() {}

    public static synchronized void apply(List<String> configs, Dist dist) {
        // Once applied, later calls do nothing, so configs or a side passed to them are never
        // used.
        if (applied) return;
        applied = true;
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(dist == Dist.CLIENT ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start the Mixin environment", e);
        }
        IMixinTransformer transformer = HostMixinService.transformerFactory().createTransformer();
        ClassLoader hostLoader = MixinHost.class.getClassLoader();
        Instrumentation instrumentation = ByteBuddyAgent.install();
        Method defineClass = openDefineClass(instrumentation);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != hostLoader || className == null || redefined != null) return null;
                String name = className.replace('/', '.');
                byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                if (transformed == bytes) return null;
                for (String generated : missingReferences(transformed, loader)) {
                    byte[] synthetic = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), generated);
                    if (synthetic == null) continue;
                    try {
                        defineClass.invoke(loader, generated, synthetic, 0, synthetic.length);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot define the Mixin class " + generated, e);
                    }
                }
                return transformed;
            }
        });
    }

    /** ClassLoader.defineClass, opened to the host through the agent. */
    private static Method openDefineClass(Instrumentation instrumentation) {
        Module base = Object.class.getModule();
        instrumentation.redefineModule(base, Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinHost.class.getModule())), Set.of(), Map.of());
        try {
            Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
            define.setAccessible(true);
            return define;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The classes that the code creates or nests and that no class file on the classpath holds. */
    private static Set<String> missingReferences(byte[] bytes, ClassLoader loader) {
        Set<String> names = new LinkedHashSet<>();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visitInnerClass(String name, String outerName, String innerName, int access) { names.add(name); }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override public void visitTypeInsn(int opcode, String type) { names.add(type); }
                };
            }
        }, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        names.removeIf(name -> name.startsWith("[") || loader.getResource(name + ".class") != null);
        Set<String> dotted = new LinkedHashSet<>();
        names.forEach(name -> dotted.add(name.replace('/', '.')));
        return dotted;
    }
}
