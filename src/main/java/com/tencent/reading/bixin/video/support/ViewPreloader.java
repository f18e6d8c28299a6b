/*
 * Queues background inflation of three video fragment layouts and two ad fragment layouts, each
 * under its own tag, against an application-based context.
 */
package com.tencent.reading.bixin.video.support;

import android.content.MutableContextWrapper;
import android.view.ViewConfiguration;

import com.tencent.reading.R;
import com.tencent.reading.ui.AsyncViewInflater;
import com.tencent.reading.utils.AppGlobals;

public class ViewPreloader {
    public static void preloadViews() {
        // The returned value is discarded, and the call serves only to create the
        // ViewConfiguration for the application context up front.
        ViewConfiguration.get(AppGlobals.getApplication());
        // A MutableContextWrapper's base context can later be swapped with setBaseContext.
        MutableContextWrapper context = new MutableContextWrapper(AppGlobals.getApplication());
        AsyncViewInflater.getInstance().requestInflate(context, new AsyncViewInflater.InflateRequest("right_view", R.layout.kkvideo_fragment));
        AsyncViewInflater.getInstance().requestInflate(context, new AsyncViewInflater.InflateRequest("right_view2", R.layout.kkvideo_fragment));
        AsyncViewInflater.getInstance().requestInflate(context, new AsyncViewInflater.InflateRequest("right_view3", R.layout.kkvideo_fragment));
        AsyncViewInflater.getInstance().requestInflate(context, new AsyncViewInflater.InflateRequest("ad_right_view", R.layout.kkvideo_ad_fragment));
        AsyncViewInflater.getInstance().requestInflate(context, new AsyncViewInflater.InflateRequest("ad_right_view2", R.layout.kkvideo_ad_fragment));
    }
}
