/*
 * Keeps up to two reusable ProxyEntry objects per PageType so pages can borrow a ProxyActivity
 * instead of building one each time. acquire takes the oldest pooled entry, or builds a new one on
 * the application context, then binds it to the caller's Activity. release unbinds the entry and
 * puts it back in its page's list. Both methods go through the single shared instance, lock on the
 * pool map, and do nothing while the pool is disabled.
 */
package com.tencent.reading.module.comment.viewpool;

import android.app.Activity;
import android.content.Context;

import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProxyActivityPool {

    private static boolean enabled = false;

    private ProxyActivityPool() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static ProxyActivityPool getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * The instance is built when getInstance first loads this holder class.
     */
    private static final class SingletonHolder {
        private static final ProxyActivityPool instance = new ProxyActivityPool();
    }

    private HashMap<PageType, List<ProxyEntry>> pagePools = new HashMap<>();

    //获取page对应的临时缓存pool
    private List<ProxyEntry> getPageList(PageType type) {
        // Called only while pagePools is locked. The first request for a type creates and stores
        // an empty list for it.
        List<ProxyEntry> pool = pagePools.get(type);
        if (pool == null) {
            pool = new ArrayList<>();
            pagePools.put(type, pool);
        }
        return pool;
    }


    /**
     * 找到一个 proxy
     */
    public ProxyEntry acquire(PageType type, Context context) {
        if (!isEnabled()) {
            return null;
        }
        synchronized (pagePools) {
            ProxyEntry entry = null;
            List<ProxyEntry> pool = getPageList(type);
            int size = pool.size();
            if (size > 0) {
                entry = pool.remove(0);
            } else {
                entry = createProxy();
            }
            // A non-Activity context, such as the application, leaves the entry unbound.
            if (context instanceof Activity) {
                entry.getProxyActivity().bindActivity((Activity) context);
            }
            return entry;
        }

    }


    /**
     * 回收一个proxy
     */
    public void release(PageType type, ProxyEntry entry) {
        if (!isEnabled()) {
            return;
        }
        synchronized (pagePools) {
            if (entry == null) {
                return;
            }

            //重置
            entry.getProxyActivity().unbindActivity();

            //放到pool里面
            List<ProxyEntry> pool = getPageList(type);

            // Caps each page type at two pooled entries. An extra entry is still unbound above,
            // but it is then dropped rather than pooled.
            if (pool.size() >= 2) {
                return;
            }

            if (pool.contains(entry)) {
                return;
            }

            pool.add(entry);
        }

    }


    private ProxyEntry createProxy() {
        ProxyActivity activity = new ProxyActivity(AppGlobals.getApplication());
        ProxyEntry entry = new ProxyEntry();
        entry.setProxyActivity(activity);
        return entry;
    }
}
