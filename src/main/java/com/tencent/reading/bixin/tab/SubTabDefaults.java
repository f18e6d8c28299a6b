/*
 * Same construction for the Sub tab, except that createColors reads two separate color resources
 * for primary and secondary. createChannel names the channel from a string resource and uses the
 * server id "sv_sub".
 */
package com.tencent.reading.bixin.tab;

import android.app.Application;

import com.tencent.reading.R;
import com.tencent.reading.bixin.ChannelTab;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;

public class SubTabDefaults {
    public static ChannelTab createColors() {
        ChannelTab channelTab = new ChannelTab();
        // AppGlobals must already hold the application, since both methods read resources from it.
        Application application = AppGlobals.getApplication();
        channelTab.primaryColor = application.getResources().getColor(R.color.b7);
        Application application2 = AppGlobals.getApplication();
        channelTab.secondaryColor = application2.getResources().getColor(R.color.b9);
        return channelTab;
    }

    public static Channel createChannel() {
        Channel channel = new Channel();
        Application application = AppGlobals.getApplication();
        channel.setChannelName(application.getString(R.string.n6));
        channel.setServerId("sv_sub");
        return channel;
    }
}
