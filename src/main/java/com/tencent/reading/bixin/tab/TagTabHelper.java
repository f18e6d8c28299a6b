/*
 * Builds the channel and label colours for the tag tab.
 */
package com.tencent.reading.bixin.tab;

import com.tencent.reading.bixin.TabStyle;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.AppGlobals;

public class TagTabHelper {
    public static Channel createChannel() {
        Channel channel = new Channel();
        channel.setChannelName(AppGlobals.getApplication().getString(MainBaseResources.StringResources.bixin_channel_tag));
        // kb_news_sv_tag is the server id that identifies this channel.
        channel.setServerId("kb_news_sv_tag");
        return channel;
    }

    public static TabStyle createStyle() {
        TabStyle style = new TabStyle();
        // Colours come from the application's resources on each call: the channel bar's day colour
        // when normal and its selected colour when selected.
        style.normalColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.channel_bar_text_color_day);
        style.selectedColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.channel_bar_text_color_selected);
        return style;
    }
}
