/*
 * Supplies search box and track-hot settings and resources for the title bar. The search box style
 * and the track-hot picture URL, visibility and scheme are read from the remote config once, when
 * the class initializes, so they stay fixed for the process. The style then picks the search box
 * height, icon and background.
 */
package com.tencent.reading.search.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.liteconfig.TrackHotConfigInfo;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.AppGlobals;

public class TrackHotHelper {
    /**
     * This field is set before the static block below because it comes first in the source. Style
     * 0 is the default; style 1 switches to the larger box, the redish icon and the redish
     * background.
     */
    private static final int searchBoxStyle = ((RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()).getSearchBoxStyle();
    private static final String trackHotPicUrl;
    private static final boolean trackHotVisible;
    private static final String trackHotScheme;

    public static boolean isDefaultSearchBoxStyle() {
        return getSearchBoxStyle2() == 0;
    }

    public static boolean isSearchBoxStyleOne() {
        return getSearchBoxStyle2() == 1;
    }

    public static int getSearchBoxStyle2() {
        return searchBoxStyle;
    }

    static {
        TrackHotConfigInfo trackHotConfigInfo = TimelineConfigHolder.loadConfig(AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()).getTrackHotConfigInfo();
        trackHotPicUrl = trackHotConfigInfo.getPicUrl();
        trackHotVisible = trackHotConfigInfo.canShow();
        trackHotScheme = trackHotConfigInfo.getScheme();
    }

    public static String getTrackHotPicUrl() {
        return trackHotPicUrl;
    }

    public static boolean canShowTrackHot() {
        return trackHotVisible;
    }

    public static String getTrackHotScheme() {
        return trackHotScheme;
    }

    public static int getTitlebarLayoutHeightRes() {
        return MainBaseResources.DimenIds.titlebar_layout_height_rss_new;
    }

    public static int getTitlebarHeight() {
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        return AppGlobals.getApplication().getResources().getDimensionPixelOffset(getTitlebarLayoutHeightRes());
    }

    /**
     * Style one gives the dp45 height, and any other style gives the dp38 height.
     */
    public static int getSearchBoxHeight() {
        if (isSearchBoxStyleOne()) {
            return AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp45);
        }
        return AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp38);
    }

    public static int getDp13_5Pixels() {
        return AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp13_5);
    }

    /**
     * Sets the filter on the passed drawable and returns that same object; SRC_ATOP paints the
     * color only where the drawable has pixels, so its shape is kept.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static Drawable getTrackHotIcon(Context context) {
        return context.getResources().getDrawable(isSearchBoxStyleOne() ? MainBaseResources.DrawableRes.icon_track_hot_redish : MainBaseResources.DrawableRes.icon_track_hot);
    }

    /**
     * Returns null for every style except style one, so callers must handle a missing background.
     */
    public static Drawable getSearchBoxBackground(Context context) {
        if (isSearchBoxStyleOne()) {
            return context.getResources().getDrawable(MainBaseResources.DrawableRes.home_search_box_bg_redish);
        }
        return null;
    }
}
