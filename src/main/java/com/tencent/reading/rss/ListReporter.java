/*
 * Sends list analytics events. reportListRefresh throttles refresh reports with a shared static
 * timestamp and sends channel, tab and source properties. reportElementEvent maps a fixed set of
 * event names to parameter objects and sends them through UserActionReporter; names outside that
 * set send nothing.
 */
package com.tencent.reading.rss;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.params.wrapper.KeyValue;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

public class ListReporter {

    /**
     * Shared by all callers and starts at 0, so the first call always passes the one-second check.
     */
    private static long lastRefreshTime;

    public static void reportListRefresh(String from, Channel channel) {
        // 1秒内的重复刷新不上报
        if ((System.currentTimeMillis() - lastRefreshTime) < 1000) {
            return;
        }
        // Updated only when a report is sent. Refreshes 600 ms apart at 0, 600 and 1200 report at
        // 0 and 1200 only.
        lastRefreshTime = System.currentTimeMillis();

        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        // When channel is null, only tab and refreshFrom are sent.
        if (channel != null) {
            properties.put("chlid", channel.getServerId());
            properties.put("chlname", channel.getChannelName());
        }
        properties.put("tab", INavigateManager.PROXY.get().getCurrentTab());
        properties.put("refreshFrom", from);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_list_refresh", properties);
    }

    public static void reportElementEvent(String eventId, String areaName, ElementInfoWrapper elementInfoWrapper) {
        KeyValue keyValue = null;
        // Comparing with the literal first means a null eventId matches nothing and sends nothing,
        // without throwing.
        if ("pull_down".equals(eventId)) {
            keyValue = ParamsFactory.createParams100601();
        } else if ("refresh_footer".equals(eventId)) {
            keyValue = ParamsFactory.createParams100602();
        } else if ("channel_click".equals(eventId)) {
            keyValue = ParamsFactory.createParams100604();
        } else if ("tab_click".equals(eventId)) {
            keyValue = ParamsFactory.createParams100605();
        } else if ("divider_click".equals(eventId)) {
            keyValue = ParamsFactory.createParams100603();
        } else if ("cold_start".equals(eventId)) {
            keyValue = ParamsFactory.createParams100606();
        } else if ("front_back_change".equals(eventId)) {
            keyValue = ParamsFactory.createParams100607();
        } else if ("return_feeds_from_other_channel_tab".equals(eventId)) {
            keyValue = ParamsFactory.createParams100608();
        } else if ("return_feeds_from_second_page".equals(eventId)) {
            keyValue = ParamsFactory.createParams100609();
        } else if ("android_quit_refresh".equals(eventId)) {
            keyValue = ParamsFactory.createParams100610();
        } else if ("force_refresh_mode".equals(eventId)) {
            // This event id is built directly as a KeyValue instead of coming from ParamsFactory.
            keyValue = new KeyValue("100612");
        }
        if (keyValue != null) {
            UserActionReporter.create()
                    .setRef(keyValue)
                    .setArea(areaName)
                    .setElementInfo(elementInfoWrapper)
                    .send();
        }
    }
}
