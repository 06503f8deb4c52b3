/*
 * Builds triangle meshes for customizable gear from OBJ geometry listed in a resource manifest,
 * then assembles an item stack's selected components into one positioned mesh for tools, humanoid
 * armor or horse armor. The manifest is read once into a static map. Each part's OBJ text comes
 * from an embedded gzip and base64 string or from a separate resource; it is parsed into
 * fan-triangulated faces and cached by id. Assembled meshes are cached in access-ordered maps
 * keyed by component ids and component keys, so a stack with the same selection reuses the same
 * result. All caches and the warned-part set are shared static state, and only clear() resets
 * them.
 */
package com.zalletec.rangesmining.client.modular;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalletec.rangesmining.GearCustomization;
import com.zalletec.rangesmining.RangesMining;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.ItemStack;

final class ModularGearMeshes {
    /**
     * Filled lazily by manifest(), where null means not yet loaded. A failed load still stores
     * whatever map was built, so the manifest is not reread until clear() sets this back to null.
     */
    private static Map<String, Meta> metadata;

    private ModularGearMeshes() {
    }

    record Vertex(float x, float y, float z, float u, float v) {
    }

    /**
     * group holds the component key a face belongs to; part() leaves it empty and the assembling
     * methods fill it.
     */
    record Face(Vertex a, Vertex b, Vertex c, String material, String group) {
    }

    /**
     * Holds the faces plus the centre of their bounding box, with extent as the box's longest
     * side.
     */
    record Mesh(List<Face> faces, float x, float y, float z, float extent) {
    }

    /**
     * up and down are join points already divided by 16. packedObj is empty when the part has no
     * embedded geometry, which makes part() read the resource file under modular/ instead.
     */
    private record Meta(String path, String bone, float[] up, float[] down, String packedObj) {
    }

    private record Raw(List<Face> faces) {
    }

