/*
 * Loads a channel's items through LocalChannelLoader, passing all three constructor arguments
 * straight up, but overrides fillItemCounts with an empty body, so the base class's version never
 * runs.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.DataSupplier.source.LocalChannelLoader;
import com.tencent.reading.rss.channels.channel.Channel;

public class WeiboChannelSupplier extends LocalChannelLoader {
    public WeiboChannelSupplier(String str, Channel channel, String str2) {
        super(str, channel, str2);
    }

    @Override
    protected void fillItemCounts(Item[] itemArr) {
    }
}
