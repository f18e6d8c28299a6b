package com.tencent.reading.utils;

/**
 * Receives the result of a load or download.
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
