package com.tencent.reading.callback;

/**
 * Callback that hands back two results at once, such as the operation and its outcome.
 */
public interface ResultCallback<T1, T2> {

    void onResult(T1 t1, T2 t2);

}
