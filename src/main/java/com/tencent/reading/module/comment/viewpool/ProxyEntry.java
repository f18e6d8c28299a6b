/*
 * Pairs one ProxyActivity with a set of ViewTypeProvider views that can be parked and later taken
 * back by ViewType. addView ignores null and duplicates. takeView removes and returns the first
 * view whose type matches, or null if none does. Both lock on the view list.
 */
package com.tencent.reading.module.comment.viewpool;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 承载Proxy以及一组view
 *
 */
public class ProxyEntry {

    private final List<ViewTypeProvider> views = new ArrayList<>();

    private ProxyActivity proxyActivity;

    public void addView(ViewTypeProvider v) {
        if (v == null) {
            return;
        }

        synchronized (views) {
            if (!views.contains(v)) {
                views.add(v);
            }
        }
    }

    /**取出并移除一个指定类型的view*/
    public ViewTypeProvider takeView(ViewType type) {

        synchronized (views) {
            for (int i = 0; i < views.size(); i++) {
                ViewTypeProvider v = views.get(i);
                if (v == null) {
                    continue;
                }

                if (v.getViewType() == type) {
                    // Returning straight after the remove keeps the loop index from skipping an
                    // element.
                    return views.remove(i);
                }
            }
        }

        return null;
    }

    public ProxyActivity getProxyActivity() {
        return proxyActivity;
    }

    public void setProxyActivity(ProxyActivity proxyActivity) {
        this.proxyActivity = proxyActivity;
    }
}
