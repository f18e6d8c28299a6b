/*
 * Caches provider results in a weak in-memory map. When flagged as file results, it also writes
 * their text form to the private preferences file gatherer_provider, keyed by provider id.
 * getResult reads only memory, and loadResult reads only preferences, so each returns a different
 * type. setContext must run before any persisted read or write.
 */
package com.tencent.gathererga.core.internal.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gathererga.core.internal.cache.CacheManager;
import com.tencent.gathererga.core.internal.cache.prefs.SharedPrefsCache;
import com.tencent.gathererga.core.internal.log.LogUtil2;

import java.util.WeakHashMap;

public class ProviderResultCacheImpl extends SharedPrefsCache implements ProviderResultCache {

    private SharedPreferences prefs;
    /**
     * Keys are boxed ids held weakly; ids outside the Integer cache range of -128 to 127 box to
     * fresh objects, so such entries can be cleared at any garbage collection.
     */
    private WeakHashMap<Integer, Object> memoryCache = new WeakHashMap<Integer, Object>();

    @Override
    protected SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public Object getResult(int providerId) {
        return memoryCache.get(providerId);
    }

    @Override
    public void putResult(int providerId, Object result, boolean isFile) {
        // A null result is logged and dropped, leaving memory and preferences unchanged.
        if (result == null) {
            LogUtil2.warn("ProviderResultCacheImpl save empty result, id = " + providerId);
            return;
        }
        memoryCache.put(providerId, result);
        if (isFile) {
            // The key is the decimal id, so id 42 maps to "42", and the stored value is
            // String.valueOf text.
            putValue("" + providerId, String.valueOf(result));
        }
    }

    @Override
    public void setContext(Context context) {
        prefs = context.getSharedPreferences("gatherer_provider", Context.MODE_PRIVATE);
    }

    @Override
    public Object loadResult(int providerId) {
        // Returns the stored text, not the original object, under the same decimal-id key.
        return getValue("" + providerId);
    }

    @Override
    protected String getAppKey() {
        return CacheManager.instance.appKey;
    }
}
