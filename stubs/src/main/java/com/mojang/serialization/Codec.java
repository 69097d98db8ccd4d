// Stand-in for Mojang's DataFixerUpper: encodes values to, and decodes them from, any DynamicOps format.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.function.Function;

/**
 * Every codec here implements exactly two operations, encodeStart and parse. In DataFixerUpper
 * these two are default methods built on encode and decode, and this stub has no encode or decode
 * at all.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) {
            return DataResult.success(ops.createInt(value));
        }

        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Long> LONG = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long value) {
            return DataResult.success(ops.createLong(value));
        }

        public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }
    };

    Codec<Double> DOUBLE = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Double value) {
            return DataResult.success(ops.createDouble(value));
        }

        public <T> DataResult<Double> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }
    };

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = value -> value >= min && value <= max
            ? DataResult.success(value)
            : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]");
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) {
                return check.apply(value).flatMap(checked -> INT.encodeStart(ops, checked));
            }

            public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
                return INT.parse(ops, input).flatMap(check);
            }
        };
    }

    // Decoding keeps the elements that decode and reports the others as the error.
    // Encoding fails if any element fails, with the encoded elements as the partial value.
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> values) {
                List<T> encoded = new ArrayList<>();
                StringJoiner errors = new StringJoiner("; ");
                for (A value : values) {
                    DataResult<T> result = element.encodeStart(ops, value);
                    if (result.isError()) {
                        errors.add(result.message());
                    } else {
                        encoded.add(result.getOrThrow());
                    }
                }
                T list = ops.createList(encoded.stream());
                return errors.length() == 0 ? DataResult.success(list) : DataResult.error(errors::toString, list);
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> decoded = new ArrayList<>();
                    StringJoiner errors = new StringJoiner("; ");
                    stream.forEach(item -> {
                        DataResult<A> result = element.parse(ops, item);
                        if (result.isError()) {
                            errors.add(result.message());
                        } else {
                            decoded.add(result.getOrThrow());
                        }
                    });
                    return errors.length() == 0 ? DataResult.success(decoded) : DataResult.error(errors::toString, decoded);
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(value -> codec.parse(ops, value));
            }

            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) {
                return codec.encodeStart(ops, value).flatMap(encoded -> ops.mergeToMap(prefix, name, encoded));
            }
        };
    }

    // An absent key decodes as the default; a value equal to the default is not written.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                if (!ops.has(map, name)) {
                    return DataResult.success(defaultValue);
                }
                return ops.get(map, name).flatMap(value -> codec.parse(ops, value));
            }

            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) {
                if (Objects.equals(value, defaultValue)) {
                    return DataResult.success(prefix);
                }
                return codec.encodeStart(ops, value).flatMap(encoded -> ops.mergeToMap(prefix, name, encoded));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return codec.encodeStart(ops, from.apply(value));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return codec.parse(ops, input).map(to);
            }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return codec.encodeStart(ops, from.apply(value));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return codec.parse(ops, input).flatMap(value -> to.apply(value).map(result -> result));
            }
        };
    }
}
