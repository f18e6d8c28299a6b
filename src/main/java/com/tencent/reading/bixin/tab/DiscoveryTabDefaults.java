/*
 * Builds the default tab colors and the default channel for the discovery tab from application
 * resources. createColors fills both colors from the same colorPrimary resource, and createChannel
 * pairs a localized name with the fixed server id "kb_news_discovery".
 */
package com.tencent.reading.bixin.tab;

import android.app.Application;

import com.tencent.reading.R;
import com.tencent.reading.bixin.ChannelTab;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;

public class DiscoveryTabDefaults {
    public static ChannelTab createColors() {
        ChannelTab channelTab = new ChannelTab();
        Application application = AppGlobals.getApplication();
        channelTab.primaryColor = application.getResources().getColor(R.color.colorPrimary);
        Application application2 = AppGlobals.getApplication();
        channelTab.secondaryColor = application2.getResources().getColor(R.color.colorPrimary);
        return channelTab;
    }

    public static Channel createChannel() {
        // Each call returns a new Channel, so a caller can change it without affecting others.
        Channel channel = new Channel();
        Application application = AppGlobals.getApplication();
        channel.setChannelName(application.getString(R.string.n2));
        channel.setServerId("kb_news_discovery");
        return channel;
    }
}
