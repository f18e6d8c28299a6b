/*
 * Callback that receives the loader which produced a result, the result itself and an extra long
 * value.
 */
package com.tencent.reading.utils;

public interface ResultCallback<T> {
    void onResult(Loader loader, T result, long extra);
}
