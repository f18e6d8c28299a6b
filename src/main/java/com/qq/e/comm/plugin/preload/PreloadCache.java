/*
 * Caches preload JSON payloads for the whole process; network requests fill the cache
 * asynchronously and callers read it by key. requestPreload tracks a start event and submits a
 * plain request. On a 200 response whose body has code 0 and a valid "data" object, it stores that
 * object's string under the caller's key in the singleton's LruCache. A reader that calls getCache
 * before the fetch completes gets null.
 */
package com.qq.e.comm.plugin.preload;

import android.text.TextUtils;
import android.util.LruCache;

import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.plugin.util.JsonUtils;
import com.qq.e.comm.plugin.stat.StatTracer;

import org.json.JSONObject;

public class PreloadCache {
    private volatile boolean enabled;
    private static volatile PreloadCache instance;
    /**
     * Holds at most 20 entries, because LruCache counts each entry as size 1 by default; adding a
     * 21st key evicts the least recently used one.
     */
    private volatile LruCache<String, String> cache;

    private PreloadCache() {
        this.enabled = false;
        if (cache == null) {
            cache = new LruCache<String, String>(20);
        }
    }

    public static PreloadCache getInstance() {
        // Double-checked locking: the lock lets only one thread construct the instance, and the
        // volatile field makes the unlocked check see it fully built.
        if (instance == null) {
            synchronized (PreloadCache.class) {
                if (instance == null) {
                    instance = new PreloadCache();
                }
            }
        }
        return instance;
    }

    private void reportEvent(int eventId, int code, String url) {
        JSONObject data = new JSONObject();
        try {
            data.putOpt("code", code);
            data.putOpt("url", url);
            StatTracer.trackEvent(eventId, null, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the preload data from the given url and caches its "data" object under the given key.
     */
    public void requestPreload(final String key, final String url) {
        PlainRequest req = new PlainRequest(url, 1, null);
        NetworkCallBack callBack = new NetworkCallBack() {
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                // Reports -10 as the code when the request failed before any HTTP status was
                // received.
                reportEvent(260003, -10, url);
            }

            @Override
            public void onResponse(Request request, Response response) {
                int httpCode = response.getStatusCode();
                if (httpCode == 200) {
                    try {
                        String content = response.getStringContent();
                        JSONObject json = new JSONObject(content);
                        int code = json.optInt("code");
                        JSONObject dataObj = json.optJSONObject("data");
                        // The result event is sent before the code check, so nonzero codes are
                        // reported too; a body that is not JSON throws in the constructor, and
                        // then nothing is reported or cached.
                        reportEvent(260002, code, url);
                        if (code == 0 && JsonUtils.isValid(dataObj)) {
                            PreloadCache.getInstance().putCache(key, dataObj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    reportEvent(260003, httpCode, url);
                }
            }
        };
        StatTracer.trackEvent(260001, null, null);
        NetworkClientImpl.getInstance().submit(req, 2, callBack);
    }

    private void putCache(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && cache != null) {
            cache.put(key, value);
        }
    }

    public String getCache(String key) {
        // Returns null for an empty key, an empty cache, or a key never stored or already evicted.
        if (!TextUtils.isEmpty(key) && cache != null && cache.size() != 0) {
            String value = cache.get(key);
            return value;
        }
        return null;
    }
}
