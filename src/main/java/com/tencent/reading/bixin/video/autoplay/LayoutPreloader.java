/*
 * Queues five layout inflations ahead of use through the shared AsyncViewInflater: three copies of
 * one video-item right layout and two of an ad right layout, each under its own cache key.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.content.MutableContextWrapper;
import android.view.ViewConfiguration;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.ui.AsyncViewInflater;
import com.tencent.reading.utils.AppGlobals;

public class LayoutPreloader {
    public static void preloadLayouts() {
        // Creates the ViewConfiguration for the application before the layouts are inflated
        ViewConfiguration.get(AppGlobals.getApplication());
        // All five preloads share this one MutableContextWrapper around the application context,
        // whose base context can later be replaced with setBaseContext.
        MutableContextWrapper context = new MutableContextWrapper(AppGlobals.getApplication());
        // The same layout id is registered under three distinct keys, giving three separate
        // CachedView entries rather than one.
        AsyncViewInflater.getInstance().preload(context, new AsyncViewInflater.CachedView("right_view", R.layout.discover_video_item_right_layout_new));
        AsyncViewInflater.getInstance().preload(context, new AsyncViewInflater.CachedView("right_view2", R.layout.discover_video_item_right_layout_new));
        AsyncViewInflater.getInstance().preload(context, new AsyncViewInflater.CachedView("right_view3", R.layout.discover_video_item_right_layout_new));
        AsyncViewInflater.getInstance().preload(context, new AsyncViewInflater.CachedView("ad_right_view", R.layout.discover_video_ad_item_right_layout_multi_style));
        AsyncViewInflater.getInstance().preload(context, new AsyncViewInflater.CachedView("ad_right_view2", R.layout.discover_video_ad_item_right_layout_multi_style));
    }
}
