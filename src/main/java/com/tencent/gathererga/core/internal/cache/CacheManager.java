/*
 * Holds one shared cache hub for the whole process. init keeps the app context weakly and stores
 * the app key. It also builds the result cache from the config and binds CloudConfig to
 * CloudConfigImpl. Objects later resolved through get are then handed that context by inject.
 */
package com.tencent.gathererga.core.internal.cache;

import android.content.Context;

import com.tencent.gathererga.core.internal.CacheBase;
import com.tencent.gathererga.core.internal.CacheConfig;
import com.tencent.gathererga.core.internal.ContextInitializer;
import com.tencent.gathererga.core.internal.cache.store.CloudConfig;
import com.tencent.gathererga.core.internal.cache.store.CloudConfigImpl;
import com.tencent.gathererga.core.internal.cache.store.ProviderResultCache;
import com.tencent.gathererga.core.internal.log.LogUtil2;

import java.lang.ref.WeakReference;

/**
 * Entry point of the collector's cache area.
 */
public class CacheManager extends CacheBase {

    public static final CacheManager instance = new CacheManager();

    public String appKey;

    private WeakReference<Context> contextRef;
    public ProviderResultCache resultCache;

    /**
     * CloudConfig is bound only inside init, so resolving it depends on init having run first.
     */
    public static <T> T get(Class<T> clz) {
        return instance.resolve(clz);
    }

    public static <T> void register(Class<T> clz, Class<?> impl) {
        instance.bind(clz, impl);
    }

    @Override
    protected Object inject(Class<?> impl, Object object) {
        // The context is held weakly and may already be gone; null then stands for an object that
        // could not be given a context.
        if ((contextRef == null) || (contextRef.get() == null)) {
            return null;
        }
        ((ContextInitializer) object).setContext(contextRef.get());
        return object;
    }

    public void init(CacheConfig config) {
        contextRef = new WeakReference<Context>(config.context);
        appKey = config.appKey;
        LogUtil2.init(config.logTag);

        resultCache = config.createResultCache();
        // The result cache receives the context directly from the config, not through inject.
        resultCache.setContext(config.context);

        register(CloudConfig.class, CloudConfigImpl.class);
    }
}
