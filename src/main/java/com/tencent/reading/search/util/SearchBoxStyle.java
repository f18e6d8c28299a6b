/*
 * Exposes the search box style and the track-hot entry settings read from remote config, plus the
 * icons and pixel sizes that depend on that style. All config values are read once, when the class
 * is initialized, and kept in static finals. Changes to remote config after that point are not
 * seen while the process lives.
 */
package com.tencent.reading.search.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.liteconfig.TrackHotConfigInfo;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.utils.AppGlobals;

public class SearchBoxStyle {

    /**
     * Style code: 1 selects style two and 0 the default; any other value makes both isStyleTwo and
     * isStyleDefault false.
     */
    private static final int searchBoxStyle = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSearchBoxStyle();

    private static final String trackHotPicUrl;

    private static final boolean trackHotCanShow;

    private static final String trackHotScheme;

    static {
        // Runs after searchBoxStyle's initializer, in textual order; all three track-hot values
        // come from one config snapshot.
        TrackHotConfigInfo trackHotConfigInfo = TimelineConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).getTrackHotConfigInfo();
        trackHotPicUrl = trackHotConfigInfo.getPicUrl();
        trackHotCanShow = trackHotConfigInfo.canShow();
        trackHotScheme = trackHotConfigInfo.getScheme();
    }

    public static String getPicUrl() {
        return trackHotPicUrl;
    }

    public static boolean canShowTrackHot() {
        return trackHotCanShow;
    }

    public static String getScheme() {
        return trackHotScheme;
    }

    public static boolean isStyleTwo() {
        return getSearchBoxStyle2() == 1;
    }

    public static boolean isStyleDefault() {
        return getSearchBoxStyle2() == 0;
    }

    public static int getSearchBoxStyle2() {
        return searchBoxStyle;
    }

    /**
     * Changes and returns the same drawable; SRC_ATOP keeps the drawable's alpha and paints the
     * color over its visible pixels.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static Drawable getSearchBoxIcon(Context context) {
        return context.getResources().getDrawable(isStyleTwo() ? R.drawable.icon_search_clipboard : R.drawable.icon_search_quan);
    }

    /**
     * Returns null outside style two, so callers must handle a missing alternate icon.
     */
    public static Drawable getSearchBoxAltIcon(Context context) {
        if (isStyleTwo()) {
            return context.getResources().getDrawable(R.drawable.icon_search_hot_search);
        }
        return null;
    }

    public static int getSearchBoxHeightResId() {
        return R.dimen.navigation_height;
    }

    /**
     * Resolved through the application Resources and truncated to whole pixels by
     * getDimensionPixelOffset.
     */
    public static int getSearchBoxHeight() {
        return AppGlobals.getApplication().getResources().getDimensionPixelOffset(getSearchBoxHeightResId());
    }

    public static int getSearchBoxPadding() {
        return AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.common_padding);
    }

    public static int getSearchBoxMarginPx() {
        Resources resources;
        int i;
        if (isStyleTwo()) {
            resources = AppGlobals.getApplication().getResources();
            i = R.dimen.D11;
        } else {
            resources = AppGlobals.getApplication().getResources();
            i = R.dimen.D0;
        }
        return resources.getDimensionPixelOffset(i);
    }
}
