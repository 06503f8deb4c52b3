// Stand-in for DataFixerUpper's groups of record fields, applied to a constructor.
package com.mojang.datafixers;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {}

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * Ignores instance and returns a MapCodec from RecordCodecBuilder.build at once;
         * DataFixerUpper's apply builds its result through the instance.
         */
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, Function<F1, O> function) {
            return RecordCodecBuilder.build(List.of(f1), v -> function.apply((F1) v[0]));
        }

        public <F2> P2<O, F1, F2> and(RecordCodecBuilder<O, F2> f2) { return new P2<>(f1, f2); }

        public <F2, F3> P3<O, F1, F2, F3> and(RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) { return new P3<>(f1, f2, f3); }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<F1, F2, O> function) {
            return build(f1, f2, function);
        }

        /**
         * A static helper that DataFixerUpper's P2 does not have.
         */
        public static <O, F1, F2> MapCodec<O> build(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, BiFunction<F1, F2, O> function) {
            return RecordCodecBuilder.build(List.of(f1, f2), v -> function.apply((F1) v[0], (F2) v[1]));
        }

        public <F3> P3<O, F1, F2, F3> and(RecordCodecBuilder<O, F3> f3) { return new P3<>(f1, f2, f3); }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return RecordCodecBuilder.build(List.of(f1, f2, f3), v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }

        public <F4> P4<O, F1, F2, F3, F4> and(RecordCodecBuilder<O, F4> f4) { return new P4<>(f1, f2, f3, f4); }
    }

    /**
     * Unlike DataFixerUpper's P4, this has no and method, so chaining stops at four fields.
     */
    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, Function4<F1, F2, F3, F4, O> function) {
            return RecordCodecBuilder.build(List.of(f1, f2, f3, f4), v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
        }
    }

    public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> function) {
            return RecordCodecBuilder.build(List.of(f1, f2, f3, f4, f5), v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4]));
        }
    }

    public record P6<O, F1, F2, F3, F4, F5, F6>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, Function6<F1, F2, F3, F4, F5, F6, O> function) {
            return RecordCodecBuilder.build(List.of(f1, f2, f3, f4, f5, f6), v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5]));
        }
    }
}
