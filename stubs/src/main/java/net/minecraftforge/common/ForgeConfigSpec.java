// Stand-in for Forge 47 (not the game): a config spec (sections, comments, typed values with defaults) backed by a night-config TOML file once loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    /**
     * Only acceptConfig sets this, and it just stores the config; Forge's setConfig also corrects
     * and saves an incorrect config and clears the values' caches.
     */
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Values read from this config from now on (ModLoadingContext.registerConfig calls it after loading the file). */
    public void acceptConfig(CommentedConfig data) { this.childConfig = data; }

    public boolean isCorrect(CommentedConfig config) { return correct(config, true) == 0; }

    /** Adds missing values, resets invalid ones (numbers out of range are clamped), drops unknown entries, sets comments. */
    public int correct(CommentedConfig config) { return correct(config, false); }

    private int correct(CommentedConfig config, boolean dryRun) {
        int changes = 0;
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            if (!v.valid.test(raw)) {
                changes++;
                if (!dryRun) config.set(v.path, raw == null ? v.def.get() : v.fix.apply(raw));
            }
            changes += fixComment(config, v.path, v.comment, dryRun);
        }
        for (Map.Entry<List<String>, String> s : sectionComments.entrySet())
            changes += fixComment(config, s.getKey(), s.getValue(), dryRun);
        return changes + removeUnknown(config, List.of(), dryRun);
    }

    private static int fixComment(CommentedConfig config, List<String> path, String comment, boolean dryRun) {
        if (comment == null || comment.equals(config.getComment(path))) return 0;
        if (!dryRun) config.setComment(path, comment);
        return 1;
    }

    private int removeUnknown(CommentedConfig config, List<String> prefix, boolean dryRun) {
        int changes = 0;
        for (String key : new ArrayList<>(config.valueMap().keySet())) {
            List<String> path = new ArrayList<>(prefix);
            path.add(key);
            Object value = config.get(List.of(key));
            if (isSection(path) && value instanceof CommentedConfig sub) {
                changes += removeUnknown(sub, path, dryRun);
            } else if (values.stream().noneMatch(v -> v.path.equals(path))) {
                changes++;
                if (!dryRun) config.remove(List.of(key));
            }
        }
        return changes;
    }

    private boolean isSection(List<String> path) {
        return values.stream().anyMatch(v -> v.path.size() > path.size() && v.path.subList(0, path.size()).equals(path));
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            if (comment != null) sectionComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > currentPath.size())
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), () -> defaultValue,
                o -> o instanceof Boolean || (o instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))),
                o -> defaultValue, comment));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(fullPath(path), () -> defaultValue,
                o -> o != null && defaultValue.getClass().isAssignableFrom(o.getClass()), o -> defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            Predicate<Object> valid = o -> o instanceof Number n && !(o instanceof Double || o instanceof Float)
                && n.longValue() >= min && n.longValue() <= max;
            UnaryOperator<Object> fix = o -> o instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue;
            // This always writes the range as min ~ max; Forge writes > min when max is
            // Integer.MAX_VALUE and < max when min is Integer.MIN_VALUE.
            return add(new IntValue(fullPath(path), () -> defaultValue, valid, fix, withRange(min + " ~ " + max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            Predicate<Object> valid = o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
            UnaryOperator<Object> fix = o -> o instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue;
            return add(new DoubleValue(fullPath(path), () -> defaultValue, valid, fix, withRange(min + " ~ " + max)));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier,
                                                                   Predicate<Object> elementValidator) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            return defineList(full, defaultSupplier, elementValidator, true);
        }

        private <T> ConfigValue<List<? extends T>> defineList(List<String> path, Supplier<List<? extends T>> def,
                                                              Predicate<Object> elementValidator, boolean allowEmpty) {
            Predicate<Object> valid = o -> o instanceof List<?> l && (allowEmpty || !l.isEmpty()) && l.stream().allMatch(elementValidator);
            UnaryOperator<Object> fix = o -> { // keep the valid elements, as Forge does
                if (!(o instanceof List<?> l)) return def.get();
                List<Object> kept = new ArrayList<>(l);
                kept.removeIf(elementValidator.negate());
                return kept.isEmpty() && !allowEmpty ? def.get() : kept;
            };
            return add(new ConfigValue<>(path, def, valid, fix, comment));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Unbalanced push/pop in config spec: " + currentPath);
            // A comment given after the last value is silently dropped here, whereas Forge's build
            // rejects a pending comment.
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private String withRange(String range) {
            return comment == null ? "Range: " + range : comment + "\nRange: " + range;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final Supplier<T> def;
        final Predicate<Object> valid;
        final UnaryOperator<Object> fix;
        final String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, Supplier<T> def, Predicate<Object> valid, UnaryOperator<Object> fix, String comment) {
            this.path = List.copyOf(path);
            this.def = def;
            this.valid = valid;
            this.fix = fix;
            this.comment = comment;
        }

        /** The loaded value, or the default while no config is loaded. */
        @Override
        public T get() {
            Objects.requireNonNull(spec, "Cannot get config value before spec is built");
            if (spec.childConfig == null) return def.get();
            // This reads the config on every call; Forge caches the converted value until the
            // config is reloaded or the value is set.
            Object raw = spec.childConfig.get(path);
            return raw == null ? def.get() : convert(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        /** Sets the value in the loaded config, which saves its file at once. */
        public void set(T value) {
            Objects.requireNonNull(spec, "Cannot set config value before spec is built");
            Objects.requireNonNull(spec.childConfig, "Cannot set config value without assigned Config object present");
            spec.childConfig.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> def, Predicate<Object> valid, UnaryOperator<Object> fix, String comment) {
            super(path, def, valid, fix, comment);
        }

        @Override
        Boolean convert(Object raw) { return raw instanceof String s ? Boolean.valueOf(s) : (Boolean) raw; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> def, Predicate<Object> valid, UnaryOperator<Object> fix, String comment) {
            super(path, def, valid, fix, comment);
        }

        @Override
        Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Supplier<Double> def, Predicate<Object> valid, UnaryOperator<Object> fix, String comment) {
            super(path, def, valid, fix, comment);
        }

        @Override
        Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
