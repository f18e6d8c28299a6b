/*
 * Immutable pair of an int code and a payload; the sync manager emits code 1 with the
 * FocusChangeEvent.
 */
package com.tencent.reading.subscription.data;

/**
 * 同步结果
 */

public class SyncResult2<T> {
    private final int code;

    private final T data;

    public SyncResult2(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
