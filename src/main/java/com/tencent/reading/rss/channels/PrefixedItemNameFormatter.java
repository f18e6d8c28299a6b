/*
 * Gives items of the listed types the title-pre prefix on their title with no channel check; other
 * items, and listed items without a title, fall back to the base rules.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.utils.StringUtils2;

public class PrefixedItemNameFormatter extends ItemNameFormatter {

    public PrefixedItemNameFormatter() {
    }

    public PrefixedItemNameFormatter(Channel channel) {
        super(channel);
    }

    @Override
    public String getName(Item item) {
        int type = ChannelItemTypes.getItemType(1, item);
        // These type codes take the prefix unconditionally, unlike the channel-gated prefix in the
        // base class.
        switch (type) {
            case 1:
            case 13:
            case 14:
            case 17:
            case 0:
            case 7:
            case 62:
            case 63:
            case 64:
            case 65:
            case 107:

                if (!StringUtils2.isEmpty(item.getTitle())) {
                    return item.getTitlePre().getShow() + item.getTitle();
                } else {
                    // Defers to the base, which may still use the break-adjusted title or
                    // abstract.
                    return super.getName(item);
                }
            default:
                return super.getName(item);
        }
    }

    @Override
    public String getName(Item item, int position) {
        return super.getName(item, position);
    }
}
