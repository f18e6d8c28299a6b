/*
 * Holds the static bottom tab bar configuration as parallel arrays, plus lookup maps keyed by tab
 * ID or by route key. Position i in tabFlags, tabTitles, tabTitlesLoggedOut and the four icon
 * arrays all describe tabIds[i], so all eight arrays must keep the same length and order. With the
 * current flags, kuaibao, video, heart and profile are on. The static block fills the animation
 * maps and the route map once, during class initialization.
 */
package com.tencent.reading.tabconfig;

import com.tencent.reading.R;
import com.tencent.reading.module.home.ChannelIntentResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部tab栏的配置，这里定义底部TAB栏当前有几个页面，由哪些页面组成
 * 默认使用lottie动画的TAB图标
 */
public class TabConfig {
    //TAB模块ID
    public static final String[] tabIds = {"kuaibao", "video", "yuedu", "heart", "h5", "follow", "hippy", "profile"};
    //TAB模块控制选项，是否开启,true:打开,false:关闭
    public static final boolean[] tabFlags = {true, true, false, true, false, false, false, true};
    //TAB模块标题
    public static final String[] tabTitles = {"看点", "视频", "大事", "小视频", "h5", "发现", "hippy", "我的"};
    //TAB模块标题(未登录时)
    public static final String[] tabTitlesLoggedOut = {"快报", "视频", "大事", "小视频", "h5", "发现", "hippy", "未登录"};
    //TAB模块未选中时的图标
    public static final int[] tabIcons = {R.drawable.afv, R.drawable.ag1, R.drawable.afm, R.drawable.afq, R.drawable.afm, R.drawable.aft, R.drawable.afm, R.drawable.afw};
    //TAB模块选中时的图标
    public static final int[] tabSelectedIcons = {R.drawable.ag0, R.drawable.ag2, R.drawable.afn, R.drawable.afr, R.drawable.afn, R.drawable.afu, R.drawable.afn, R.drawable.afx};
    //TAB模块图标之外的附加图片，未选中时的图标
    public static final int[] tabExtraIcons = {0, 0, 0, 0, 0, 0, 0, R.drawable.afy};
    //TAB模块图标之外的附加图片，选中时的图标
    public static final int[] tabExtraSelectedIcons = {0, 0, 0, 0, 0, 0, 0, R.drawable.afz};

    //tabbar的图标是lottie动画图，需要首先通过TAB模块ID配置好对应模块的lottie动画json文件
    public static final HashMap<String, String> lottieTabAnimations = new HashMap<>(10);

    //tab中的个人中心模块是单独的动画，这里也需要配置
    public static final HashMap<String, String> lottieProfileTabAnimation = new HashMap<>(1);

    //tabbar的图标是lottie动画图，需要首先通过TAB模块ID配置好对应模块的lottie沉浸式动画json文件
    public static final HashMap<String, String> lottieImmerseTabAnimations = new HashMap<>(10);

    //跳转路由信息
    public static final Map<String, ChannelIntentResolver.ChannelJumpTarget> tabRouteInfos;

    static {
        // Keys are tab IDs, so a tab's animation path is found with
        // lottieTabAnimations.get(tabIds[i]). Nine puts into an initial capacity of 10 (a table of
        // 16 with resize threshold 12) cause no resize.
        lottieTabAnimations.put("kuaibao", "lottie/tab/kuaibao.json");
        lottieTabAnimations.put("video", "lottie/tab/shipin.json");
        lottieTabAnimations.put("follow", "lottie/tab/faxian.json");
        lottieTabAnimations.put("profile", "lottie/tab/wode.json");
        lottieTabAnimations.put("yuedu", "lottie/tab/tabyuedu.json");
        lottieTabAnimations.put("h5", "lottie/tab/viola_default.json");
        // The viola key does not appear in tabIds; it shares one default animation path with h5
        // and hippy.
        lottieTabAnimations.put("viola", "lottie/tab/viola_default.json");
        lottieTabAnimations.put("heart", "lottie/tab/tabxiaoshipin.json");
        lottieTabAnimations.put("hippy", "lottie/tab/viola_default.json");

        // Profile gets its own single-entry map, holding the same path as its entry in
        // lottieTabAnimations.
        lottieProfileTabAnimation.put("profile", "lottie/tab/wode.json");

        // Immersive variants exist for seven keys only; yuedu and follow have none, so HashMap.get
        // returns null for them here.
        lottieImmerseTabAnimations.put("kuaibao", "lottie/tab/kuaibao_immerse.json");
        lottieImmerseTabAnimations.put("video", "lottie/tab/shipin_immerse.json");
        lottieImmerseTabAnimations.put("profile", "lottie/tab/wode_immerse.json");
        lottieImmerseTabAnimations.put("h5", "lottie/tab/viola_default_immerse.json");
        lottieImmerseTabAnimations.put("viola", "lottie/tab/viola_default_immerse.json");
        lottieImmerseTabAnimations.put("heart", "lottie/tab/tabxiaoshipin_immerse.json");
        lottieImmerseTabAnimations.put("hippy", "lottie/tab/viola_default_immerse.json");

        // As a static final field without an initializer, it must be assigned exactly once in this
        // block. Its keys are tab_-prefixed route names, not raw tab IDs.
        tabRouteInfos = new HashMap<>();
        // Several route keys share one target: tab_kuaibao, tab_reading and tab_read all resolve
        // to the kuaibao tab with daily_timeline, while tab_annotation reaches the same tab with a
        // different second argument.
        tabRouteInfos.put("tab_kuaibao", ChannelIntentResolver.ChannelJumpTarget.of("kuaibao", "daily_timeline"));
        tabRouteInfos.put("tab_reading", ChannelIntentResolver.ChannelJumpTarget.of("kuaibao", "daily_timeline"));
        tabRouteInfos.put("tab_read", ChannelIntentResolver.ChannelJumpTarget.of("kuaibao", "daily_timeline"));
        tabRouteInfos.put("tab_annotation", ChannelIntentResolver.ChannelJumpTarget.of("kuaibao", "news_news_dailyhot"));
        tabRouteInfos.put("tab_video", ChannelIntentResolver.ChannelJumpTarget.of("video", "kb_video_news"));
        // follow, profile, h5, hippy and viola pass an empty second argument, unlike the tabs
        // above.
        tabRouteInfos.put("tab_follow", ChannelIntentResolver.ChannelJumpTarget.of("follow", ""));
        tabRouteInfos.put("tab_profile", ChannelIntentResolver.ChannelJumpTarget.of("profile", ""));
        tabRouteInfos.put("tab_heart", ChannelIntentResolver.ChannelJumpTarget.of("heart", "kb_news_discovery"));
        tabRouteInfos.put("tab_yuedu", ChannelIntentResolver.ChannelJumpTarget.of("yuedu", "yd_novel"));
        tabRouteInfos.put("tab_h5", ChannelIntentResolver.ChannelJumpTarget.of("h5", ""));
        tabRouteInfos.put("tab_hippy", ChannelIntentResolver.ChannelJumpTarget.of("hippy", ""));
        tabRouteInfos.put("tab_viola", ChannelIntentResolver.ChannelJumpTarget.of("viola", ""));
    }
}
