// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** One named field of a record's map. */
public final class MapCodec<T> {
    private final String name;
    private final Codec<T> codec;
    private final T defaultValue;
    private final boolean optional;

    MapCodec(String name, Codec<T> codec, T defaultValue, boolean optional) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
        this.optional = optional;
    }

    public T decode(Map<?, ?> map) {
        Object value = map.get(name);
        if (value == null) {
            if (optional) return defaultValue;
            // A missing required key throws here. DataFixerUpper's MapCodec reports it as an error
            // result.
            throw new IllegalArgumentException("No key " + name + " in " + map.keySet());
        }
        return codec.decode(value);
    }

    public void encode(T value, Map<String, Object> map) {
        map.put(name, codec.encode(value));
    }

    public <O> RecordCodecBuilder<O, T> forGetter(Function<O, T> getter) {
        return new RecordCodecBuilder<>(this::decode, (object, map) -> encode(getter.apply(object), map));
    }
}
