/*
 * Warms up common views ahead of use by queuing inflation requests with AsyncViewInflater, each
 * keyed by a string tag, for a search box, four navigation tabs sharing one layout, and a daily
 * timeline item. It then asks the feeds service to preload channel item views. It does nothing in
 * the mini-app process.
 */
package com.tencent.reading.ui;

import android.content.MutableContextWrapper;
import android.view.ViewConfiguration;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

public class ViewPreloader {
    /**
     * Preloads the search box, navigation tab and timeline views.
     */
    public static void preloadViews() {
        if (AppUtils2.isMiniAppProcess()) {
            return;
        }

        // Trigger lazy initialization of ViewConfiguration class.
        ViewConfiguration.get(AppGlobals.getApplication());
        // One wrapper around the application serves all requests; a MutableContextWrapper lets its
        // base context be swapped later.
        MutableContextWrapper ctx = new MutableContextWrapper(AppGlobals.getApplication());
        AsyncViewInflater.getInstance().requestInflate(ctx, new AsyncViewInflater.InflateRequest("searchbox", R.layout.layout_searchbox));
        // The four tabs inflate the same layout under distinct tags; callers must ask for the
        // exact tag strings to get a preloaded view.
        AsyncViewInflater.getInstance().requestInflate(ctx, new AsyncViewInflater.InflateRequest("nav_tab-1", R.layout.nav_tab_day));
        AsyncViewInflater.getInstance().requestInflate(ctx, new AsyncViewInflater.InflateRequest("nav_tab-2", R.layout.nav_tab_day));
        AsyncViewInflater.getInstance().requestInflate(ctx, new AsyncViewInflater.InflateRequest("nav-tab-3", R.layout.nav_tab_day));
        AsyncViewInflater.getInstance().requestInflate(ctx, new AsyncViewInflater.InflateRequest("nav_tab-4", R.layout.nav_tab_day));
        AsyncViewInflater.getInstance().requestInflate(ctx, new AsyncViewInflater.InflateRequest("daily_timeline", R.layout.daily_timeline_item));
        AppManifest.getInstance().queryService(IFeedsService.class).preloadChannelItemView(AppGlobals.getApplication());
    }
}
