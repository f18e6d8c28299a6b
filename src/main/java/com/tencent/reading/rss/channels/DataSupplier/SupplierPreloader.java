/*
 * Keeps at most one preloaded supplier per context cache key, created through ControllerFactory
 * and already told to refresh. A channel screen can take it instead of building and refreshing a
 * new one. The lazy holder class yields a single instance, created on the first getInstance call.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.ControllerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 按频道缓存预加载的 Supplier
 */
public class SupplierPreloader {
    private Map<String, ChannelSupplier<ChannelListResultWrapper>> preloadedSuppliers = new HashMap<>(2);

    private SupplierPreloader() {
    }

    private static class SingletonHolder {
        public static final SupplierPreloader instance = new SupplierPreloader();
    }

    public static SupplierPreloader getInstance() {
        return SingletonHolder.instance;
    }

    public ChannelSupplier<ChannelListResultWrapper> takePreloaded(IPtsChannelContext context) {
        // Removal means each preloaded supplier is handed out once; a later call for the same key
        // returns null until preload runs again.
        if (preloadedSuppliers.containsKey(context.getCacheKey())) {
            LogUploader.logDebug("channel_list", "preloader get supplier from preloader " + context.getCacheKey());
            return preloadedSuppliers.remove(context.getCacheKey());
        }
        return null;
    }

    public void preload(IPtsChannelContext context) {
        if (context == null) {
            return;
        }
        // A key already present is not preloaded again, so an unclaimed supplier is never
        // replaced.
        if (preloadedSuppliers.containsKey(context.getCacheKey())) {
            return;
        }
        ChannelSupplier<ChannelListResultWrapper> supplier = ControllerFactory.createSupplier(context);
        // The supplier is stored only after refreshNow. A null from the factory stores nothing.
        if (supplier != null) {
            supplier.refreshNow();
            preloadedSuppliers.put(context.getCacheKey(), supplier);
            LogUploader.logDebug("channel_list", "preload supplier " + context.getCacheKey());
        }
    }
}
