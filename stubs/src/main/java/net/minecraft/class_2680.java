// Stand-in for Minecraft: BlockState (class_2680), a block with property values, equal by value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 getBlock() {
        return block;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.getName() + " on " + block);
        }
        return (T) values.get(property);
    }

    /**
     * No check that the value is one the property allows; Minecraft throws
     * IllegalArgumentException for such a value.
     */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        method_11654(property);
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    /** The state with the named property parsed from text, for the host's setblock. */
    public class_2680 with(String name, String value) {
        for (class_2769<?> property : values.keySet()) {
            if (property.getName().equals(name)) {
                Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
                changed.put(property, property.parse(value));
                return new class_2680(block, changed);
            }
        }
        throw new IllegalArgumentException("No property " + name + " on " + block);
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.contains(class_7923.field_41175.getId(block));
    }

    public boolean method_26215() {
        // Only the one air block counts as air here, whereas in Minecraft cave air and void air
        // are air too.
        return block == class_2246.field_10124;
    }

    public boolean method_45474() {
        return method_26215() || block == class_2246.WATER;
    }

    public boolean method_26234(class_1922 world, class_2338 pos) {
        return !method_26215();
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return block.settings.hardness;
    }

    /** Water, and a block whose waterlogged property is true, holds water. */
    public class_3610 method_26227() {
        return block == class_2246.WATER || Boolean.TRUE.equals(values.get(class_3749.field_26441))
                ? class_3610.WATER : class_3610.EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        // States are made anew by each change and compared by value here, whereas Minecraft keeps
        // one shared instance per state.
        return other instanceof class_2680 state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(entry -> entry.getKey().getName() + "=" + entry.getValue())
                .collect(Collectors.joining(",", "[", "]")));
    }
}
