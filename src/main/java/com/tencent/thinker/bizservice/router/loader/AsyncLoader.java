/*
 * Contract for loading T in the background: load reports through LoadCallback, and receives a
 * tracker, an extra map and string params.
 */
package com.tencent.thinker.bizservice.router.loader;

import com.tencent.reading.boss.tracking.EventTracker;

import java.util.HashMap;

/**
 * 异步加载数据
 */
public interface AsyncLoader<T> {

    /**
     * 执行异步加载数据
     *
     * @param cb 加载过程回调
     */
    void load(LoadCallback<T> cb, EventTracker report, HashMap<String, String> extra, String... params);

    /**
     * 加载过程回调
     */
    public interface LoadCallback<T> {

        void onStart();

        void onError(int errCode, String errMsg);

        void onResult(T result);
    }

}
