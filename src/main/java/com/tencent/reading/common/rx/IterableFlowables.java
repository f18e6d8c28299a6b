/*
 * Turns a possibly null Iterable into a Flowable: a null iterable gives an empty Flowable,
 * otherwise its iterator and an optional Function, which may be null, go to
 * RxObservables.ListCollector.collectNonNull and the collection it returns is emitted.
 */
package com.tencent.reading.common.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Iterator;

public class IterableFlowables {
    public static <T> Flowable<T> fromIterable(Iterable<T> iterable) {
        return fromIterable(null, iterable);
    }

    public static <T> Flowable<T> fromIterable(Function<Integer, T> function, Iterable<T> iterable) {
        Iterator<T> it = iterable == null ? null : iterable.iterator();
        return it == null ? Flowable.<T>empty() : Flowable.fromIterable(RxObservables.ListCollector.collectNonNull(function, it));
    }
}
