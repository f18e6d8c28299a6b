/*
 * Sends two kinds of analytics events for the rss feed list. Refresh events carry channel, tab and
 * source properties and are throttled to one per second. Element action reports use a parameter
 * chosen from a fixed set of action strings.
 */
package com.tencent.reading.rss;

import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.params.wrapper.TextParam;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * rss流的上报
 */
public class RssReporter {
    /**
     * Time of the last refresh report sent, shared by all callers in the process; its start value
     * of zero lets the first call through.
     */
    private static long lastRefreshTime = 0;

    /**
     * 上报列表的刷新事件
     *
     * @param from    刷新来源
     * @param channel 频道
     */
    public static void reportListRefresh(String from, Channel channel) {
        // Example: a report at 5000 ms blocks one at 5600 ms, while one at 6000 ms passes because
        // the gap is not under 1000; dropped calls do not move the timestamp.
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();

        PropertiesSafeWrapper map = new PropertiesSafeWrapper();
        // Without a channel, the event carries no channel id or name but still includes the tab
        // and the source.
        if (channel != null) {
            map.put("chlid", channel.getServerId());
            map.put("chlname", channel.getChannelName());
        }
        map.put("tab", INavigateManager.PROXY.get().getCurrentTab());
        map.put("refreshFrom", from); // 刷新的来源
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_list_refresh", map);
    }

    /**
     * 按刷新来源上报元素行为
     */
    public static void reportElementClick(String action, String area, ElementInfoWrapper eidInfo) {
        // Each known action string maps to one parameter; any other action, null included, leaves
        // param null and nothing is sent.
        TextParam param = null;
        if ("pull_down".equals(action)) {
            param = ElementParamFactory.create100601();
        } else if ("refresh_footer".equals(action)) {
            param = ElementParamFactory.create100602();
        } else if ("channel_click".equals(action)) {
            param = ElementParamFactory.create100604();
        } else if ("tab_click".equals(action)) {
            param = ElementParamFactory.create100605();
        } else if ("divider_click".equals(action)) {
            param = ElementParamFactory.create100603();
        } else if ("cold_start".equals(action)) {
            param = ElementParamFactory.create100606();
        } else if ("front_back_change".equals(action)) {
            param = ElementParamFactory.create100607();
        } else if ("return_feeds_from_other_channel_tab".equals(action)) {
            param = ElementParamFactory.create100608();
        } else if ("return_feeds_from_second_page".equals(action)) {
            param = ElementParamFactory.create100609();
        } else if ("android_quit_refresh".equals(action)) {
            param = ElementParamFactory.create100610();
        } else if ("force_refresh_mode".equals(action)) {
            param = new TextParam("100612");
        }
        if (param != null) {
            // area and eidInfo are passed through as given.
            ElementActionReport.create().setActionInfo(param).setArea(area)
                    .setElementInfo(eidInfo).sendDefault();
        }
    }
}
