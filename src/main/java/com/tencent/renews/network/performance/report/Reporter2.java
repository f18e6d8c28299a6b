package com.tencent.renews.network.performance.report;

/**
 * Takes one performance record and reports it if its rules allow.
 */
public interface Reporter2<T> {
    void consume(T item);
}
