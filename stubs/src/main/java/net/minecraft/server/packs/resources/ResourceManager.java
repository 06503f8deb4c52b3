// Stand-in for the game's resource manager: every data/ file on the classpath (the game's, in
// stubs, and each mod's), listed by folder and read as text. Files with the same path from several
// roots all stay, so tags from several sources merge.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> dataRoots = new ArrayList<>();

    /** Finds each classpath root that holds a data/ folder, in classpath order. */
    public static ResourceManager fromClasspath(ClassLoader loader) {
        ResourceManager manager = new ResourceManager();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) manager.dataRoots.add(toPath(roots.nextElement().toURI()));
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the data folders on the classpath", e);
        }
        return manager;
    }

    /** A classpath URL as a path, opening the jar's file system when it is in a jar. */
    public static Path toPath(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        FileSystem fs;
        try {
            fs = FileSystems.getFileSystem(uri);
        } catch (FileSystemNotFoundException e) {
            fs = FileSystems.newFileSystem(uri, Map.of());
        }
        return fs.provider().getPath(uri);
    }

    /**
     * Every file under data/NAMESPACE/FOLDER whose name ends with the suffix, keyed by
     * NAMESPACE:relative/path (the suffix left off), each key with the text of every root that has it.
     */
    public Map<ResourceLocation, List<String>> listResourceStacks(String folder, String suffix) {
        Map<ResourceLocation, List<String>> found = new LinkedHashMap<>();
        for (Path root : dataRoots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.sorted().toList()) {
                    Path base = namespace.resolve(folder);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                            String relative = base.relativize(file).toString().replace('\\', '/');
                            if (!relative.endsWith(suffix)) continue;
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                    relative.substring(0, relative.length() - suffix.length()));
                            found.computeIfAbsent(id, k -> new ArrayList<>()).add(Files.readString(file, StandardCharsets.UTF_8));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /** Like listResourceStacks, keeping the last root's text for each key. */
    public Map<ResourceLocation, String> listResources(String folder, String suffix) {
        Map<ResourceLocation, String> found = new LinkedHashMap<>();
        listResourceStacks(folder, suffix).forEach((id, texts) -> found.put(id, texts.get(texts.size() - 1)));
        return found;
    }

    /**
     * The client asset assets/NAMESPACE/PATH from the classpath, the last root that has it winning
     * as the top resource pack does, or empty when no root has it.
     */
    public Optional<Resource> getResource(ResourceLocation id) {
        String name = "assets/" + id.getNamespace() + "/" + id.getPath();
        try {
            URL found = null;
            Enumeration<URL> urls = ResourceManager.class.getClassLoader().getResources(name);
            while (urls.hasMoreElements()) found = urls.nextElement();
            if (found == null) return Optional.empty();
            String location = found.toString();
            return Optional.of(new Resource(location.substring(0, location.length() - name.length()), found));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
