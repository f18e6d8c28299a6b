/*
 * Holds the subscription page's tab setup, derived from the three visibility checks in
 * LoginGuideStore. There is the ordered channel list, a map from tab key to position, and the
 * default tab key. All three are computed once, in the singleton's constructor. Afterwards only
 * updateTabKey and buildTabIndexMap are public, so the channel list keeps its first result.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.subscription.tab.LoginGuideStore;
import com.tencent.reading.subscription.tab.MySubTabFragment;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tab配置信息
 */
public class SubTabConfig {

    private static final SubTabConfig instance = new SubTabConfig();
    /**
     * 当前tab的标记
     */
    public String tabKey;
    /**
     * tab集合
     */
    public ArrayList<Channel> tabChannels = new ArrayList<>();

    /**
     * Maps "mySub", "subRecommend" and "ranklist" to positions in tabChannels. A hidden tab has no
     * key here.
     */
    public HashMap<String, Integer> tabIndexMap = new HashMap<>();

    public static SubTabConfig getInstance() {
        return instance;
    }

    private SubTabConfig() {
        updateTabKey();
        buildTabIndexMap();
        buildChannels();
    }

    /**
     * The order follow, recommend, guide must match buildTabIndexMap, or the indexes would point
     * at the wrong titles.
     */
    private ArrayList<Channel> buildChannels() {
        ArrayList<Channel> list = new ArrayList<>();
        ArrayList<String> strList = new ArrayList<>();
        // 关注
        if (LoginGuideStore.getInstance().canShowFollow()) {
            strList.add(AppGlobals.getApplication().getString(MySubTabFragment.PAGE_TITLE_STRING_RESID_SUBSCRIBED));
        }
        // 为你推荐
        if (LoginGuideStore.getInstance().canShowRecommend()) {
            strList.add(AppGlobals.getApplication().getString(R.string.subscription_page_title_recommend));
        }
        // 热榜
        if (LoginGuideStore.getInstance().canShowGuide()) {
            strList.add(AppGlobals.getApplication().getString(R.string.subscription_page_title_entrance));
        }
        // Each Channel carries only its display name.
        for (String s : strList) {
            Channel c = new Channel();
            c.setChannelName(s);
            list.add(c);
        }
        tabChannels = list;
        return tabChannels;
    }

    /**
     * 根据页面展示更新tag key
     */
    public void updateTabKey() {
        // 推荐优先级最高
        if (LoginGuideStore.getInstance().canShowRecommend()) {
            // Recommend wins even though it sits second in the tab order. With all three tabs
            // shown, the key is "subRecommend", at index 1.
            tabKey = "subRecommend";
        } else if (LoginGuideStore.getInstance().canShowFollow()) {
            // 其次关注，再次热榜
            tabKey = "mySub";
        } else if (LoginGuideStore.getInstance().canShowGuide()) {
            tabKey = "ranklist";
        } else {
            // With no tab visible the key is the empty string, which has no entry in tabIndexMap.
            tabKey = "";
        }
    }

    /**
     * 构建IndexMap
     */
    public void buildTabIndexMap() {
        HashMap<String, Integer> map = new HashMap<>();
        // Positions count only the visible tabs. Example: follow hidden, recommend and guide shown
        // gives subRecommend=0 and ranklist=1.
        int index = 0;
        if (LoginGuideStore.getInstance().canShowFollow()) {
            map.put("mySub", index);
            index++;
        }
        if (LoginGuideStore.getInstance().canShowRecommend()) {
            map.put("subRecommend", index);
            index++;
        }
        if (LoginGuideStore.getInstance().canShowGuide()) {
            map.put("ranklist", index);
        }
        // A fresh map replaces the old one, so keys of tabs that are now hidden disappear.
        tabIndexMap = map;
    }

}
