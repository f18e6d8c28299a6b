package com.tencent.reading.module.home.main.Navigate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab list as the server sends it (parsed by ApiResponseParser.parseTabData) and as
 * TabDataManager keeps it on disk: the tabs, their checksum, the bar background and the bar's sizes.
 */
public class TabData implements Serializable {
    private static final long serialVersionUID = 3329470183362185701L;

    public String checksum;
    public List<TabInfo> tabList;
    public String tabBg;
    public String tabBg_md5;
    public Config config;

    public String getChecksum() {
        return checksum;
    }

    public List<TabInfo> getTabList() {
        return tabList != null ? tabList : new ArrayList<TabInfo>();
    }

    public boolean hasNavigateBg() {
        return !TextUtils.isEmpty(tabBg);
    }

    /**
     * Data without tabs is never shown or cached as valid.
     */
    public boolean isValid() {
        return tabList != null && !tabList.isEmpty();
    }

    /**
     * Sizes of the bottom bar in dp, as the server sends them. A value of 0 or less keeps the
     * default size; the getters return pixels.
     */
    public static class Config implements Serializable {
        private static final long serialVersionUID = -1620873465370874470L;

        public static final Config EMPTY_CONFIG = new Config();

        private static final int DEFAULT_BAR_HEIGHT = 49;
        private static final int DEFAULT_ICON_MARGIN_TOP = 5;
        private static final int DEFAULT_ICON_SIZE = 24;
        private static final int DEFAULT_TEXT_SIZE = 10;
        private static final int DEFAULT_TEXT_MARGIN_TOP = 2;

        public int bar_height;
        public int icon_margin_top;
        public int icon_width;
        public int icon_height;
        public int overlap_icon_width;
        public int overlap_icon_height;
        public int text_size;
        public int text_margin_top;
        public float icon_scale = 1f;
        /**
         * Set when the font scale changed the sizes; NavigateManager then uses EMPTY_CONFIG.
         */
        public boolean mTranslateSize;

        public static int getDimensionSafe(Context context, int dp, int defaultPx) {
            if (dp <= 0 || context == null) {
                return defaultPx;
            }
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }

        private static int px(int dp, int defaultDp) {
            Context context = AppGlobals.getApplication();
            return getDimensionSafe(context, dp > 0 ? dp : defaultDp, 0);
        }

        public int getBarHeight() {
            return px(bar_height, DEFAULT_BAR_HEIGHT);
        }

        public int getIconMarginTop() {
            return px(icon_margin_top, DEFAULT_ICON_MARGIN_TOP);
        }

        public int getIconWidth(TabDisplayInfo tabInfo) {
            if (tabInfo != null && tabInfo.type > 0 && overlap_icon_width > 0) {
                return px(overlap_icon_width, DEFAULT_ICON_SIZE);
            }
            return px(icon_width, DEFAULT_ICON_SIZE);
        }

        public int getIconHeight(TabDisplayInfo tabInfo) {
            if (tabInfo != null && tabInfo.type > 0 && overlap_icon_height > 0) {
                return px(overlap_icon_height, DEFAULT_ICON_SIZE);
            }
            return px(icon_height, DEFAULT_ICON_SIZE);
        }

        public int getTextSize() {
            return px(text_size, DEFAULT_TEXT_SIZE);
        }

        public int getTextMarginTop() {
            return px(text_margin_top, DEFAULT_TEXT_MARGIN_TOP);
        }

        /**
         * A copy, so that one layout pass keeps the same sizes while the config is replaced.
         */
        public Config snapshot() {
            Config copy = new Config();
            copy.bar_height = bar_height;
            copy.icon_margin_top = icon_margin_top;
            copy.icon_width = icon_width;
            copy.icon_height = icon_height;
            copy.overlap_icon_width = overlap_icon_width;
            copy.overlap_icon_height = overlap_icon_height;
            copy.text_size = text_size;
            copy.text_margin_top = text_margin_top;
            copy.icon_scale = icon_scale;
            copy.mTranslateSize = mTranslateSize;
            return copy;
        }
    }
}
