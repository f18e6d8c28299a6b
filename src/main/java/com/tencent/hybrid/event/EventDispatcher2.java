/*
 * Keeps a registry of web views keyed by their web id and broadcasts a named event from one of
 * them to the others. register and unregister add and remove entries, and getDispatcher looks one
 * up. dispatchEvent walks every entry and skips the sender, views whose reference was cleared,
 * views not hosted in a live Activity, views with no URL, and views whose host fails the optional
 * domain whitelist. The registry holds only weak references, so registering a web view does not
 * keep it alive.
 */
package com.tencent.hybrid.event;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.hybrid.Hybrid;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.proxy.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class EventDispatcher2 {
    /**
     * Concurrent map, so registration and dispatch may run on different threads, and iteration
     * during dispatch does not fail on concurrent changes. A second register with the same web id
     * replaces the earlier entry.
     */
    private ConcurrentHashMap<String, WeakReference<HybridWebView>> dispatchers = new ConcurrentHashMap<>();

    /**
     * Returns null for an empty key, an unknown key, or a view that has already been collected.
     */
    public HybridWebView getDispatcher(String key) {
        if (!TextUtils.isEmpty(key)) {
            WeakReference<HybridWebView> dis = this.dispatchers.get(key);
            if (dis != null) {
                return dis.get();
            }
        }
        return null;
    }

    public void register(HybridWebView dispatcher) {
        if (dispatcher != null) {
            this.dispatchers.put(dispatcher.getWebId(), new WeakReference<>(dispatcher));
        }
    }

    public void dispatchEvent(String key, String eventName, JSONObject eventParameter, JSONObject middleInfo, List<String> whitelist) {
        Logger proxyLogger = Hybrid.getProxyLoader();
        proxyLogger.info("EventDispatcher", "dispatchEvent, id=" + key + " , event=" + eventName);
        if (this.dispatchers != null && this.dispatchers.size() > 0) {
            proxyLogger.info("EventDispatcher", "dispatchEvent, dispatcher count=" + this.dispatchers.size());
            // Cleared references are only logged here and stay in the map; only unregister removes
            // entries.
            for (WeakReference<HybridWebView> dis : this.dispatchers.values()) {
                if (dis == null || dis.get() == null) {
                    proxyLogger.warn("EventDispatcher", "dispatch wrong, webView is recycle");
                } else {
                    HybridWebView webView = dis.get();
                    // The sender is recognised by web id, so any view whose id equals key never
                    // receives its own event.
                    if (!TextUtils.equals(key, webView.getWebId())) {
                        Activity act = null;
                        if (webView.getRealContext() instanceof Activity) {
                            act = (Activity) webView.getRealContext();
                        }
                        // Views whose context is not an Activity, or whose Activity is finishing,
                        // are skipped without a log line.
                        if (act != null && !act.isFinishing()) {
                            if (webView.getUrl() != null) {
                                if (!inWhitelist(webView.getUrl(), whitelist)) {
                                    proxyLogger.warn("EventDispatcher", "skip dispatch, page not in whitelist");
                                    continue;
                                }
                                proxyLogger.info("EventDispatcher", "real dispatchEvent, id=" + key + " , event=" + eventName);
                                webView.fireEvent(eventName, eventParameter, middleInfo);
                            } else {
                                proxyLogger.warn("EventDispatcher", "avoid dispatch empty page event");
                            }
                        }
                    } else {
                        proxyLogger.warn("EventDispatcher", "avoid dispatch self event");
                    }
                }
            }
        }
    }

    /**
     * A null or empty whitelist admits every URL. Otherwise the host must equal a listed domain or
     * end with "." plus it, ignoring case. With "example.com", "m.example.com" passes and
     * "badexample.com" fails, and a URL without a host such as "about:blank" fails.
     */
    private static boolean inWhitelist(String url, List<String> whitelist) {
        if (whitelist == null || whitelist.isEmpty()) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : whitelist) {
            if (domain != null && (host.equals(domain.toLowerCase()) || host.endsWith("." + domain.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removal is by web id, so if a later view registered under the same id, that later entry is
     * the one removed.
     */
    public void unregister(HybridWebView webView) {
        if (webView != null) {
            this.dispatchers.remove(webView.getWebId());
        }
    }
}
