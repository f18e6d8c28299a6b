/*
 * Process-wide pool of ProxyHolder instances, kept per PageType. obtain reuses the oldest idle
 * holder for a type or creates one on the application context, then binds its proxy when the
 * caller is an Activity. recycle unbinds the proxy and keeps the holder only while that type has
 * fewer than two idle holders. Both methods return early when isEnabled is false, so obtain then
 * yields null. Map access goes through the pools lock.
 */
package com.tencent.reading.module.comment.viewpool;

import android.app.Activity;
import android.content.Context;

import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity代理的管理池
 *
 */
public class ProxyPoolManager {

    private static final class SingletonHolder {
        public static final ProxyPoolManager INSTANCE = new ProxyPoolManager();
    }

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    private HashMap<PageType, List<ProxyHolder>> pools = new HashMap<>();

    private ProxyPoolManager() {
    }

    private ProxyHolder createHolder() {
        ProxyActivity proxyActivity = new ProxyActivity(AppGlobals.getApplication());
        ProxyHolder holder = new ProxyHolder();
        holder.proxy = proxyActivity;
        return holder;
    }

    public static ProxyPoolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Not synchronized itself; it is only called inside the pools lock.
     */
    private List<ProxyHolder> getPoolList(PageType type) {
        List<ProxyHolder> list = pools.get(type);
        if (list == null) {
            list = new ArrayList<>();
            pools.put(type, list);
        }
        return list;
    }

    public ProxyHolder obtain(PageType type, Context hostActivity) {
        if (!isEnabled()) {
            return null;
        }

        synchronized (pools) {
            List<ProxyHolder> list = getPoolList(type);
            ProxyHolder holder;
            if (list.size() > 0) {
                holder = list.remove(0);
            } else {
                holder = createHolder();
            }

            // A context that is not an Activity leaves the proxy unbound, so its forwarding
            // methods return null or do nothing.
            if (hostActivity instanceof Activity) {
                holder.proxy.bindActivity((Activity) hostActivity);
            }
            return holder;
        }
    }

    public void recycle(PageType type, ProxyHolder holder) {
        if (!isEnabled()) {
            return;
        }

        synchronized (pools) {
            if (holder != null) {
                // Unbinding happens before the size check, so a holder that is then dropped still
                // releases its host and its receivers.
                holder.proxy.unbindActivity();
                List<ProxyHolder> list = getPoolList(type);
                if (list.size() >= 2) {
                    return;
                }

                if (!list.contains(holder)) {
                    list.add(holder);
                }
            }
        }
    }
}
