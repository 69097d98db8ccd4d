// Stand-in for Mojang's DataFixerUpper: encodes a value as fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Here decode reads the whole map value and encode adds to a prefix map value. In DataFixerUpper,
 * decode takes a MapLike and encode takes a RecordBuilder.
 */
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    // Adds the fields of the value to the prefix map.
    public abstract <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix);

    public Codec<A> codec() {
        MapCodec<A> mapCodec = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return mapCodec.encode(value, ops, ops.emptyMap());
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return mapCodec.decode(ops, input);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return DataResult.success(value.get());
            }

            public <T> DataResult<T> encode(A ignored, DynamicOps<T> ops, T prefix) {
                return DataResult.success(prefix);
            }
        };
    }
}
