/*
 * Holds what one bottom tab needs to be drawn: names, drawables and lottie compositions for the
 * logged-in and not-logged-in states, tip and pendant settings, and mutable position, priority,
 * selection and H5 configs. The final fields are fixed at construction. On-screen names come from
 * the TabNames object rather than the name fields, and a null TabNames gives empty strings.
 * getValidH5Configs filters and de-duplicates the H5 list, and getFirstH5Config takes the first
 * entry that passes.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.graphics.drawable.StateListDrawable;

import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.rss.channels.channel.Channel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用于tab展示的数据
 */
public class TabDisplayInfo {
    public Channel channel;
    /**
     * Not set by the constructor, so it stays null until assigned; getValidH5Configs handles null
     * and empty.
     */
    public List<TabInfo.H5Config> h5Configs;
    public int position;// 位置
    public int priority;// 优先级
    public int tabNumCause;// tab数量变化
    public String id;
    public String name;
    public String notLoginName;// 未登录时展示的名字
    public int type;
    public StateListDrawable stateListDrawable;
    public StateListDrawable notLoginStateListDrawable;
    /**
     * These compositions, tip flags, pendant strings and extra info are final and cannot be
     * changed after construction, unlike position, priority, selection and the drawables.
     */
    public final com.airbnb.lottie.LottieComposition lottie, lottieNoLogin, lottieRefresh,lottieRefreshNormal, lottieImmerse;
    public final boolean tipsVisible, tipsVisibleNoLogin;
    public final String pendantText, pendantTextNoLogin, pendantTag;
    public final PendantExtraInfo extraInfo;
    public boolean selected;

    /**
     * Source of all three getDisplayName values; when it is null they return "".
     */
    private TabNames tabNames;

    public TabDisplayInfo(String id, String name, String notLoginName,
                          StateListDrawable stateListDrawable, StateListDrawable notLoginStateListDrawable,
                          com.airbnb.lottie.LottieComposition lottie,
                          com.airbnb.lottie.LottieComposition lottieNoLogin,
                          com.airbnb.lottie.LottieComposition lottieRefresh,
                          com.airbnb.lottie.LottieComposition lottieRefreshNormal,
                          com.airbnb.lottie.LottieComposition lottieImmerse,
                          boolean tipsVisible,
                          boolean tipsVisibleNoLogin,
                          String pendantText,
                          String pendantTextNoLogin,
                          String pendantTag,
                          int type, int position, int priority,
                          PendantExtraInfo extraInfo,
                          TabNames tabNames) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.position = position;
        this.priority = priority;
        this.notLoginName = notLoginName;
        this.stateListDrawable = stateListDrawable;
        this.notLoginStateListDrawable = notLoginStateListDrawable;
        this.lottie = lottie;
        this.lottieNoLogin = lottieNoLogin;
        this.lottieRefresh = lottieRefresh;
        this.lottieRefreshNormal = lottieRefreshNormal;
        this.lottieImmerse = lottieImmerse;
        this.tipsVisible = tipsVisible;
        this.tipsVisibleNoLogin = tipsVisibleNoLogin;
        this.pendantText = pendantText;
        this.pendantTextNoLogin = pendantTextNoLogin;
        this.pendantTag = pendantTag;
        this.extraInfo = extraInfo;
        this.tabNames = tabNames;
    }

    /**
     * True only for a non-null info whose type is 2.
     */
    public static boolean isSpecialType(TabDisplayInfo displayInfo) {
        return displayInfo != null && displayInfo.type == 2;
    }

    @Override
    public String toString() {
        return "TabDisplayInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", notLoginName='" + notLoginName + '\'' +
                ", tabNumCause=" + tabNumCause +
                ", stateListDrawable=" + stateListDrawable +
                ", notLoginStateListDrawable=" + notLoginStateListDrawable +
                '}';
    }

    public TabInfo.H5Config getFirstH5Config() {
        List<TabInfo.H5Config> configs = getValidH5Configs();
        // getValidH5Configs returns null rather than an empty list, so the null check is enough
        // before get(0).
        return configs != null ? configs.get(0) : null;
    }

    public String getDisplayName() {
        return tabNames != null ? tabNames.getName() : "";
    }

    /**
     * Keeps, in order, each config that passes isValid and whose id has not been seen, so the
     * first config with an id wins. With [A id "x", B id "x", C id "y"] all valid, the result is
     * [A, C].
     */
    public List<TabInfo.H5Config> getValidH5Configs() {
        List<TabInfo.H5Config> h5Configs = new ArrayList<>(2);
        Set<String> set = new HashSet<>();
        if (this.h5Configs != null && this.h5Configs.size() > 0) {
            // Taken from the raw list size, so a list with a single config checks it with
            // isValid(true), even though later filtering could also leave one.
            final boolean onlyOne = this.h5Configs.size() == 1;
            for (TabInfo.H5Config config : this.h5Configs) {
                if (config.isValid(onlyOne) && !set.contains(config.id)) {
                    h5Configs.add(config);
                    set.add(config.id);
                }
            }
        }

        // Null instead of an empty list when nothing passes.
        return h5Configs.size() > 0 ? h5Configs : null;
    }

    public String getDisplayNameNotLogin() {
        return tabNames != null ? tabNames.getNotLoginName() : "";
    }

    public String getDisplayNameExtra() {
        return tabNames != null ? tabNames.getExtraName() : "";
    }
}
