// Stand-in for Minecraft: NbtOps, the DynamicOps of NBT elements.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.stream.Stream;

/**
 * Converts values between codecs and the NBT elements here, through the one instance field_11560.
 */
public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    @Override
    public class_2520 createInt(int value) {
        return new class_2497(value);
    }

    @Override
    public class_2520 createLong(long value) {
        return new class_2503(value);
    }

    @Override
    public class_2520 createDouble(double value) {
        return new class_2489(value);
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2514 number) {
            return DataResult.success(number.numberValue());
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        if (input instanceof class_2519 string) {
            return DataResult.success(string.value());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public class_2520 createList(Stream<class_2520> values) {
        // Unlike Minecraft's NbtOps, a list of ints or longs stays a plain list here and does not
        // become an int or long array; likewise getStream reads only lists, not arrays.
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        if (input instanceof class_2499 list) {
            return DataResult.success(list.stream());
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public class_2520 emptyMap() {
        return new class_2487();
    }

    // Puts the entry into a copy of the compound.
    @Override
    public DataResult<class_2520> mergeToMap(class_2520 map, String key, class_2520 value) {
        if (!(map instanceof class_2487 compound)) {
            return DataResult.error(() -> "Not a compound: " + map, map);
        }
        class_2487 copy = compound.copy();
        copy.method_10566(key, value);
        return DataResult.success(copy);
    }

    @Override
    public DataResult<class_2520> get(class_2520 map, String key) {
        if (!(map instanceof class_2487 compound)) {
            return DataResult.error(() -> "Not a compound: " + map);
        }
        class_2520 value = compound.method_10580(key);
        return value == null ? DataResult.error(() -> "No key " + key) : DataResult.success(value);
    }

    @Override
    public boolean has(class_2520 map, String key) {
        return map instanceof class_2487 compound && compound.method_10545(key);
    }
}
