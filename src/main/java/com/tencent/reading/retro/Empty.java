/*
 * The absent Optional. isPresent is false and doIfPresent does nothing. filter returns this
 * instance, while map and flatMap return Optional.empty() without calling their function.
 */
package com.tencent.reading.retro;

/**
 * The absent case of Optional: Optional.empty() hands out one shared instance. Every fallback
 * method answers with its argument.
 */
final class Empty<T> extends Optional<T> {

    Empty() {
    }

    @Override
    public void doIfPresent(OptionalConsumer<T> consumer) {
    }

    @Override
    public Optional<T> filter(OptionalPredicate<? super T> predicate) {
        return this;
    }

    @Override
    public <S> Optional<S> flatMap(OptionalFunction<? super T, Optional<S>> mapper) {
        return Optional.empty();
    }

    @Override
    public T get() {
        // Callers must check isPresent first, or use orElse, orElseGet or orElseThrow instead.
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public <S> Optional<S> map(OptionalFunction<? super T, S> mapper) {
        return Optional.empty();
    }

    @Override
    public T orElse(T defaultValue) {
        return defaultValue;
    }

    @Override
    public T orElseGet(OptionalSupplier<T> producer) {
        // The producer runs only here, so a costly default is computed only when the value is
        // absent.
        return producer.get();
    }

    @Override
    public <X extends Throwable> T orElseThrow(OptionalSupplier<X> failureSupplier) throws X {
        // The supplier builds the throwable, and it is thrown here instead of a value being
        // returned.
        throw failureSupplier.get();
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