    /**
     * Holds parsed faces per part id, in the part's own coordinates. Empty results are cached too,
     * so a part that failed to load is not retried before clear().
     */
    private static final Map<String, Raw> PARTS = new HashMap<>();
    private static final Set<String> WARNED_PARTS = new HashSet<>();
    /**
     * This access-ordered map drops its least recently read entry once it holds more than 128
     * assembled horse piece lists.
     */
    private static final LinkedHashMap<String, List<HorsePiece>> HORSE_COMBINED = new LinkedHashMap<>(64, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<HorsePiece>> eldest) {
            return size() > 128;
        }
    };
    /**
     * Uses the same least-recently-used scheme for assembled meshes, capped at 192 entries.
     */
    private static final LinkedHashMap<String, Mesh> COMBINED = new LinkedHashMap<>(64, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Mesh> eldest) {
            return size() > 192;
        }
    };

    /**
     * Resets every cache, so the next call rereads the manifest and the part geometry and warnings
     * can be logged again.
     */
    static void clear() {
        metadata = null;
        PARTS.clear();
        COMBINED.clear();
        HORSE_COMBINED.clear();
        WARNED_PARTS.clear();
    }

    private static void warnPartOnce(String name, String reason) {
        // The key combines name and reason, so one part logs once for each distinct reason.
        if (WARNED_PARTS.add(name + "/" + reason))
            RangesMining.LOGGER.warn("Modular equipment part {} unavailable: {}", name, reason);
    }

    private static float[] vector(JsonObject obj, String field) {
        // A missing or null join object or field yields the zero vector, which leaves the chain
        // offset unchanged for that joint.
        if (obj == null || !obj.has(field) || obj.get(field).isJsonNull()) return new float[] {0, 0, 0};
        JsonArray v = obj.getAsJsonArray(field);
        // Each component is divided by 16; for example [0, -8, 0] becomes (0, -0.5, 0).
        return new float[] {v.get(0).getAsFloat() / 16F, v.get(1).getAsFloat() / 16F, v.get(2).getAsFloat() / 16F};
    }

    /**
     * Reads modular/parts.json once. Each part id maps to its lowercased file path, its bone (""
     * when absent), its scaled up and down joints and its embedded OBJ text.
     */
    private static Map<String, Meta> manifest() {
        if (metadata != null) return metadata;
        Map<String, Meta> map = new HashMap<>();
        try {
            var key = ResourceLocation.fromNamespaceAndPath("rangesmining", "modular/parts.json");
            Resource resource = Minecraft.getInstance().getResourceManager().getResource(key).orElseThrow();
            try (var reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                int packedCount = 0;
                for (JsonElement e : root.getAsJsonArray("parts")) {
                    JsonObject p = e.getAsJsonObject();
                    // Packed entries are counted only for the log line and the warning below.
                    if (p.has("obj_gzip_b64"))
                        packedCount++;
                    var join = p.has("join_px") && !p.get("join_px").isJsonNull() ? p.getAsJsonObject("join_px") : null;
                    String partId = p.get("id").getAsString();
                    String file = p.get("file").getAsString().toLowerCase(Locale.ROOT);
                    map.put(partId, new Meta(file, p.has("bone") ? p.get("bone").getAsString() : "",
                            vector(join, "up"), vector(join, "down"),
                            p.has("obj_gzip_b64") ? p.get("obj_gzip_b64").getAsString() : ""));
                }
                RangesMining.LOGGER.info("Modular gear manifest loaded: {} parts, {} packed OBJ meshes",
                        map.size(), packedCount);
                if (packedCount == 0) {
                    RangesMining.LOGGER.warn(
                            "Modular parts manifest has NO embedded OBJ geometry. Confirm the installed jar "
                                    + "includes the Build 1.19 parts.json, not an old resource pack override.");
                }
            }
        } catch (Exception ex) {
            RangesMining.LOGGER.warn("Modular gear manifest unavailable", ex);
        }
        // This is reached after success or failure, so a parse error keeps the entries added
        // before it.
        metadata = map;
        return metadata;
    }

    private static Raw part(String id) {
        var cached = PARTS.get(id);
        if (cached != null) return cached;
        var meta = manifest().get(id);
        // An id absent from the manifest gets an empty Raw that is not cached, so each call checks
        // the manifest again while the warning still logs only once.
        if (meta == null) {
            warnPartOnce(id, "not found in manifest");
            return new Raw(List.of());
        }
        List<float[]> vertices = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<Face> faces = new ArrayList<>();
        // Faces before any usemtl line take this material, and each usemtl changes the material
        // for all faces after it.
        String material = "tint0_metal";
        try {
            // Embedded gzip+base64 geometry takes precedence over the separate resource file.
            BufferedReader source;
            if (!meta.packedObj().isEmpty()) {
                byte[] bytes = Base64.getDecoder().decode(meta.packedObj());
                source = new BufferedReader(new InputStreamReader(
                        new GZIPInputStream(new ByteArrayInputStream(bytes)),
                        StandardCharsets.UTF_8));
            } else {
                var key = ResourceLocation.fromNamespaceAndPath("rangesmining",
                        "modular/" + meta.path().toLowerCase(Locale.ROOT));
                Resource resource = Minecraft.getInstance().getResourceManager().getResource(key).orElseThrow();
                source = new BufferedReader(new InputStreamReader(resource.open(), StandardCharsets.UTF_8));
            }
            try (var reader = source) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.strip();
                    // Only v, vt, usemtl and f lines are used; any other keyword falls through the
                    // switch and is ignored.
                    if (line.isBlank() || line.startsWith("#")) continue;
                    String[] t = line.split("\\s+");
                    switch (t[0]) {
                        case "v" -> {
                            if (t.length >= 4)
                                vertices.add(new float[] {Float.parseFloat(t[1]), Float.parseFloat(t[2]),
                                        Float.parseFloat(t[3])});
                        }
                        case "vt" -> {
                            if (t.length >= 3)
                                uvs.add(new float[] {Float.parseFloat(t[1]), 1 - Float.parseFloat(t[2])});
                        }
                        case "usemtl" -> {
                            if (t.length >= 2) material = t[1];
                        }
                        case "f" -> {
                            // A face needs at least three vertex tokens after the keyword.
                            if (t.length < 4) continue;
                            // Fan-triangulate polygons around the first vertex.
                            Vertex first = vertex(t[1], vertices, uvs);
                            // For "f 1 2 3 4 5" the loop runs i = 2..4 and emits triangles
                            // (1,2,3), (1,3,4) and (1,4,5). The group stays empty here.
                            for (int i = 2; i < t.length - 1; i++)
                                faces.add(new Face(first, vertex(t[i], vertices, uvs),
                                        vertex(t[i + 1], vertices, uvs), material, ""));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A read or parse error keeps the faces gathered before it, so the cached part may be
            // partial or empty.
            RangesMining.LOGGER.warn(
                    "Cannot load modular equipment part {} from resource {}",
                    id, meta.path(), ex);
        }
        if (faces.isEmpty()) warnPartOnce(id, "OBJ has no usable triangle faces");
        Raw mesh = new Raw(List.copyOf(faces));
        PARTS.put(id, mesh);
        return mesh;
    }

    /**
     * Resolves a face token of the form v, v/vt or v/vt/vn with one-based indices, ignoring the
     * normal index.
     */
    private static Vertex vertex(String token, List<float[]> vertices, List<float[]> uvs) {
        // The -1 limit keeps empty fields, so "4//2" gives an empty texture field and the default
        // UV.
        String[] components = token.split("/", -1);
        int n = Integer.parseInt(components[0]) - 1;
        float[] xyz = vertices.get(n);
        // This UV is used when the token has no texture index or the index falls outside the vt
        // list.
        float[] uv = {0.0625F, 0.5F};
        if (components.length > 1 && !components[1].isEmpty()) {
            int ti = Integer.parseInt(components[1]) - 1;
            if (ti >= 0 && ti < uvs.size()) uv = uvs.get(ti);
        }
        return new Vertex(xyz[0], xyz[1], xyz[2], uv[0], uv[1]);
    }

    private static Vertex shift(Vertex v, float x, float y, float z) {
        return new Vertex(v.x + x, v.y + y, v.z + z, v.u, v.v);
    }

    record WornPiece(String bone, String component, List<Face> faces) {
    }

    /**
     * Returns one piece per selected fitted-armor component, pairing its humanoid bone and
     * component key with faces left in part coordinates. Components and keys are matched by index,
     * so a length mismatch returns nothing.
     */
    static List<WornPiece> wornPieces(ItemStack stack) {
        var selected = GearCustomization.components(stack);
        var keys = GearCustomization.componentKeys(stack);
        if (selected.size() != keys.size()) return List.of();
        List<WornPiece> result = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).equals("none")) continue;
            var meta = manifest().get(selected.get(i));
            // Only parts whose file lies under armor/ or helmets/ qualify.
            if (meta == null || (!meta.path().startsWith("armor/") && !meta.path().startsWith("helmets/"))) { warnPartOnce(selected.get(i), "missing fitted armor definition"); continue; }
            if (!List.of("head", "body", "arm_right", "arm_left", "leg_right", "leg_left").contains(meta.bone()))
            { warnPartOnce(selected.get(i), "invalid humanoid bone: " + meta.bone()); continue; }
            var raw = part(selected.get(i));
            if (raw.faces().isEmpty()) { warnPartOnce(selected.get(i), "empty fitted armor mesh"); continue; }
            result.add(new WornPiece(meta.bone(), keys.get(i), raw.faces()));
        }
        return List.copyOf(result);
    }

    /**
     * Returns the first selected component whose part yields no faces, or "" when every part has
     * faces or the stack is empty or unsupported. Calling it also loads and caches each part it
     * checks.
     */
    static String missingPart(ItemStack stack) {
        if (stack.isEmpty() || !GearCustomization.supported(stack)) return "";
        for (String name : GearCustomization.components(stack))
            if (!name.equals("none") && part(name).faces().isEmpty()) return name;
        return "";
    }

    /**
     * Returns {expected, found}, counting the non-"none" components and those whose part has
     * faces. For components a, none, b with b empty it gives {2, 1}.
     */
    static int[] inspect(ItemStack stack) {
        if (stack.isEmpty() || !GearCustomization.supported(stack)) return new int[] {0, 0};
        int found = 0;
        var names = GearCustomization.components(stack);
        int expected = 0;
        for (String name : names) {
            if (name.equals("none")) continue;
            expected++;
            if (!part(name).faces().isEmpty()) found++;
        }
        return new int[] {expected, found};
    }

    record HorsePiece(String component, String bone, List<Face> faces) {
    }

    /**
     * Only customized items whose registry path ends in _horse_armor produce pieces. Faces are
     * copied with their group set to the component key and stay in part coordinates.
     */
    static List<HorsePiece> horsePieces(ItemStack stack) {
        if (!GearCustomization.isCustomized(stack)
                || !BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("_horse_armor"))
            return List.of();
        var ids = GearCustomization.components(stack);
        var keys = GearCustomization.componentKeys(stack);
        // The key joins ids and keys, e.g. ids [x, none] with keys [head, tail] give
        // "x,none|head,tail".
        String cacheKey = String.join(",", ids) + "|" + String.join(",", keys);
        var cached = HORSE_COMBINED.get(cacheKey);
        if (cached != null) return cached;
        List<HorsePiece> result = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            if (id.equals("none")) continue;
            var m = manifest().get(id);
            if (m == null || !m.path().startsWith("horse/"))
            { warnPartOnce(id, "missing horse OBJ definition"); continue; }
            List<Face> faces = part(id).faces();
            // Empty parts are skipped with no extra warning here, since part() already logs one.
            if (faces.isEmpty()) continue;
            String component = keys.get(i);
            var tagged = faces.stream()
                .map(f -> new Face(f.a(), f.b(), f.c(), f.material(), component))
                .toList();
            result.add(new HorsePiece(component, m.bone(), tagged));
        }
        var assembled = List.copyOf(result);
        HORSE_COMBINED.put(cacheKey, assembled);
        return assembled;
    }

    private static boolean horseLeg(String bone) {
        return bone.equals("leg") || bone.equals("leg_left") || bone.equals("leg_right");
    }

    /**
     * Places a part-space vertex on a horse bone by rotating (y, z) about the X axis by pitch
     * degrees and then adding a fixed per-bone origin. Bones other than head, tail and the leg
     * names get a zero origin. right moves legs to negative X, and hind picks a different height
     * and depth.
     */
    static Vertex horsePoint(Vertex v, String bone, boolean right, boolean hind, float pitch) {
        float px = 0, py = 0, pz = 0;
        switch (bone) {
            case "head" -> {
                py = 1.25F;
                pz = .625F;
            }
            case "tail" -> {
                py = 1.3125F;
                pz = -.875F;
            }
            case "leg", "leg_right", "leg_left" -> {
                px = (right ? -4 : 4) / 16F;
                py = (hind ? 15 : 10) / 16F;
                pz = (hind ? -11 : 10) / 16F;
            }
        }
        float r = (float) Math.toRadians(pitch), c = (float) Math.cos(r), s = (float) Math.sin(r);
        // Hind legs are stretched vertically before rotating about the X axis.
        float legY = horseLeg(bone) && hind ? v.y() * 1.5F : v.y();
        // For example, a hind left-leg vertex (0, -0.5, 0) at pitch 0 gets legY -0.75 and lands at
        // (0.25, 0.1875, -0.6875).
        return new Vertex(px + v.x(), py + (legY * c - v.z() * s), pz + (legY * s + v.z() * c), v.u(), v.v());
    }

    /**
     * Prepends the horse_reference part, tagged with group "horse_reference", to the assembled
     * stack mesh and recomputes centre and extent over both. The result is not cached, and without
     * reference faces the stack mesh is returned as is.
     */
    static Mesh horsePreview(ItemStack stack) {
        Mesh m = forStack(stack);
        var horse = part("horse_reference");
        if (horse.faces().isEmpty()) return m;
        List<Face> faces = new ArrayList<>(horse.faces().size() + m.faces().size());
        for (var f : horse.faces())
            faces.add(new Face(f.a(), f.b(), f.c(), f.material(), "horse_reference"));
        faces.addAll(m.faces());
        float minx = Float.POSITIVE_INFINITY, miny = minx, minz = minx, maxx = Float.NEGATIVE_INFINITY,
                maxy = maxx, maxz = maxx;
        for (var f : faces) for (var v : List.of(f.a(), f.b(), f.c())) {
            minx = Math.min(minx, v.x());
            miny = Math.min(miny, v.y());
            minz = Math.min(minz, v.z());
            maxx = Math.max(maxx, v.x());
            maxy = Math.max(maxy, v.y());
            maxz = Math.max(maxz, v.z());
        }
        return new Mesh(List.copyOf(faces), (minx + maxx) * .5F, (miny + maxy) * .5F, (minz + maxz) * .5F,
                Math.max(.01F, Math.max(maxx - minx, Math.max(maxy - miny, maxz - minz))));
    }

    /**
     * Gives a fixed pivot for each humanoid bone used by armor parts; unknown bones, including "",
     * get the origin.
     */
    private static float[] bone(String id) {
        return switch (id) {
            case "head", "body" -> new float[] {0, 1.5F, 0};
            case "arm_right" -> new float[] {-.375F, 1.5F, 0};
            case "arm_left" -> new float[] {.375F, 1.5F, 0};
            case "leg_right" -> new float[] {-.125F, .75F, 0};
            case "leg_left" -> new float[] {.125F, .75F, 0};
            default -> new float[] {0, 0, 0};
        };
    }

    /**
     * Narrows the assembled mesh to faces whose group equals the component key and recomputes
     * centre and extent for that subset. Coordinates are not shifted, so the subset stays aligned
     * with the full mesh. A null or empty component, or one with no matching faces, returns the
     * whole mesh.
     */
    static Mesh forComponent(ItemStack stack, String component) {
        Mesh full = forStack(stack);
        if (component == null || component.isEmpty()) return full;
        var subset = full.faces().stream().filter(face -> face.group().equals(component)).toList();
        if (subset.isEmpty()) return full;
        float minX = Float.POSITIVE_INFINITY, minY = minX, minZ = minX,
              maxX = Float.NEGATIVE_INFINITY, maxY = maxX, maxZ = maxX;
        for (var f : subset) for (var v : List.of(f.a(), f.b(), f.c())) {
            minX = Math.min(minX, v.x()); minY = Math.min(minY, v.y()); minZ = Math.min(minZ, v.z());
            maxX = Math.max(maxX, v.x()); maxY = Math.max(maxY, v.y()); maxZ = Math.max(maxZ, v.z());
        }
        return new Mesh(subset, (minX + maxX) * .5F, (minY + maxY) * .5F, (minZ + maxZ) * .5F,
            Math.max(.01F, Math.max(maxX - minX, Math.max(maxY - minY, maxZ - minZ))));
    }

    static Mesh forStack(ItemStack stack) {
        // The key has the same ids|keys form as the horse cache, so both selections must match for
        // a hit.
        String key = String.join(",", GearCustomization.components(stack)) + "|"
                + String.join(",", GearCustomization.componentKeys(stack));
        var cached = COMBINED.get(key);
        if (cached != null) return cached;
        var selected = GearCustomization.components(stack);
        var groups = GearCustomization.componentKeys(stack);
        List<Face> faces = new ArrayList<>();
        boolean horse = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("_horse_armor");
        // One armor or helmet part anywhere in the selection switches every non-horse part to
        // bone-based placement.
        boolean armor = selected.stream().anyMatch(s -> {
            Meta meta = manifest().get(s);
            return meta != null && (meta.path().startsWith("armor/")
                    || meta.path().startsWith("helmets/"));
        });
        // offset accumulates the chain position, and previousDown holds the last chain part's down
        // joint, starting at zero.
        float[] offset = new float[3];
        float[] previousDown = new float[3];
        float minx = Float.POSITIVE_INFINITY, miny = minx, minz = minx,
              maxx = Float.NEGATIVE_INFINITY, maxy = maxx, maxz = maxx;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).equals("none")) continue;
            Meta m = manifest().get(selected.get(i));
            if (m == null) {
                warnPartOnce(selected.get(i), "missing assembly metadata");
                continue;
            }
            if (horse) {
                // The side comes from the component key suffix, so a key ending in _right mirrors
                // a leg to negative X.
                boolean right = groups.get(i).endsWith("_right");
                boolean hindAllowed = horseLeg(m.bone());
                float pitch = m.bone().equals("head") ? 30 : m.bone().equals("tail") ? -30 : 0;
                // Leg parts are emitted twice, at the front position (limb 0) and at the stretched
                // hind position (limb 1); other bones are emitted once.
                for (int limb = 0; limb < (hindAllowed ? 2 : 1); limb++) {
                    boolean hind = limb == 1;
                    for (var f : part(selected.get(i)).faces()) {
                        var shape = new Face(horsePoint(f.a(), m.bone(), right, hind, pitch),
                                horsePoint(f.b(), m.bone(), right, hind, pitch),
                                horsePoint(f.c(), m.bone(), right, hind, pitch),
                                f.material(), groups.get(i));
                        faces.add(shape);
                        for (var v : List.of(shape.a(), shape.b(), shape.c())) {
                            minx = Math.min(minx, v.x()); miny = Math.min(miny, v.y());
                            minz = Math.min(minz, v.z()); maxx = Math.max(maxx, v.x());
                            maxy = Math.max(maxy, v.y()); maxz = Math.max(maxz, v.z());
                        }
                    }
                }
            } else {
                float[] position;
                if (armor) {
                    position = bone(m.bone());
                } else if (selected.get(i).startsWith("tool_binding_")) {
                    // Bindings sit at a fixed offset and do not advance the part chain.
                    position = new float[] {0F, -1.5F / 16F, 0F};
                } else {
                    // Chain parts: each part's "up" joint meets the previous part's "down" joint.
                    if (i > 0) for (int j = 0; j < 3; j++) offset[j] += previousDown[j] - m.up()[j];
                    // position is the offset array itself; it is read in the loop below before the
                    // next chain part changes it.
                    position = offset;
                    previousDown = m.down();
                }
                for (var f : part(selected.get(i)).faces()) {
                    var transformed = new Face(
                            shift(f.a(), position[0], position[1], position[2]),
                            shift(f.b(), position[0], position[1], position[2]),
                            shift(f.c(), position[0], position[1], position[2]),
                            f.material(), i < groups.size() ? groups.get(i) : "");
                    faces.add(transformed);
                    for (var v : List.of(transformed.a(), transformed.b(), transformed.c())) {
                        minx = Math.min(minx, v.x()); miny = Math.min(miny, v.y());
                        minz = Math.min(minz, v.z()); maxx = Math.max(maxx, v.x());
                        maxy = Math.max(maxy, v.y()); maxz = Math.max(maxz, v.z());
                    }
                }
            }
        }
        // Bounds x -0.25..0.25, y 0..1.5 and z 0..0.1 give centre (0, 0.75, 0.05) and extent 1.5.
        // With no faces the centre is zero and the extent 1, and the 0.01 floor keeps the extent
        // positive for a single point.
        Mesh mesh = faces.isEmpty() ? new Mesh(List.of(), 0, 0, 0, 1)
                : new Mesh(List.copyOf(faces), (minx + maxx) * .5F, (miny + maxy) * .5F,
                        (minz + maxz) * .5F, Math.max(.01F, Math.max(maxx - minx, Math.max(maxy - miny, maxz - minz))));
        COMBINED.put(key, mesh);
        return mesh;
    }
}
