/*
 * Holds static tab bar settings: parallel arrays indexed by tab position, maps from tab id to
 * animation asset paths for normal, immersive and profile styles, and a map from "tab_"-prefixed
 * route keys to channel targets. The static block fills the maps once, on first use of the class.
 * getTabConfig normalizes a tab id and bundles its three asset paths into a TabNames. Final fixes
 * only the references, so the arrays and maps can still be changed by any caller.
 */
package com.tencent.reading.base;

import com.tencent.reading.module.home.IntentRouter;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabNames;

import java.util.HashMap;
import java.util.Map;

public class TabConfig {
    public static final HashMap<String, String> lottieImmerse = new HashMap<>(10);
    public static final HashMap<String, String> lottieNormal = new HashMap<>(10);
    public static final HashMap<String, String> lottieProfile = new HashMap<>(1);
    /**
     * All the arrays below follow the index order of tabIds, so index 7 means "profile" in each of
     * them; only indices 0, 1 and 7 (kuaibao, video, profile) are enabled.
     */
    public static final boolean[] tabEnabled = {true, true, false, false, false, false, false, true};
    public static final int[] tabIconsSelected = {2131232107, 2131232109, 2131232096, 2131232098, 2131232096, 2131232101,
            2131232096, 2131232104};
    /**
     * Only index 7, the profile tab, has a special icon in this array and the next; every other
     * entry is 0.
     */
    public static final int[] tabIconsSpecial = {0, 0, 0, 0, 0, 0, 0, 2131232105};
    public static final int[] tabIconsSpecialAlt = {0, 0, 0, 0, 0, 0, 0, 2131232106};
    public static final int[] tabIconsUnselected = {2131232102, 2131232108, 2131232095, 2131232097, 2131232095, 2131232100,
            2131232095, 2131232103};
    public static final String[] tabIds = {"kuaibao", "video", "yuedu", "heart", "h5", "follow", "hippy", "profile"};
    public static final Map<String, IntentRouter.ChannelTarget> tabRoutes = new HashMap<>();
    public static final String[] tabTitles = {"\u770b\u70b9", "\u89c6\u9891", "\u5927\u4e8b", "\u5c0f\u89c6\u9891", "h5",
            "\u53d1\u73b0", "hippy", "\u6211\u7684"};
    /**
     * The alternate titles differ from tabTitles only at index 0 and index 7.
     */
    public static final String[] tabTitlesAlt = {"\u5feb\u62a5", "\u89c6\u9891", "\u5927\u4e8b", "\u5c0f\u89c6\u9891", "h5",
            "\u53d1\u73b0", "hippy", "\u672a\u767b\u5f55"};

    static {
        lottieNormal.put("kuaibao", "lottie/tab/kuaibao.json");
        lottieNormal.put("video", "lottie/tab/shipin.json");
        lottieNormal.put("follow", "lottie/tab/faxian.json");
        lottieNormal.put("profile", "lottie/tab/wode.json");
        lottieNormal.put("yuedu", "lottie/tab/tabyuedu.json");
        lottieNormal.put("h5", "lottie/tab/viola_default.json");
        // "viola" has asset paths in this map and in the immersive map, but it is not one of the
        // eight tabIds.
        lottieNormal.put("viola", "lottie/tab/viola_default.json");
        lottieNormal.put("heart", "lottie/tab/tabxiaoshipin.json");
        lottieNormal.put("hippy", "lottie/tab/viola_default.json");
        lottieProfile.put("profile", "lottie/tab/wode.json");
        // The immersive map has no entry for follow or yuedu, so getTabConfig returns a null
        // immersive path for those tabs.
        lottieImmerse.put("kuaibao", "lottie/tab/kuaibao_immerse.json");
        lottieImmerse.put("video", "lottie/tab/shipin_immerse.json");
        lottieImmerse.put("profile", "lottie/tab/wode_immerse.json");
        lottieImmerse.put("h5", "lottie/tab/viola_default_immerse.json");
        lottieImmerse.put("viola", "lottie/tab/viola_default_immerse.json");
        lottieImmerse.put("heart", "lottie/tab/tabxiaoshipin_immerse.json");
        lottieImmerse.put("hippy", "lottie/tab/viola_default_immerse.json");
        // The three aliases tab_kuaibao, tab_reading and tab_read resolve to the same channel
        // target; follow, profile, h5, hippy and viola are given an empty second argument.
        tabRoutes.put("tab_kuaibao", IntentRouter.ChannelTarget.of("kuaibao", "daily_timeline"));
        tabRoutes.put("tab_reading", IntentRouter.ChannelTarget.of("kuaibao", "daily_timeline"));
        tabRoutes.put("tab_read", IntentRouter.ChannelTarget.of("kuaibao", "daily_timeline"));
        tabRoutes.put("tab_annotation", IntentRouter.ChannelTarget.of("kuaibao", "news_news_dailyhot"));
        tabRoutes.put("tab_video", IntentRouter.ChannelTarget.of("video", "kb_video_news"));
        tabRoutes.put("tab_follow", IntentRouter.ChannelTarget.of("follow", ""));
        tabRoutes.put("tab_profile", IntentRouter.ChannelTarget.of("profile", ""));
        tabRoutes.put("tab_heart", IntentRouter.ChannelTarget.of("heart", "kb_news_discovery"));
        tabRoutes.put("tab_yuedu", IntentRouter.ChannelTarget.of("yuedu", "yd_novel"));
        tabRoutes.put("tab_h5", IntentRouter.ChannelTarget.of("h5", ""));
        tabRoutes.put("tab_hippy", IntentRouter.ChannelTarget.of("hippy", ""));
        tabRoutes.put("tab_viola", IntentRouter.ChannelTarget.of("viola", ""));
    }

    /**
     * A miss in any map gives null, so a TabNames can hold nulls. For example, if the id
     * normalizes to "yuedu", the normal path is lottie/tab/tabyuedu.json and the immersive and
     * profile paths are null. normalizeTabType is called once per map with the same argument.
     */
    public static TabNames getTabConfig(String tabID) {
        return new TabNames(lottieNormal.get(NavigateManager.normalizeTabType(tabID)), lottieImmerse.get(NavigateManager.normalizeTabType(tabID)), lottieProfile.get(NavigateManager.normalizeTabType(tabID)));
    }
}
