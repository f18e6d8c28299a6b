/*
 * Process-wide singleton that takes views to watch for ad exposure and forwards them by url to a
 * ViewAbilityMonitor. It must be initialized with a Context first; until then, and whenever the
 * url is empty, events are dropped, though addExposure still records the view. Each watched view
 * is held through a SoftReference together with its listener. When the monitor reports an exposed
 * url through the private callback, every entry with a live view and listener is notified with
 * that url and then removed.
 */
package com.tencent.adtracking.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.adtracking.tracking.listener.ExposeListener;
import com.tencent.adtracking.tracking.callback.ResultCallback;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExposureTracker {
    private static ExposureTracker instance;
    private ViewAbilityMonitor monitor;
    /**
     * SoftReference does not override equals, so keys compare by identity and adding the same view
     * twice makes two entries.
     */
    public ConcurrentHashMap<SoftReference<View>, ExposeListener> exposedViews = new ConcurrentHashMap<SoftReference<View>, ExposeListener>();
    public volatile boolean enabled;
    private Context context;

    /**
     * Lazily created on first call; the null check is repeated under the class lock so concurrent
     * first calls create a single instance.
     */
    public static ExposureTracker getInstance() {
        if (instance == null) {
            synchronized (ExposureTracker.class) {
                if (instance == null) {
                    instance = new ExposureTracker();
                }
            }
        }

        return instance;
    }

    private void dispatchEvent(String event, String adurl, View view, int clickResult) {
        dispatchEvent(event, adurl, view, 0, clickResult);
    }

    private void dispatchEvent(String event, String adurl, View view, int pkgInstalled, int clickResult) {
        if (!enabled || monitor == null) {
            return;
        }

        if (TextUtils.isEmpty(adurl)) {
            return;
        }

        // onClick exposes the url with no view, onAdViewExpose watches the given view, and any
        // other event name is ignored.
        switch (event) {
            case "onClick":
                monitor.exposeUrl(adurl);
                break;
            case "onAdViewExpose":
                monitor.exposeView(adurl, view);
                break;
        }
    }

    /**
     * Only the first call with a non-null context takes effect; later calls return because enabled
     * is already set.
     */
    public void init(Context context) {
        if (context == null)
            return;
        if (enabled)
            return;
        this.enabled = true;
        // The application context is kept instead of the caller's, so an Activity passed here is
        // not retained.
        this.context = context.getApplicationContext();
        // The monitor reports exposures to the callback field below, which fans each one out to
        // exposedViews.
        this.monitor = new ViewAbilityMonitor(this.context, callback);
    }

    public void addExposure(final String adurl, final View view, ExposeListener exposeListener) {
        if (TextUtils.isEmpty(adurl) || view == null)
            return;

        try {
            SoftReference<View> viewSoftReference = new SoftReference<View>(view);
            // The entry is stored before dispatch so it is already present when the monitor's
            // callback fires.
            exposedViews.put(viewSoftReference, exposeListener);
            dispatchEvent("onAdViewExpose", adurl, view, 0);
        } catch (Exception e) {

            Log.e("TrackingUtil", "error :" + e.getMessage());

        }

    }

    /**
     * Tracks a list item's view for exposure under the item's id; once the view is exposed,
     * callback.onResult receives that id.
     */
    public void track(String id, View view, final ResultCallback callback) {
        // The id is passed as the url key, and callback must be non-null because the listener
        // calls it without a check.
        addExposure(id, view, new ExposeListener() {
            @Override
            public void onUrlExposed(String url) {
                callback.onResult(url);
            }
        });
    }

    /**
     * Invoked on a fresh thread per exposure, so it can run while addExposure inserts entries; the
     * ConcurrentHashMap allows iteration during those inserts.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(String adurl) {
            if (enabled) {
                try {
                    Log.e("检测回调" + exposedViews.size(), "检测回调 url " + adurl);
                    CopyOnWriteArrayList<SoftReference<View>> views = new CopyOnWriteArrayList<SoftReference<View>>();
                    // Entries whose view has been cleared or whose listener is null are skipped
                    // and stay in the map.
                    for (Map.Entry<SoftReference<View>, ExposeListener> entry : exposedViews.entrySet()) {
                        SoftReference<View> softView = entry.getKey();
                        if (softView == null) {
                            continue;
                        }
                        View view = softView.get();
                        if (view == null) {
                            continue;
                        }
                        ExposeListener listener = entry.getValue();
                        if (listener == null) {
                            continue;
                        }
                        listener.onUrlExposed(adurl);
                        views.add(softView);
                    }
                    // Notified entries are removed only after the iteration, so each one is
                    // dropped once its listener has run.
                    for (SoftReference<View> v : views) {
                        exposedViews.remove(v);
                    }
                    views.clear();
                } catch (Exception e) {
                    Log.e("tracking", "error : " + e.getMessage());
                }
            }
        }
    };
}
