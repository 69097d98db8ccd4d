/*
 * Provides a small JSON-backed settings store. A Builder collects typed ConfigValue objects, and
 * build() hands them to a FabricConfig bound to celestial_showers-<kind>.json in the loader's
 * config directory. Construction loads an existing file into the values, keeping defaults for
 * missing or invalid entries, or writes a fresh file of defaults when none exists. After that,
 * values are read with get(), and save() writes the current values back through a temporary file.
 */
package com.obdeno.celestialshowers.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.obdeno.celestialshowers.CelestialShowers;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;
    private final List<ConfigValue<?>> values;

    private FabricConfig(Path path, List<ConfigValue<?>> values) {
        this.path = path;
        // The stored list is an unmodifiable copy, so later changes to the builder's list do not
        // affect save().
        this.values = List.copyOf(values);

        if (Files.exists(path)) {
            try (BufferedReader reader = Files.newBufferedReader(path)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                if (json != null) {
                    values.forEach(value -> {
                        // Keys absent from the file keep their defaults and unknown keys are
                        // skipped; an existing file is not rewritten to add missing keys.
                        if (json.has(value.key)) {
                            value.load(json.get(value.key));
                        }
                    });
                }
            } catch (IOException | RuntimeException exception) {
                // On any read or parse failure the file is left as it is, without being rewritten,
                // and every value keeps its default.
                CelestialShowers.LOGGER.warn("Could not read {}; keeping the file and using valid defaults", path, exception);
            }
        } else {
            save();
        }
    }

    public void save() {
        JsonObject json = new JsonObject();
        values.forEach(value -> json.add(value.key, GSON.toJsonTree(value.get())));

        // Writes to a sibling such as celestial_showers-client.json.tmp first and then moves it
        // over the target, so the target is replaced only after the full text is written.
        Path temporary = path.resolveSibling(path.getFileName() + ".tmp");
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(temporary, GSON.toJson(json) + "\n");
            Files.move(temporary, path, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            // Errors are logged rather than thrown, so after a failed save the in-memory values
            // stay in use.
            CelestialShowers.LOGGER.error("Could not save {}", path, exception);
        }
    }

    public static class ConfigValue<T> {
        private final String key;
        private final Class<T> type;
        private final Predicate<T> validator;
        private T value;

        ConfigValue(String key, T initial, Predicate<T> validator) {
            this.key = key;
            this.value = initial;
            @SuppressWarnings("unchecked")
            Class<T> valueType = (Class<T>) initial.getClass();
            this.type = valueType;
            this.validator = validator;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            // Null values, and values the validator refuses, throw and leave the old value in
            // place; only IntValue has a validator that can refuse.
            if (value == null || !validator.test(value)) {
                throw new IllegalArgumentException("Invalid setting: " + key);
            }
            this.value = value;
        }

        void load(JsonElement json) {
            try {
                // Booleans accept JSON true/false or the strings "true"/"false" in any case, so
                // "TRUE" loads while "yes" and 1 are refused.
                if (type == Boolean.class) {
                    JsonPrimitive primitive = json.getAsJsonPrimitive();
                    String text = primitive.getAsString();
                    if (!primitive.isBoolean()
                      && (!primitive.isString() || (!"true".equalsIgnoreCase(text) && !"false".equalsIgnoreCase(text)))) {
                        throw new IllegalArgumentException("Expected a boolean");
                    }
                } else if (type == Integer.class) {
                    JsonPrimitive primitive = json.getAsJsonPrimitive();
                    // Integers accept numbers or numeric strings. The exact-int check lets "40"
                    // pass, while 8.5 or 3000000000 throw before set applies the range.
                    if (!primitive.isNumber() && !primitive.isString()) {
                        throw new IllegalArgumentException("Expected an integer");
                    }
                    // Throws on fractions and on values outside the int range.
                    primitive.getAsBigDecimal().intValueExact();
                }

                set(GSON.fromJson(json, type));
            } catch (RuntimeException exception) {
                // Any failed check, conversion or range test is logged, and the current value,
                // usually the default, stays.
                CelestialShowers.LOGGER.warn("Ignoring invalid value for {}", key);
            }
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, boolean value) {
            super(key, value, setting -> true);
        }
    }

    public static final class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String key, T value) {
            super(key, value, setting -> true);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String key, int value, int min, int max) {
            // The bounds are inclusive: with 8 and 64, both 8 and 64 pass while 7 and 65 fail.
            super(key, value, setting -> setting >= min && setting <= max);
        }
    }

    /**
     * Each define call appends to the list in call order, which is also the key order of the saved
     * JSON.
     */
    public static final class Builder {
        private final String kind;
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder(String kind) {
            this.kind = kind;
        }

        public Builder comment(String... ignored) {
            return this;
        }

        public Builder translation(String ignored) {
            return this;
        }

        public BooleanValue define(String key, boolean value) {
            BooleanValue result = new BooleanValue(key, value);
            values.add(result);
            return result;
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String key, T value) {
            EnumValue<T> result = new EnumValue<>(key, value);
            values.add(result);
            return result;
        }

        public IntValue defineInRange(String key, int value, int min, int max) {
            IntValue result = new IntValue(key, value, min, max);
            values.add(result);
            return result;
        }

        public FabricConfig build() {
            // Creating the FabricConfig immediately reads or creates the file, so every value must
            // be defined before this call.
            return new FabricConfig(
              FabricLoader.getInstance().getConfigDir().resolve("celestial_showers-" + kind + ".json"),
              values
            );
        }
    }
}
