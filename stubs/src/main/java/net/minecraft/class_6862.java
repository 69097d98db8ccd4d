// Stand-in for Minecraft: TagKey (class_6862). Its members are read from
// data/<namespace>/tags/<registry>/<path>.json on the classpath; a tag with no file is empty.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;
    private Set<class_2960> members;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** A tag with these members, read from no file. */
    class_6862<T> holding(class_2960... entries) {
        members = Set.of(entries);
        return this;
    }

    public boolean contains(class_2960 entry) {
        if (members == null) {
            members = new HashSet<>();
            String file = "data/" + id.namespace() + "/tags/" + registry.value().path() + "/" + id.path() + ".json";
            // Reads only the first file with this name on the classpath, while Minecraft merges
            // the same tag from every data pack unless one sets replace.
            try (InputStream in = class_6862.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        // Each value must be a plain string in this stub, while Minecraft also
                        // accepts an object with id and required.
                        members.add(class_2960.parse(value.getAsString()));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return members.contains(entry);
    }

    @Override
    public String toString() {
        return "#" + id;
    }
}
