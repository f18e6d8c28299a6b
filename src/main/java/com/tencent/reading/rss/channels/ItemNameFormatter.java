/*
 * Picks an item's display name: the break-adjusted title first, else the title, prefixed with the
 * title-pre text when a channel is set and allows the item; type-301 items use their abstract as
 * plain text instead.
 */
package com.tencent.reading.rss.channels;

import android.text.Html;

import com.tencent.reading.model.pojo.IGetName;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.StringUtils2;

public class ItemNameFormatter implements IGetName {

    protected Channel channel;

    public ItemNameFormatter() {
    }

    public ItemNameFormatter(Channel channel) {
        this.channel = channel;
    }

    @Override
    public String getName(Item item) {
        String itemName = "";
        if (!StringUtils2.isEmpty(item.getTitleAfterBreak())) {
            itemName = item.getTitleAfterBreak();
        } else if (!StringUtils2.isEmpty(item.getTitle())) {
            if(channel != null && ChannelItemUtils.isChannelAllowed(item, channel.getServerId())) {
                itemName = item.getTitlePre().getShow() + item.getTitle();
            } else {
                itemName = item.getTitle();
            }
        }
        // Checked last, so it overrides either title; an item with neither title otherwise gets an
        // empty name.
        if (ArticleUtils.isType301(item))
            itemName = Html.fromHtml(item.getBstract()).toString();
        return itemName;
    }

    @Override
    public String getName(Item item, int position) {
        return getName(item);
    }
}
