/*
 * Maps signatures to callbacks so each signature resolves to one stable object. The first
 * registration wins: a repeated signature returns the stored callback rather than the new one.
 * remove hands back what was stored. Empty signatures and null callbacks yield null.
 */
package com.tencent.mtt.account.multipro;

import android.text.TextUtils;

import com.tencent.mtt.ipc.AccountCallback;

import java.util.HashMap;
import java.util.Map;

public class CallbackCache {
    /**
     * Static, so every CallbackCache instance serializes on the same monitor.
     */
    private static final Object LOCK = new Object();

    /** Key为签名; value为回调 */
    private Map<String, AccountCallback> callbacks = new HashMap<String, AccountCallback>();

    /**
     * 注册Callback。返回正确的Callback。用来取消注册
     */
    public AccountCallback register(String signature, AccountCallback callback) {
        if (TextUtils.isEmpty(signature) || callback == null)
            return null;
        synchronized (LOCK) {
            if (callbacks.containsKey(signature))
                return callbacks.get(signature);
            callbacks.put(signature, callback);
            return callback;
        }
    }

    /**
     * 移除Callback
     * 
     * @return 正确的Callback
     */
    public AccountCallback remove(String signature) {
        if (TextUtils.isEmpty(signature))
            return null;
        synchronized (LOCK) {
            // A signature that was never registered, or was already removed, returns null.
            if (!callbacks.containsKey(signature))
                return null;
            AccountCallback callback = callbacks.get(signature);
            callbacks.remove(signature);
            return callback;
        }
    }
}
