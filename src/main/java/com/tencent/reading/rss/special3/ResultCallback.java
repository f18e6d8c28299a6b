/*
 * A one-method callback that hands over a single result of type T.
 */
package com.tencent.reading.rss.special3;

public interface ResultCallback<T> {
    void onResult(T t);
}
