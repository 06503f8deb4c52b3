// Stand-in for DataFixerUpper's interface of the same name: turns a value into a serialized form
// and back. parse and encodeStart are the two primitives; everything else is built on them.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    /**
     * Takes this stub's own Parser and Writer rather than DataFixerUpper's Encoder and Decoder,
     * which encode into a given prefix and decode to a pair of value and remaining input.
     */
    static <A> Codec<A> of(Parser<A> parser, Writer<A> writer) {
        return new Codec<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return parser.parse(ops, input); }
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return writer.write(ops, value); }
        };
    }

    interface Parser<A> { <T> DataResult<A> parse(DynamicOps<T> ops, T input); }

    interface Writer<A> { <T> DataResult<T> write(DynamicOps<T> ops, A value); }

    Codec<String> STRING = of(new Parser<>() {
        @Override public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    }, new Writer<>() {
        @Override public <T> DataResult<T> write(DynamicOps<T> ops, String value) { return DataResult.success(ops.createString(value)); }
    });

    Codec<Boolean> BOOL = of(new Parser<>() {
        @Override public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
    }, new Writer<>() {
        @Override public <T> DataResult<T> write(DynamicOps<T> ops, Boolean value) { return DataResult.success(ops.createBoolean(value)); }
    });

    Codec<Number> NUMBER = of(new Parser<>() {
        @Override public <T> DataResult<Number> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input); }
    }, new Writer<>() {
        @Override public <T> DataResult<T> write(DynamicOps<T> ops, Number value) { return DataResult.success(ops.createNumeric(value)); }
    });

    Codec<Integer> INT = NUMBER.xmap(Number::intValue, value -> value);
    Codec<Long> LONG = NUMBER.xmap(Number::longValue, value -> value);
    Codec<Float> FLOAT = NUMBER.xmap(Number::floatValue, value -> value);
    Codec<Double> DOUBLE = NUMBER.xmap(Number::doubleValue, value -> value);

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(value -> value >= min && value <= max ? DataResult.success(value) : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(new Parser<>() {
            @Override public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                // Stops at the first element that fails and returns only its message;
                // DataFixerUpper's list codec keeps going and returns the good elements as a
                // partial result alongside the errors.
                return ops.getStream(input).flatMap(stream -> {
                    List<A> values = new ArrayList<>();
                    for (T item : (Iterable<T>) stream::iterator) {
                        DataResult<A> result = element.parse(ops, item);
                        if (result.isError()) return DataResult.error(() -> result.error().get().message());
                        values.add(result.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(values));
                });
            }
        }, new Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, List<A> value) {
                List<T> items = new ArrayList<>();
                for (A item : value) {
                    DataResult<T> result = element.encodeStart(ops, item);
                    if (result.isError()) return result;
                    items.add(result.getOrThrow());
                }
                return DataResult.success(ops.createList(items.stream()));
            }
        });
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(new Parser<>() {
            @Override public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                // Likewise ends at the first bad key or value with no partial map, where
                // DataFixerUpper keeps the good entries as a partial result.
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> values = new LinkedHashMap<>();
                    for (Map.Entry<String, T> entry : map.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(entry.getKey()));
                        DataResult<V> value = valueCodec.parse(ops, entry.getValue());
                        if (key.isError()) return DataResult.error(() -> key.error().get().message());
                        if (value.isError()) return DataResult.error(() -> value.error().get().message());
                        values.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(values);
                });
            }
        }, new Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, Map<K, V> value) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : value.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> encoded = valueCodec.encodeStart(ops, entry.getValue());
                    if (key.isError()) return DataResult.error(() -> key.error().get().message());
                    if (encoded.isError()) return encoded;
                    out.put(key.getOrThrow(), encoded.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
        });
    }

    /**
     * Calls the supplier on every parse and encode; DataFixerUpper memoizes it so it runs once.
     */
    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        return of(new Parser<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return supplier.get().parse(ops, input); }
        }, new Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, A value) { return supplier.get().encodeStart(ops, value); }
        });
    }

    static <A> Codec<A> unit(A value) {
        return MapCodec.unit(value).codec();
    }

    /** Tries the first codec, then the second. */
    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return of(new Parser<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                DataResult<A> first = primary.parse(ops, input);
                return first.isSuccess() ? first : alternative.parse(ops, input).map(value -> (A) value);
            }
        }, new Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, A value) { return primary.encodeStart(ops, value); }
        });
    }

    default Codec<List<A>> listOf() { return list(this); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(value -> DataResult.success(to.apply(value)), value -> DataResult.success(from.apply(value)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, value -> DataResult.success(from.apply(value)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return of(new Parser<>() {
            @Override public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(value -> to.apply(value).map(result -> (S) result));
            }
        }, new Writer<>() {
            @Override public <T> DataResult<T> write(DynamicOps<T> ops, S value) {
                return from.apply(value).flatMap(result -> self.encodeStart(ops, (A) result));
            }
        });
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    /** A map with a type key, whose value picks the codec that reads the rest of the map. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return of(new Parser<>() {
            @Override public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    T typeValue = map.get(typeKey);
                    // DataFixerUpper reports a missing type key with different wording.
                    if (typeValue == null) return DataResult.error(() -> "Missing type field '" + typeKey + "' in " + input);
                    return self.parse(ops, typeValue).flatMap(kind -> codec.apply(kind).decode(ops, map).map(value -> (E) value));
                });
            }
        }, new Writer<>() {
            @Override @SuppressWarnings("unchecked")
            public <T> DataResult<T> write(DynamicOps<T> ops, E value) {
                A kind = type.apply(value);
                MapCodec<E> mapCodec = (MapCodec<E>) codec.apply(kind);
                Map<String, T> out = new LinkedHashMap<>();
                DataResult<T> typeValue = self.encodeStart(ops, kind);
                if (typeValue.isError()) return typeValue;
                out.put(typeKey, typeValue.getOrThrow());
                DataResult<Map<String, T>> fields = mapCodec.encode(value, ops, out);
                return fields.map(ops::createMap);
            }
        });
    }
}
