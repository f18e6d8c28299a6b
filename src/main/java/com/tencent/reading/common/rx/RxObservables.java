/*
 * Builds Observables from inputs that may be null. Null iterables and null values both give an
 * empty Observable. ListCollector copies an iterable at call time, before any subscription,
 * skipping or replacing null elements.
 */
package com.tencent.reading.common.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RxObservables {

    public static <T> Observable<T> fromIterable(Function<Integer, T> defaultFunction, Iterable<T> source) {
        Iterator<T> iterator = source == null ? null : source.iterator();
        if (iterator == null) return Observable.empty();

        List<T> result = ListCollector.collectNonNull(defaultFunction, iterator);
        return Observable.fromIterable(result);
    }

    public static <T> Observable<T> fromIterable(Iterable<T> source) {
        return RxObservables.fromIterable(null, source);
    }

    public static <T> Observable<T> justOrEmpty(T value) {
        return value == null ? Observable.empty() : Observable.just(value);
    }

    static final class ListCollector {
        /**
         * Walks the iterator once, and index counts every element, nulls included, so for [a,
         * null, c] the function receives 1. The element is dropped when the function is missing,
         * returns null or throws.
         */
        static <T> List<T> collectNonNull(Function<Integer, T> defaultFunction, Iterator<T> source) {
            List<T> result = new ArrayList<>();
            int index = 0;
            while (source.hasNext()) {
                T value = source.next();
                T replace = value;
                if (value == null) {
                    // 生成默认替代值
                    if (defaultFunction != null) {
                        try {
                            replace = defaultFunction.apply(index);
                        } catch (Exception e) {
                        }
                    }
                }
                if (replace != null) {
                    result.add(replace);
                }
                index += 1;
            }
            return result;
        }
    }
}
