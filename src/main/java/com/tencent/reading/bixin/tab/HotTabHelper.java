/*
 * Builds the channel and label colours for the hot discovery tab.
 */
package com.tencent.reading.bixin.tab;

import com.tencent.reading.bixin.TabStyle;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;

public class HotTabHelper {
    public static Channel createChannel() {
        Channel channel = new Channel();
        channel.setChannelName(AppGlobals.getApplication().getString(MainBaseResources.StringResources.discover_channel_hot));
        // VideoTab uses this channel, with this server id, as its tab value.
        channel.setServerId("kb_news_discovery");
        return channel;
    }

    public static TabStyle createStyle() {
        TabStyle style = new TabStyle();
        // Normal and selected both use white, so the tab label keeps the same colour when
        // selected.
        style.normalColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.white);
        style.selectedColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.white);
        return style;
    }
}
