// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;

/** DataFixerUpper's codec, reduced: encodes to and decodes from plain Java values (maps, lists, numbers, strings, booleans). */
public interface Codec<T> {
    Codec<Integer> INT = of(value -> value, value -> ((Number) value).intValue());
    Codec<Boolean> BOOL = of(value -> value, value -> (Boolean) value);
    Codec<String> STRING = of(value -> value, value -> (String) value);
    Codec<IntStream> INT_STREAM = of(stream -> stream.boxed().toList(),
            value -> ((List<?>) value).stream().mapToInt(n -> ((Number) n).intValue()));

    Object encode(T value);

    /**
     * Decoding returns the value directly, and a value of the wrong type throws
     * ClassCastException. DataFixerUpper's Codec decodes through DynamicOps and reports failures
     * in a DataResult.
     */
    T decode(Object value);

    static <T> Codec<T> of(Function<T, Object> encoder, Function<Object, T> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(T value) {
                return encoder.apply(value);
            }

            @Override
            public T decode(Object value) {
                return decoder.apply(value);
            }
        };
    }

    default Codec<List<T>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(), value -> {
            List<T> result = new ArrayList<>();
            for (Object element : (List<?>) value) {
                result.add(decode(element));
            }
            return result;
        });
    }

    default <S> Codec<S> xmap(Function<? super T, ? extends S> to, Function<? super S, ? extends T> from) {
        return of(value -> encode(from.apply(value)), value -> to.apply(decode(value)));
    }

    default MapCodec<T> fieldOf(String name) {
        return new MapCodec<>(name, this, null, false);
    }

    default MapCodec<T> optionalFieldOf(String name, T defaultValue) {
        return new MapCodec<>(name, this, defaultValue, true);
    }
}
