/*
 * Caches one pre-inflated View per string key for process-wide reuse. preloadView inflates the
 * layout for a known key inside a Runnable posted through AsyncHandler.post2 and stores it in a
 * shared ConcurrentHashMap. obtainView reads that map from the caller's thread and returns null
 * until the posted Runnable has stored the view.
 */
package com.tencent.vas.adsdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.vas.adsdk.AdResources;
import com.tencent.vas.adsdk.util.executor.AsyncHandler;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadWidgetCache {

    /**
     * The JVM initialises this holder class once, on the first call to getInstance, so exactly one
     * cache exists even if several threads make that first call together.
     */
    private static final class SingletonHolder {
        private static final DownloadWidgetCache instance = new DownloadWidgetCache();
    }

    public static DownloadWidgetCache getInstance() {
        return SingletonHolder.instance;
    }

    private ConcurrentHashMap<String, View> views = new ConcurrentHashMap<>();

    public void preloadView(final String k, final Context context) {
        AsyncHandler.post2(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Skips inflation when the key already has a view, so repeated
                            // preloads keep the first instance.
                            if (views != null && views.get(k) == null) {
                                View view = null;
                                switch (k) {
                                    case "download_button":
                                        // Inflating with a null root and attachToRoot false yields
                                        // a View with no parent and no layout params taken from a
                                        // container.
                                        view = LayoutInflater.from(context)
                                                .inflate(AdResources.LayoutIds.download_widget, null, false);
                                        break;
                                    case "download_button_new":
                                        view = LayoutInflater.from(context)
                                                .inflate(AdResources.LayoutIds.download_widget_new, null, false);
                                        break;
                                }
                                // For any key other than the two cases, view stays null, and
                                // ConcurrentHashMap.put throws NullPointerException on a null
                                // value; the empty catch swallows it, so nothing is stored for
                                // that key.
                                views.put(k, view);
                            }
                        } catch (Exception e) {}
                    }
                }
        );
    }

    private void removeFromParent(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }
    }

    /**
     * The entry stays in the map, so every call returns the same View; a second call detaches it
     * from wherever the first caller added it.
     */
    public View obtainView(String k) {
        View v = null;
        if (views != null && views.get(k) != null) {
            v = views.get(k);
            removeFromParent(v);
        }
        return v;
    }

}
