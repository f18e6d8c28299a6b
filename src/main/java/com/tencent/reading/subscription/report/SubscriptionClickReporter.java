/*
 * Sends one boss_subfeed_click event per channel click through a shared singleton, dropping clicks
 * that arrive less than 600 ms after the last accepted one.
 */
package com.tencent.reading.subscription.report;

import android.content.Context;

import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.channel.Channel;

public class SubscriptionClickReporter {
    private static final SubscriptionClickReporter instance = new SubscriptionClickReporter();
    /**
     * 上次点击的时间
     */
    private long lastClickTime;

    private SubscriptionClickReporter() {
    }

    public static SubscriptionClickReporter getInstance() {
        return instance;
    }

    public void reportClick(Context context, Channel channel) {
        if (context == null || channel == null) {
            return;
        }

        long now = System.currentTimeMillis();

        // Only accepted clicks update lastClickTime, so the window is measured from the last
        // report. Example: clicks at 1000, 1400 and 1700 ms report at 1000 and 1700; 1400 is 400
        // ms after 1000 and is dropped.
        if (now - lastClickTime < 600) {
            return;
        }

        lastClickTime = now;

        if (channel == null) {
            return;
        }

        // The event carries the channel's server-side id together with the current tab.
        String channelId = channel.getRealServerId();

        MediaReportEvent
                .newBuilder(context)
                .setEventName("boss_subfeed_click")
                .setChannelId(channelId)
                .setCurrentTab(INavigateManager.PROXY.get().getCurrentTab())
                .build()
                .report();
    }
}
