/*
 * Hands out one cached switcher per combined category-and-position id and picks the subclass by
 * substrings of that id. Switchers stay in a static map until they are removed or cleared, so
 * their fold flag, expand count and layout carry over between calls.
 */
package com.tencent.reading.plugin.verticlal.switcher;

import com.tencent.reading.utils.StringFormatUtils;

import java.util.HashMap;

public class SwitcherFactory {
    private static HashMap<String, BaseSwitcher> switcherCache = new HashMap();

    /**
     * The id is the category plus the position, e.g. "kb_news_car" and 2 give "kb_news_car2". The
     * checks run car, finance, sports, nba in that order, so an id containing both "car" and
     * "sports" gets a CarSwitcher. An id matching none of them returns null and is not cached.
     */
    public static BaseSwitcher getSwitcher(String category, int cellPos) {
        if (StringFormatUtils.isEmpty(category)) {
            return null;
        }
        BaseSwitcher switcher = null;
        String channelId = category + cellPos;
        if (channelId.contains("car")) {
            if (switcherCache.containsKey(channelId)) {
                switcher = (BaseSwitcher) switcherCache.get(channelId);
            } else {
                switcher = new CarSwitcher(channelId);
                switcherCache.put(channelId, switcher);
            }
        } else if (channelId.contains("finance")) {
            if (switcherCache.containsKey(channelId)) {
                switcher = (BaseSwitcher) switcherCache.get(channelId);
            } else {
                switcher = new FinanceSwitcher(channelId);
                switcherCache.put(channelId, switcher);
            }
        } else if (channelId.contains("sports")) {
            if (switcherCache.containsKey(channelId)) {
                switcher = (BaseSwitcher) switcherCache.get(channelId);
            } else {
                switcher = new SportsSwitcher(channelId);
                switcherCache.put(channelId, switcher);
            }
        } else if (channelId.contains("nba")) {
            if (switcherCache.containsKey(channelId)) {
                switcher = (BaseSwitcher) switcherCache.get(channelId);
            } else {
                switcher = new NbaSwitcher(channelId);
                switcherCache.put(channelId, switcher);
            }
        }
        return switcher;
    }

    /**
     * Expects the combined id that getSwitcher built, such as "kb_news_car2", not the bare
     * category.
     */
    public static void removeSwitcher(String channelId) {
        if (switcherCache.containsKey(channelId)) {
            switcherCache.remove(channelId);
        }
    }

    public static void clearSwitchers() {
        if (switcherCache != null) {
            switcherCache.clear();
        }
    }
}
