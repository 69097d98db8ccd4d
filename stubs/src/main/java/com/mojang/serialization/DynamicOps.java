// Stand-in for Mojang's DataFixerUpper: reads and writes values of one data format.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createInt(int value);

    T createLong(long value);

    T createDouble(double value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    T emptyMap();

    // Returns the map with the entry added.
    DataResult<T> mergeToMap(T map, String key, T value);

    // An error when the input is no map or has no such key.
    DataResult<T> get(T map, String key);

    // False when the input is no map or has no such key.
    boolean has(T map, String key);
}
