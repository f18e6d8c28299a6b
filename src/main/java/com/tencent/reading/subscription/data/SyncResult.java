/*
 * Immutable pairing of a sync result code with the payload it describes; both fields are set once
 * in the constructor.
 */
package com.tencent.reading.subscription.data;

/**
 * 用于反应{@link #payload}的同步结果
 *
 * @param <T> 参与同步的对象类型
 */
public class SyncResult<T> {

    public final int resultCode;
    public final T payload;

    public SyncResult(int resultCode, T payload) {
        this.resultCode = resultCode;
        this.payload = payload;
    }

    @interface Type {}
}
