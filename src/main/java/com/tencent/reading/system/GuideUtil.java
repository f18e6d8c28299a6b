/*
 * Decides whether one-time UI guides should appear by combining stored shown-flags and a
 * back-navigation counter with page-type checks from feed and detail services. Callers record
 * progress with setBackGuideCount and setPrefFlag, which the shouldShow methods read back.
 */
package com.tencent.reading.system;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.kbcontext.feeds.detail.INewsNormalService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.shareprefrence.GuideFlagPrefs;
import com.tencent.reading.utils.PrefUtils;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;

/**
 * 引导开关工具类
 */
public class GuideUtil {
    /**
     * BACK_GUIDE is a counter kept through PrefUtils. The other keys are shown-flags kept in
     * GuideFlagPrefs, a separate store.
     */
    private static final String BACK_GUIDE = "tencent_news_reading_back_guide";
    private static final String VIDEO_DOUBLE_TAP_GUIDE = "is_show_video_double_tap_guide";
    private static final String SLIDE_BACK_GUIDE = "is_show_slide_back_guide";
    private static final String TEXTSIZE_GUIDE = "is_show_text_guide";

    /**
     * 查询页面返回次数
     */
    public static int getBackGuideCount(Context context) {
        // Defaults to 0 when never set, which keeps the slide-back guide hidden until a positive
        // count is stored.
        int count = PrefUtils.getInt6(context, BACK_GUIDE, 0);
        return count;
    }

    /**
     * 设置页面返回次数
     */
    public static void setBackGuideCount(Context context, int count) {
        PrefUtils.putInt(context, BACK_GUIDE, count);
    }

    /**
     * 达到条件，设置引导显示的标志
     */
    public static void setPrefFlag(String key, boolean value) {
        GuideFlagPrefs.setHasShowGuide(key, value);
    }

    /**
     * 是否显示双击引导
     */
    public static boolean shouldShowVideoDoubleTapGuide() {
        // Shows until setPrefFlag stores true for this key.
        return !hasPrefFlag(VIDEO_DOUBLE_TAP_GUIDE);
    }

    /**
     * 是否显示侧滑返回引导
     */
    public static boolean shouldShowSlideBackGuide(Context context) {
        // 不在直播页
        if (!AppManifest.getInstance().queryService(IFeedsService.class).isLivePage(context)) {
            // All four conditions must hold: not a live page, no slide-out recorded by
            // SlidingConfig, a back count above zero, and the guide not yet shown.
            if (!SlidingConfig.hasSlidingOut()) {
                if (getBackGuideCount(context) > 0) {
                    if (!hasPrefFlag(SLIDE_BACK_GUIDE)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否已经显示了某个引导
     */
    private static boolean hasPrefFlag(String key) {
        return GuideFlagPrefs.hasShowGuide(key);
    }

    /**
     * 是否显示设置字体大小引导
     */
    public static boolean shouldShowTextGuide(Context context) {
        // A null context makes isDetailPage false, so no text guide is shown.
        return isDetailPage(context) && !hasPrefFlag(TEXTSIZE_GUIDE);
    }

    public static boolean isDetailGuideDisabled(Context context) {
        return false;
    }

    public static boolean isDetailPage(Context context) {
        if (context == null) {
            return false;
        }
        // Any of the three services reporting its page type is enough; each service is looked up
        // anew on every call.
        if (AppManifest.getInstance().queryService(INewsNormalService.class).isNewsDetailPage(context)
                || AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(context)
                || AppManifest.getInstance().queryService(IFeedsService.class).isSpecialPage(context)) {
            return true;
        }
        return false;
    }
}
