/*
 * Contract for loading data of type T: fetch receives a timer, params and path segments, and
 * reports start, success or failure through Callback.
 */
package com.tencent.thinker.bizservice.router.async;

import com.tencent.reading.boss.timing.EventTimer;

import java.util.HashMap;

/**
 * 预取数据
 */
public interface Fetcher<T> {

    /**
     * 拉取操作
     */
    void fetch(Callback<T> callback, EventTimer timer, HashMap<String, String> params, String... pathSegments);

    interface Callback<T> {

        void onStart();

        void onSuccess(T t);

        void onFailure(int statusCode, String message);
    }
}
