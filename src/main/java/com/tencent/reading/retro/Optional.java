/*
 * Represents a value that may be absent: of sends null to one shared empty instance and anything
 * else to Some, and callers then test, transform or unwrap the result through the abstract
 * operations that each subclass implements.
 */
package com.tencent.reading.retro;

import java.io.Serializable;

/**
 * 控制是否存在值
 *
 */
public abstract class Optional<T> implements Serializable {

    /**
     * One empty instance serves every element type; empty() hands it out through an unchecked cast
     * to the requested type.
     */
    private static final Empty<?> EMPTY = new Empty<>();

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> of(T instance) {
        return instance == null ? empty() : new Some<>(instance);
    }

    public abstract void doIfPresent(OptionalConsumer<T> consumer);

    public abstract Optional<T> filter(OptionalPredicate<? super T> predicate);

    public abstract <S> Optional<S> flatMap(OptionalFunction<? super T, Optional<S>> mapper);

    public abstract T get();

    public abstract boolean isPresent();

    public abstract <S> Optional<S> map(OptionalFunction<? super T, S> mapper);

    public abstract T orElse(T defaultValue);

    public abstract T orElseGet(OptionalSupplier<T> producer);

    public abstract <X extends Throwable> T orElseThrow(OptionalSupplier<X> failureSupplier) throws X;
}
