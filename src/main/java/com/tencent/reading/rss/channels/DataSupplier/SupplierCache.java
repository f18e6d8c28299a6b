/*
 * Keeps suppliers that were started ahead of use, keyed by the source's server id, in one lazily
 * created shared instance. prefetch creates and starts a supplier only when none is held for that
 * id. take hands it over and removes it, so each prefetched supplier is given out once and a later
 * prefetch can start a fresh one.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 缓存预先启动的数据supplier
 */
public class SupplierCache {

    private Map<String, ChannelDataSupplier3<ChannelListResultWrapper>> cache;

    private SupplierCache() {
        cache = new HashMap<>(2);
    }

    public static SupplierCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized, and INSTANCE created, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final SupplierCache INSTANCE = new SupplierCache();
    }

    public void prefetch(PtsChannelSource ptsHomeAreaSource) {
        if (ptsHomeAreaSource == null) return;
        if (cache.containsKey(ptsHomeAreaSource.getServerId())) {
            return;
        }

        ChannelDataSupplier3<ChannelListResultWrapper> supplier = ControllerFactory.createSupplier2(ptsHomeAreaSource);
        // A null supplier from the factory is not stored, so a later prefetch for the same id
        // tries again.
        if (supplier != null) {
            supplier.start();
            cache.put(ptsHomeAreaSource.getServerId(), supplier);
        }
    }

    public ChannelDataSupplier3<ChannelListResultWrapper> take(PtsChannelSource ptsHomeAreaSource) {
        // Returns null when nothing was prefetched for this id; unlike prefetch, a null source is
        // dereferenced here.
        if (cache.containsKey(ptsHomeAreaSource.getServerId())) {
            return cache.remove(ptsHomeAreaSource.getServerId());
        }
        return null;
    }
}
