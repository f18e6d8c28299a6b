/*
 * Pairs a pooled ProxyActivity with a small cache of ViewTypeProvider objects. takeByType removes
 * and returns the first entry whose ViewType is the identical reference, and recycle adds an entry
 * back unless it is already present. Both work under a lock on the list.
 */
package com.tencent.reading.module.comment.viewpool;

import java.util.ArrayList;
import java.util.List;

public class ProxyHolder {

    public ProxyActivity proxy;

    private final List<ViewTypeProvider> cache = new ArrayList<>();

    public ViewTypeProvider takeByType(ViewType viewType) {
        synchronized (cache) {
            for (int i = 0; i < cache.size(); i++) {
                ViewTypeProvider provider = cache.get(i);
                if (provider != null && provider.getViewType() == viewType) {
                    return cache.remove(i);
                }
            }
        }
        return null;
    }

    public void recycle(ViewTypeProvider holder) {
        if (holder == null) {
            return;
        }

        synchronized (cache) {
            if (!cache.contains(holder)) {
                cache.add(holder);
            }
        }
    }
}
