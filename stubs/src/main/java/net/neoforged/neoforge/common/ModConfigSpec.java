// Stand-in for NeoForge's ModConfigSpec: a tree of typed, commented and validated config entries.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.neoforged.fml.config.IConfigSpec;

public final class ModConfigSpec implements IConfigSpec {
    // Every section path (pushed or implied by a dotted key), with its comment or null.
    private final Map<List<String>, String> sections;
    private final Map<List<String>, ConfigValue<?>> values;
    private volatile CommentedConfig loaded;

    private ModConfigSpec(Map<List<String>, String> sections, Map<List<String>, ConfigValue<?>> values) {
        this.sections = sections;
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        loaded = config;
    }

    @Override
    public int correct(CommentedConfig config) {
        int fixes = removeUnknown(config, List.of());
        for (ConfigValue<?> value : values.values()) {
            if (!value.isValid(config.get(value.path))) {
                config.set(value.path, value.storedDefault());
                fixes++;
            }
            fixes += fixComment(config, value.path, value.comment);
        }
        for (var section : sections.entrySet()) {
            if (config.contains(section.getKey())) fixes += fixComment(config, section.getKey(), section.getValue());
        }
        return fixes;
    }

    // Drops keys the spec does not know, and section keys that do not hold a table.
    private int removeUnknown(CommentedConfig config, List<String> prefix) {
        int removed = 0;
        for (String key : config.entrySet().stream().map(CommentedConfig.Entry::getKey).toList()) {
            List<String> path = append(prefix, key);
            Object value = config.get(List.of(key));
            if (sections.containsKey(path) && value instanceof CommentedConfig table) {
                removed += removeUnknown(table, path);
            } else if (!values.containsKey(path)) {
                config.remove(List.of(key));
                config.removeComment(List.of(key));
                removed++;
            }
        }
        return removed;
    }

    private static int fixComment(CommentedConfig config, List<String> path, String comment) {
        if (comment == null || comment.equals(config.getComment(path))) return 0;
        config.setComment(path, comment);
        return 1;
    }

