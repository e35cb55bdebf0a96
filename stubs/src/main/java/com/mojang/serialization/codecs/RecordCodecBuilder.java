// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package com.mojang.serialization.codecs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.Codec;

/** Builds a record's codec from its fields: each reads its value from the map and writes it there. */
public final class RecordCodecBuilder<O, F> {
    private final Function<Map<?, ?>, F> decoder;
    private final BiConsumer<O, Map<String, Object>> encoder;

    public RecordCodecBuilder(Function<Map<?, ?>, F> decoder, BiConsumer<O, Map<String, Object>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return Codec.of(value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            record.encoder.accept(value, map);
            return map;
        }, value -> record.decoder.apply((Map<?, ?>) value));
    }

    private static <O> BiConsumer<O, Map<String, Object>> all(RecordCodecBuilder<O, ?>... fields) {
        return (value, map) -> {
            for (RecordCodecBuilder<O, ?> field : fields) {
                field.encoder.accept(value, map);
            }
        };
    }

    /**
     * This stub has only groups of three and five fields. DataFixerUpper's Instance offers group
     * for one to sixteen fields.
     */
    public static final class Instance<O> {
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }

        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1,
                RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                    RecordCodecBuilder<O, F3> f3) {
        /**
         * The instance argument is ignored here. In DataFixerUpper, apply combines the fields
         * through that applicative instance.
         */
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new RecordCodecBuilder<>(map -> constructor.apply(f1.decoder.apply(map), f2.decoder.apply(map),
                    f3.decoder.apply(map)), all(f1, f2, f3));
        }
    }

    public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4,
                                            RecordCodecBuilder<O, F5> f5) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
            return new RecordCodecBuilder<>(map -> constructor.apply(f1.decoder.apply(map), f2.decoder.apply(map),
                    f3.decoder.apply(map), f4.decoder.apply(map), f5.decoder.apply(map)), all(f1, f2, f3, f4, f5));
        }
    }
}
