// Stand-in for Minecraft: NbtCompound, an insertion-ordered map of named NBT elements.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    // put: returns the previous element or null
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    // get: null when absent
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    // contains
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    // contains with a type; 99 matches any number
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        return element != null && (element.getType() == type || type == 99 && element instanceof class_2514);
    }

    // getKeys
    public Set<String> method_10541() {
        return entries.keySet();
    }

    // putInt
    public void method_10569(String key, int value) {
        entries.put(key, new class_2497(value));
    }

    // putLong
    public void method_10544(String key, long value) {
        entries.put(key, new class_2503(value));
    }

    // putBoolean
    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2481((byte) (value ? 1 : 0)));
    }

    // putIntArray
    public void method_10572(String key, List<Integer> values) {
        entries.put(key, new class_2495(values.stream().mapToInt(Integer::intValue).toArray()));
    }

    // getInt
    public int method_10550(String key) {
        return entries.get(key) instanceof class_2514 number ? number.numberValue().intValue() : 0;
    }

    // getLong
    public long method_10537(String key) {
        return entries.get(key) instanceof class_2514 number ? number.numberValue().longValue() : 0L;
    }

    // getBoolean
    public boolean method_10577(String key) {
        return entries.get(key) instanceof class_2514 number && number.numberValue().byteValue() != 0;
    }

    // getIntArray
    public int[] method_10561(String key) {
        return entries.get(key) instanceof class_2495 array ? array.value() : new int[0];
    }

    // getList: the list when its elements are of the type (or it is empty), else a new empty list
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list
                && list.stream().allMatch(element -> element.getType() == type)) {
            return list;
        }
        return new class_2499();
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, element) -> copy.entries.put(key, element.copy()));
        return copy;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
