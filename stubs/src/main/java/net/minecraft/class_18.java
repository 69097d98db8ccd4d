// Stand-in for Minecraft: PersistentState (class_18) and its Type. Plain, for the example host.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    boolean dirty;

    /** Only a state marked dirty is written when the server saves. */
    public void method_80() {
        dirty = true;
    }

    /** The type is a DataFixTypes in Minecraft; nothing here reads it. */
    public record class_8645<T extends class_18>(Supplier<T> constructor,
                                                 BiFunction<class_2487, class_7225.class_7874, T> deserializer,
                                                 Object type) {
    }
}
