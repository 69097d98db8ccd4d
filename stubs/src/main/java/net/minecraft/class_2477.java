// Stand-in for Minecraft: Language (class_2477), the en_us translations of the loaded mods.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
    /** The game's own strings that the mod's screen uses. */
    private static final Map<String, String> TRANSLATIONS = new HashMap<>(Map.of(
            "options.on", "ON", "options.off", "OFF", "gui.done", "Done"));

    private class_2477() {
    }

    /** Reads assets/<mod id>/lang/en_us.json from the classpath, when the mod has one. */
    public static void load(String modId) {
        try (InputStream in = class_2477.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in != null) {
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** The key itself when no file has it. */
    public static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
