// Stand-in for outside code: the device-info gatherer SDK's settings, as its config builder fills them and
// its cache area reads them; the cache area's provider results go to a ProviderResultCacheImpl.
package com.tencent.gathererga.core.internal;

import android.content.Context;

import com.tencent.gathererga.core.Callback;
import com.tencent.gathererga.core.Monitor;
import com.tencent.gathererga.core.internal.cache.KeyComposer;
import com.tencent.gathererga.core.internal.cache.store.ProviderResultCache;
import com.tencent.gathererga.core.internal.cache.store.ProviderResultCacheImpl;
import com.tencent.gathererga.core.internal.data.cache.ResultCache;

import java.util.concurrent.ConcurrentHashMap;

public class CacheConfig {
    public Context context;
    public int scene;
    public String appId;
    public String appKey;
    public String prefix;
    public String logTag;
    public KeyComposer store;
    public ConcurrentHashMap<Integer, Object> extras;
    public ConcurrentHashMap<Integer, Boolean> flags;
    public boolean debug;
    public Callback callback;
    public ResultCache cache;
    public Monitor monitor;

    public ProviderResultCache createResultCache() {
        return new ProviderResultCacheImpl();
    }
}
