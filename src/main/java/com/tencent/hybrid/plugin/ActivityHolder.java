/*
 * Holds weak references to the host activity and its web view so plugins can reach them without
 * keeping either alive.
 */
package com.tencent.hybrid.plugin;

import android.app.Activity;

import com.tencent.hybrid.view.HybridWebView;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    WeakReference<Activity> mActivityRef;
    WeakReference<HybridWebView> mWebViewRef;

    public ActivityHolder(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void setWebView(HybridWebView webView) {
        // A null view is ignored, keeping any earlier reference.
        if (webView != null) {
            mWebViewRef = new WeakReference<>(webView);
        }
    }
}
