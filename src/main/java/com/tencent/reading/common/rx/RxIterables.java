/*
 * Flowable counterpart of RxObservables.fromIterable: copies the iterable at call time through
 * ListCollector, dropping nulls unless defaultFunction supplies a non-null replacement, and gives
 * an empty Flowable for a null source.
 */
package com.tencent.reading.common.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

public class RxIterables {

    public static <T> Flowable<T> fromIterable(Function<Integer, T> defaultFunction, Iterable<T> source) {
        Iterator<T> iterator = source == null ? null : source.iterator();
        if (iterator == null) return Flowable.empty();

        List<T> result = RxObservables.ListCollector.collectNonNull(defaultFunction, iterator);
        return Flowable.fromIterable(result);
    }

    public static <T> Flowable<T> fromIterable(Iterable<T> source) {
        return RxIterables.fromIterable(null, source);
    }
}
