// Stand-in for DataFixerUpper's class of the same name: one field of a record codec (its map codec
// and its getter), and the builder that joins several fields into a map codec.
package com.mojang.serialization.codecs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O, F> RecordCodecBuilder<O, F> point(F value) {
        return new RecordCodecBuilder<>(MapCodec.unit(value), o -> value);
    }

    /**
     * Groups at most six fields in this stub; DataFixerUpper's Instance.group takes up to sixteen.
     */
    public static final class Instance<O> {
        public <F1> Products.P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new Products.P1<>(f1);
        }

        public <F1, F2> Products.P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new Products.P2<>(f1, f2);
        }

        public <F1, F2, F3> Products.P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new Products.P3<>(f1, f2, f3);
        }

        public <F1, F2, F3, F4> Products.P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new Products.P4<>(f1, f2, f3, f4);
        }

        public <F1, F2, F3, F4, F5> Products.P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new Products.P5<>(f1, f2, f3, f4, f5);
        }

        public <F1, F2, F3, F4, F5, F6> Products.P6<O, F1, F2, F3, F4, F5, F6> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
            return new Products.P6<>(f1, f2, f3, f4, f5, f6);
        }
    }

    /** Builds the record codec: each field is decoded in turn, then the values go to the constructor. */
    @SuppressWarnings("unchecked")
    public static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        List<RecordCodecBuilder<O, ?>> all = new ArrayList<>(fields);
        return MapCodec.of(new MapCodec.Decoder<>() {
            @Override public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[all.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> result = all.get(i).codec.decode(ops, input);
                    // Stops at the first field that fails and keeps only its message, while
                    // DataFixerUpper's record codec decodes every field and joins the messages of
                    // all that fail.
                    if (result.isError()) return DataResult.error(() -> result.error().get().message());
                    values[i] = result.getOrThrow();
                }
                return DataResult.success(constructor.apply(values));
            }
        }, new MapCodec.Encoder<>() {
            @Override public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> out) {
                for (RecordCodecBuilder<O, ?> field : all) {
                    DataResult<Map<String, T>> result = ((RecordCodecBuilder<O, Object>) field).codec.encode(field.getter.apply(value), ops, out);
                    if (result.isError()) return result;
                }
                return DataResult.success(out);
            }
        });
    }

    public static <O, A, B> MapCodec<O> pair(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, BiFunction<A, B, O> constructor) {
        return Products.P2.build(a, b, constructor);
    }
}
