/*
 * Callback receiving a result code and value on success or failure.
 */
package com.tencent.thinker.bootloader.init;

public interface ResultCallback<T> {
    void onSuccess(int resultCode, T result);

    void onFailure(int resultCode, T result);
}
