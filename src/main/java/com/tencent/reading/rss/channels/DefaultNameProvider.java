/*
 * Builds an item's display name from the after-break title if present, or else the plain title.
 * The title-pre show text is prefixed to the plain title when a channel is set and the helper
 * allows it for that channel's server id. Type 301 items use their abstract with HTML markup
 * stripped instead.
 */
package com.tencent.reading.rss.channels;

import android.text.Html;

import com.tencent.reading.model.pojo.IGetName;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.StringFormatUtils;

public class DefaultNameProvider implements IGetName {
    protected Channel channel;

    public DefaultNameProvider(Channel channel) {
        this.channel = channel;
    }

    public DefaultNameProvider() {
    }

    @Override
    public String getName(Item item, int index) {
        // The index is ignored, and the call dispatches to getName(Item), so a subclass override
        // of that method applies here too.
        return getName(item);
    }

    @Override
    public String getName(Item item) {
        String name = "";
        if (!StringFormatUtils.isEmpty((CharSequence) item.getTitleAfterBreak())) {
            name = item.getTitleAfterBreak();
        } else if (!StringFormatUtils.isEmpty((CharSequence) item.getTitle())) {
            if (this.channel != null && ChannelListItemHelper.shouldShowInChannel(item, this.channel.getServerId())) {
                name = item.getTitlePre().getShow() + item.getTitle();
            } else {
                name = item.getTitle();
            }
        }
        // Runs after the title logic, so for type 301 the computed name is discarded; other items
        // with no titles get an empty string.
        if (ItemTypeUtils.isType301(item)) {
            return Html.fromHtml(item.getBstract()).toString();
        }
        return name;
    }
}
