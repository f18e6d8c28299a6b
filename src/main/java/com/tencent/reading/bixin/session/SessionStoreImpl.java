/*
 * Holds session values in a concurrent map keyed by string and remembers a session key and its
 * creation time.
 */
package com.tencent.reading.bixin.session;

import android.text.TextUtils;

import com.tencent.reading.utils.MobileUtil;

import java.util.concurrent.ConcurrentHashMap;

public class SessionStoreImpl implements SessionStore {

    private String key;
    private long createdAt;
    private ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();

    public SessionStoreImpl(String key) {
        // In non-debuggable builds, an empty or null key is replaced with "default".
        if (TextUtils.isEmpty(key)) {
            if (MobileUtil.isDebuggable()) {
                new NullPointerException("SvSessionImpl key can not be null");
            } else {
                key = "default";
            }
        }
        createdAt = System.currentTimeMillis();
        this.key = key;
    }

    @Override
    public Object get(String key) {
        // `ConcurrentHashMap` throws `NullPointerException` for a null lookup key.
        return entries.get(key);
    }

    @Override
    public void put(String key, Object object) {
        // `ConcurrentHashMap` rejects null keys and null values with `NullPointerException`, so
        // callers cannot store null.
        entries.put(key, object);
    }
}
