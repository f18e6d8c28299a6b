/*
 * Builds the channel and label colours for the sub tab.
 */
package com.tencent.reading.bixin.tab;

import com.tencent.reading.bixin.TabStyle;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;

public class SubTabHelper {
    public static Channel createChannel() {
        Channel channel = new Channel();
        channel.setChannelName(AppGlobals.getApplication().getString(MainBaseResources.StringResources.discover_channel_sub));
        // sv_sub is the server id that identifies this channel.
        channel.setServerId("sv_sub");
        return channel;
    }

    public static TabStyle createStyle() {
        TabStyle style = new TabStyle();
        // Colours come from the application's resources on each call, so no Context is needed.
        // Normal uses the channel bar's day colour and selected uses its selected colour.
        style.normalColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.channel_bar_text_color_day);
        style.selectedColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.channel_bar_text_color_selected);
        return style;
    }
}
