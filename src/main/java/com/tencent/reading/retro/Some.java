/*
 * Carries a present value for Optional: every query answers as present, the transforms apply their
 * function to the stored value, and the fallback methods ignore their argument and return that
 * value.
 */
package com.tencent.reading.retro;

final class Some<T> extends Optional<T> {

    private final T value;

    /**
     * Package-private, so code outside the package reaches it only through Optional.of, which
     * turns null into empty instead.
     */
    Some(T value) {
        this.value = value;
    }

    @Override
    public void doIfPresent(OptionalConsumer<T> consumer) {
        consumer.accept(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        Some<?> some = (Some<?>) obj;
        // Two Some objects are equal when their values are equal; two null values also count as
        // equal.
        return value != null ? value.equals(some.value) : some.value == null;
    }

    @Override
    public Optional<T> filter(OptionalPredicate<? super T> predicate) {
        return predicate.test(value) ? this : Optional.<T>empty();
    }

    @Override
    public <S> Optional<S> flatMap(OptionalFunction<? super T, Optional<S>> mapper) {
        return mapper.apply(value);
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public <S> Optional<S> map(OptionalFunction<? super T, S> mapper) {
        // Wrapping with Optional.of means a mapper that returns null yields empty, while flatMap
        // returns the mapper's Optional unchanged.
        return Optional.of(mapper.apply(value));
    }

    @Override
    public T orElse(T defaultValue) {
        return value;
    }

    @Override
    public T orElseGet(OptionalSupplier<T> producer) {
        return value;
    }

    /**
     * The supplier is never called, so no exception is built or thrown here.
     */
    @Override
    public <X extends Throwable> T orElseThrow(OptionalSupplier<X> failureSupplier) throws X {
        return value;
    }

    @Override
    public String toString() {
        return "Some {value=" + value + "}";
    }
}
