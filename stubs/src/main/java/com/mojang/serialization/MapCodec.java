// Stand-in for DataFixerUpper's class of the same name: reads and writes some fields of a map.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Adds this codec's fields to the given map and returns it. */
    public abstract <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out);

    public static <A> MapCodec<A> of(Decoder<A> decoder, Encoder<A> encoder) {
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return decoder.decode(ops, input); }
            @Override public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) { return encoder.encode(value, ops, out); }
        };
    }

    public interface Decoder<A> { <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input); }

    public interface Encoder<A> { <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out); }

    public static <A> MapCodec<A> unit(A value) {
        return of(new Decoder<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return DataResult.success(value); }
        }, new Encoder<>() {
            @Override public <T> DataResult<Map<String, T>> encode(A ignored, DynamicOps<T> ops, Map<String, T> out) { return DataResult.success(out); }
        });
    }

    public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        // Always throws in this stub, unlike DataFixerUpper, where this wraps the codec as a map
        // codec that reads and writes the whole map through it.
        throw new UnsupportedOperationException("The stand-in builds map codecs with RecordCodecBuilder or fieldOf");
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return of(new Decoder<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                return codec.parse(ops, value).mapError(message -> name + ": " + message);
            }
        }, new Encoder<>() {
            @Override public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, value).map(encoded -> { out.put(name, encoded); return out; });
            }
        });
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return of(new Decoder<>() {
            @Override public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.success(Optional.empty());
                return codec.parse(ops, value).map(Optional::of).mapError(message -> name + ": " + message);
            }
        }, new Encoder<>() {
            @Override public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                if (value.isEmpty()) return DataResult.success(out);
                return codec.encodeStart(ops, value.get()).map(encoded -> { out.put(name, encoded); return out; });
            }
        });
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return of(new Decoder<>() {
            @Override public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) { return self.decode(ops, input).map(to); }
        }, new Encoder<>() {
            @Override public <T> DataResult<Map<String, T>> encode(S value, DynamicOps<T> ops, Map<String, T> out) { return self.encode(from.apply(value), ops, out); }
        });
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public MapCodec<A> fieldOf(String name) {
        return codec().fieldOf(name);
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(new Codec.Parser<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return ops.getMap(input).flatMap(map -> self.decode(ops, map)); }
        }, new Codec.Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, A value) { return self.encode(value, ops, new LinkedHashMap<>()).map(ops::createMap); }
        });
    }
}
