/*
 * Derives the subscription tab layout from SubTabConfig's enabled flags: a default tab key, a map
 * from tab key to position, and a list of Channel objects named after the tab titles. The private
 * constructor of the singleton computes all three once. updateCurrentTab and buildTabIndexMap are
 * public and recompute from the current config, while buildChannels runs only at construction.
 * Positions and channels follow the same order: mySub, subRecommend, ranklist.
 */
package com.tencent.reading.subscription;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.subscription.tab.MySubTabFragment;
import com.tencent.reading.subscription.tab.SubTabConfig;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Description: 订阅Tab管理类
 */

public class SubscriptionTabManager {
    private static final SubscriptionTabManager instance = new SubscriptionTabManager();
    HashMap<String, Integer> tabIndexMap = new HashMap();
    ArrayList<Channel> channels = new ArrayList();
    private String currentTab;

    private SubscriptionTabManager() {
        updateCurrentTab();
        buildTabIndexMap();
        buildChannels();
    }

    public static SubscriptionTabManager getInstance() {
        return instance;
    }

    /**
     * The priority for the default tab differs from display order: discover, then mySub, then
     * ranklist, with an empty string when none is enabled. Example: with only mySub and ranklist
     * enabled, the result is "mySub".
     */
    public void updateCurrentTab() {
        if (SubTabConfig.getInstance().isDiscoverEnabled()) {
            currentTab = "subRecommend";
        } else if (SubTabConfig.getInstance().isMySubEnabled()) {
            currentTab = "mySub";
        } else if (SubTabConfig.getInstance().isRankListEnabled()) {
            currentTab = "ranklist";
        } else {
            currentTab = "";
        }
    }

    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * Positions count only enabled tabs. Example: with mySub off and the other two on,
     * subRecommend gets 0 and ranklist gets 1. The field is replaced rather than cleared, so a map
     * returned earlier keeps its old contents.
     */
    public void buildTabIndexMap() {
        // 根据各个Tab的状态来决策
        HashMap<String, Integer> tabIndexMap = new HashMap();
        int index = 0;
        if (SubTabConfig.getInstance().isMySubEnabled()) {
            tabIndexMap.put("mySub", index++);
        }
        if (SubTabConfig.getInstance().isDiscoverEnabled()) {
            tabIndexMap.put("subRecommend", index++);
        }
        if (SubTabConfig.getInstance().isRankListEnabled()) {
            tabIndexMap.put("ranklist", index);
        }
        this.tabIndexMap = tabIndexMap;
    }

    /**
     * Returns the live field, not a copy.
     */
    public HashMap<String, Integer> getTabIndexMap() {
        return tabIndexMap;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    /**
     * Uses the same order and flags as buildTabIndexMap, so channel i matches tab position i when
     * the config has not changed in between. Each Channel has only its name set.
     */
    private ArrayList<Channel> buildChannels() {
        // 根据各个Tab的状态来决策
        ArrayList<String> channelNames = new ArrayList();
        if (SubTabConfig.getInstance().isMySubEnabled()) {
            channelNames.add(AppGlobals.getApplication().getString(MySubTabFragment.PAGE_TITLE_STRING_RESID_SUBSCRIBED));
        }
        if (SubTabConfig.getInstance().isDiscoverEnabled()) {
            channelNames.add(AppGlobals.getApplication().getString(MainBaseResources.StringResources.page_title_recommend));
        }
        if (SubTabConfig.getInstance().isRankListEnabled()) {
            channelNames.add(AppGlobals.getApplication().getString(MainBaseResources.StringResources.page_title_ranklist));
        }

        ArrayList<Channel> channels = new ArrayList();

        Iterator it = channelNames.iterator();
        while (it.hasNext()) {
            String channelName = (String) it.next();
            Channel channel = new Channel();
            channel.setChannelName(channelName);
            channels.add(channel);
        }
        this.channels = channels;
        return channels;
    }
}
