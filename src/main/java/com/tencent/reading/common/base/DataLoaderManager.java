/*
 * Holds a private LRU cache of string-keyed DataHolder entries, capped at five by the constructor,
 * with the single instance produced through SingletonHolder's create hook. DataHolder wraps one
 * value together with a local/net type flag and a timestamp of its last assignment.
 */
package com.tencent.reading.common.base;

import androidx.collection.LruCache;

import com.tencent.lib.skin.util.SingletonHolder;

import java.io.Serializable;

public class DataLoaderManager {
    private static final SingletonHolder<DataLoaderManager> instanceHolder = new SingletonHolder<DataLoaderManager>() {
        @Override
        protected DataLoaderManager create() {
            return new DataLoaderManager();
        }
    };
    private LruCache<String, DataHolder> cache;

    public static class DataHolder<T> implements Serializable {
        public static final int TYPE_LOCAL = 0;
        public static final int TYPE_NET = 1;
        private static final long serialVersionUID = -6840997679695986187L;
        private T object;
        /**
         * Defaults to TYPE_NET (1); nothing shown here changes it.
         */
        private int mType = 1;
        public long cachedAt;

        public T getObject() {
            return object;
        }

        public void setObject(T object) {
            this.object = object;
            // Restamps cachedAt on every assignment, so it always reflects the latest setObject
            // call.
            cachedAt = System.currentTimeMillis();
        }
    }

    private DataLoaderManager() {
        cache = new LruCache<>(5);
    }

}
