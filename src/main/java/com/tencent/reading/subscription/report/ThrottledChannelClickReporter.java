/*
 * Singleton that reports channel clicks as boss_subfeed_click events carrying the channel's server
 * id and the current tab. Clicks arriving within 600 ms of the last reported one are dropped.
 */
package com.tencent.reading.subscription.report;

import android.content.Context;

import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.channel.Channel;

public class ThrottledChannelClickReporter {
    private static final ThrottledChannelClickReporter instance = new ThrottledChannelClickReporter();
    private long lastClickTime;

    public static ThrottledChannelClickReporter getInstance() {
        return instance;
    }

    private ThrottledChannelClickReporter() {
    }

    public void reportClick(Context context, Channel channel) {
        if (context == null || channel == null) {
            return;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        // lastClickTime starts at 0 and moves only on accepted clicks, so dropped clicks do not
        // extend the window. Example: clicks at 1000, 1500 and 1600 ms report at 1000 and 1600,
        // since 500 is under 600 and 600 is not.
        if (jCurrentTimeMillis - this.lastClickTime < 600) {
            return;
        }
        this.lastClickTime = jCurrentTimeMillis;
        if (channel != null) {
            SubscriptionReporter.newBuilder(context).setEventName("boss_subfeed_click").setChannelId(channel.getRealServerId()).setCurrentTab(INavigateManager.PROXY.get().getCurrentTab()).build().report();
        }
    }
}
