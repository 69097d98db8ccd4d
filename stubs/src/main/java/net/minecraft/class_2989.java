// Stand-in for Minecraft: ServerAdvancementLoader (class_2989). Reads
// data/<namespace>/advancement/<path>.json from the classpath; null when there is none.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2989 {
    public class_8779 method_12896(class_2960 id) {
        String file = "data/" + id.namespace() + "/advancement/" + id.path() + ".json";
        // Each call reads and parses the file anew, whereas Minecraft looks the entry up among
        // those loaded on reload.
        try (InputStream in = class_2989.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, Object> criteria = new LinkedHashMap<>(json.getAsJsonObject("criteria").asMap());
            return new class_8779(id, new class_161(criteria));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
