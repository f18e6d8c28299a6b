package com.tencent.mtt.hippy.adapter.storage;

import com.tencent.mtt.hippy.common.HippyArray;

import java.util.List;

/**
 * Stand-in for the Hippy engine's key-value storage contract (the engine is not served): pages
 * read their stored values by keys, and the answer comes back through a callback.
 */
public interface HippyStorageAdapter {

    interface Callback<T> {
        void onSuccess(T result);

        void onError(String message);
    }

    void multiGet(HippyArray keys, Callback<List<HippyStorageKeyValue>> callback);

    void multiSet(List<HippyStorageKeyValue> keyValues, Callback<Void> callback);

    void multiRemove(HippyArray keys, Callback<Void> callback);
}
