// Stand-in for Minecraft: PersistentStateManager (class_26). A state saved earlier under an id is read
// back through its Type's deserializer, else made by its constructor; save() writes each state marked
// dirty, its method_75 output under its id, into the storage that the server keeps, and clears the mark.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_2487> storage;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Map<String, class_2487> storage) {
        this.storage = storage;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> storage.containsKey(key)
                ? type.deserializer().apply(storage.get(key).copy(), null)
                : type.constructor().get());
    }

    public void save() {
        loaded.forEach((id, state) -> {
            if (state.dirty) {
                storage.put(id, state.method_75(new class_2487(), null));
                state.dirty = false;
            }
        });
    }
}
