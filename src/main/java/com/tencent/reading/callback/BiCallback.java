/*
 * Declares a callback that receives two typed values at once when an operation completes.
 */
package com.tencent.reading.callback;

public interface BiCallback<T1, T2> {

    void onComplete(T1 t1, T2 t2);

}