    private static List<String> append(List<String> prefix, String key) {
        List<String> path = new ArrayList<>(prefix);
        path.add(key);
        return List.copyOf(path);
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    public static final class Builder {
        private final Map<List<String>, String> sections = new LinkedHashMap<>();
        private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;
        private boolean worldRestart;

        /** Comment for the next push or define; multi-line comments use \n. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... lines) {
            return comment(String.join("\n", lines));
        }

        /** Marks the next define as needing a world restart to take effect. */
        public Builder worldRestart() {
            worldRestart = true;
            return this;
        }

        /** Opens a section (a TOML table); a dotted path opens several levels at once. */
        public Builder push(String path) {
            for (String part : split(path)) {
                currentPath.add(part);
                sections.putIfAbsent(List.copyOf(currentPath), null);
            }
            if (comment != null) sections.put(List.copyOf(currentPath), comment);
            comment = null;
            worldRestart = false;
            return this;
        }

        /** Closes the innermost open section level. */
        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            currentPath.removeLast();
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(entryPath(path), defaultValue, entryComment(null), worldRestart));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            if (min > max) throw new IllegalArgumentException("Range min must be less than or equal to max");
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Default value " + defaultValue + " of " + path + " is outside " + min + " ~ " + max);
            }
            return add(new IntValue(entryPath(path), defaultValue, entryComment("Range: " + min + " ~ " + max), worldRestart, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            Class<E> type = defaultValue.getDeclaringClass();
            String allowed = Arrays.stream(type.getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(entryPath(path), defaultValue, entryComment("Allowed Values: " + allowed), worldRestart, type));
        }

        /**
         * A list whose every element must pass elementValidator; an empty list is allowed. The
         * element supplier only serves config editors, which this stand-in does not have.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            Predicate<Object> validator = raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator);
            if (!validator.test(defaultValue)) throw new IllegalArgumentException("Default value of " + path + " fails its element validator");
            return add(new ListValue<>(entryPath(path), List.copyOf(defaultValue), entryComment(null), worldRestart, validator));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(new LinkedHashMap<>(sections), new LinkedHashMap<>(values));
            for (ConfigValue<?> value : values.values()) value.spec = spec;
            return spec;
        }

        private List<String> entryPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            for (int i = 1; i < full.size(); i++) sections.putIfAbsent(List.copyOf(full.subList(0, i)), null);
            return List.copyOf(full);
        }

        private String entryComment(String extraLine) {
            if (extraLine == null) return comment;
            return comment == null ? extraLine : comment + "\n" + extraLine;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            List<String> path = value.getPath();
            if (sections.containsKey(path) || values.putIfAbsent(path, value) != null) {
                throw new IllegalArgumentException("Config path " + String.join(".", path) + " is defined twice");
            }
            comment = null;
            worldRestart = false;
            return value;
        }
    }

    /** Handle to one entry; get() reads the loaded config on every call. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final boolean worldRestart;
        private final Predicate<Object> validator;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, boolean worldRestart, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.worldRestart = worldRestart;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public boolean needsWorldRestart() {
            return worldRestart;
        }

        /**
         * NeoForge keeps the value it reads until the config is reloaded; this stub keeps no copy.
         */
        @Override
        public T get() {
            return fromStored(loadedConfig().get(path));
        }

        /** Changes the loaded value in memory; the file is rewritten only when it is next corrected. */
        public void set(T value) {
            loadedConfig().set(path, toStored(value));
        }

        boolean isValid(Object stored) {
            return validator.test(stored);
        }

        @SuppressWarnings("unchecked")
        T fromStored(Object stored) {
            return (T) stored;
        }

        Object toStored(T value) {
            return value;
        }

        Object storedDefault() {
            return toStored(defaultValue);
        }

        /**
         * A value whose spec is not built yet gets this same not-loaded error here, where NeoForge
         * reports separately that the spec is not built.
         */
        private CommentedConfig loadedConfig() {
            CommentedConfig config = spec == null ? null : spec.loaded;
            if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return config;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment, boolean worldRestart) {
            super(path, defaultValue, comment, worldRestart, raw -> raw instanceof Boolean);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, boolean worldRestart, int min, int max) {
            super(path, defaultValue, comment, worldRestart,
                    raw -> (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max);
        }

        @Override
        Integer fromStored(Object stored) {
            return ((Number) stored).intValue();
        }
    }

    /** Stored as the constant's name; read back ignoring case. */
    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(List<String> path, E defaultValue, String comment, boolean worldRestart, Class<E> type) {
            super(path, defaultValue, comment, worldRestart, raw -> parse(type, raw) != null);
            this.type = type;
        }

        private static <E extends Enum<E>> E parse(Class<E> type, Object raw) {
            if (type.isInstance(raw)) return type.cast(raw);
            if (!(raw instanceof String name)) return null;
            for (E constant : type.getEnumConstants()) if (constant.name().equalsIgnoreCase(name)) return constant;
            return null;
        }

        @Override
        E fromStored(Object stored) {
            return parse(type, stored);
        }

        @Override
        Object toStored(E value) {
            return value.name();
        }
    }

    // Returned as ConfigValue<List<? extends T>>; stored as a mutable list, handed out read-only.
    private static final class ListValue<T> extends ConfigValue<List<? extends T>> {
        ListValue(List<String> path, List<? extends T> defaultValue, String comment, boolean worldRestart, Predicate<Object> validator) {
            super(path, defaultValue, comment, worldRestart, validator);
        }

        @Override
        @SuppressWarnings("unchecked")
        List<? extends T> fromStored(Object stored) {
            return Collections.unmodifiableList((List<? extends T>) stored);
        }

        @Override
        Object toStored(List<? extends T> value) {
            return new ArrayList<>(value);
        }
    }
}
