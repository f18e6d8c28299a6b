/*
 * Names items of selected types as the title-pre show text followed by the title, without the
 * channel check the base class applies. Other types, and items with an empty title, fall back to
 * the base name.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.utils.StringFormatUtils;

public class TypedNameProvider extends DefaultNameProvider {
    public TypedNameProvider(Channel channel) {
        super(channel);
    }

    public TypedNameProvider() {
    }

    @Override
    public String getName(Item item, int index) {
        return super.getName(item, index);
    }

    @Override
    public String getName(Item item) {
        // The type is looked up with a first argument of 1; only the listed codes reach the
        // prefixed form below.
        switch (ChannelItemTypes.getItemType(1, item)) {
            case 0:
            case 1:
            case 7:
            case 13:
            case 14:
            case 17:
            case 62:
            case 63:
            case 64:
            case 65:
            case 107:
                break;
            default:
                return super.getName(item);
        }
        if (StringFormatUtils.isEmpty((CharSequence) item.getTitle())) {
            return super.getName(item);
        }
        return item.getTitlePre().getShow() + item.getTitle();
    }
}
