/*
 * Looks up a typed object by key in the object store held by NetworkManager, returning null when
 * no store is registered.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.provider.ObjectStore;

public class ObjectStoreUtil {

    /**
     * 获取对象
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        ObjectStore store = NetworkManager.getObjectStore();
        if (store != null) {
            return store.getObject(key, clazz);
        }
        return null;
    }
}
