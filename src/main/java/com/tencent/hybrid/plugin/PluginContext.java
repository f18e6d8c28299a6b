/*
 * Holds the activity and web view shared with plugins through weak references, so it does not keep
 * them from being garbage collected.
 */
package com.tencent.hybrid.plugin;

import android.app.Activity;

import com.tencent.hybrid.view.HybridWebView;

import java.lang.ref.WeakReference;

public class PluginContext {

    WeakReference<HybridWebView> viewRef;
    WeakReference<Activity> activityRef;
    WeakReference<Object> objectRef = null;

    public PluginContext(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * A null view is ignored, keeping the earlier reference.
     */
    public void setView(HybridWebView view) {
        if (view != null) {
            viewRef = new WeakReference<HybridWebView>(view);
        }
    }
}
