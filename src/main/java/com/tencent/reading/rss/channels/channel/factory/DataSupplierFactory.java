/*
 * Chooses the data supplier for a channel context from its interface type. LIVE gets
 * ItemDataSupplier and LOCATION gets ChangeInfoSupplier. Every other type, including EXTERNAL,
 * which a missing channel maps to, gets ColdStartRefreshSupplier. Each supplier receives the same
 * context unchanged.
 */
package com.tencent.reading.rss.channels.channel.factory;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ChangeInfoSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ColdStartRefreshSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ItemDataSupplier;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

public class DataSupplierFactory {
    @SuppressWarnings("unchecked")
    public static ChannelSupplier<ChannelListResultWrapper> createDataSupplier(final IPtsChannelContext channelContext) {
        Channel channel = channelContext.getChannel();
        // A null channel counts as EXTERNAL, so it lands on the cold-start supplier in the default
        // branch.
        ChannelInterfaceType interfaceType = channel != null
                ? channel.getInterface() : ChannelInterfaceType.EXTERNAL;
        switch (interfaceType) {
            case LIVE:
                return new ItemDataSupplier(
                        channelContext
                );
            case LOCATION:
                return new ChangeInfoSupplier(
                        channelContext
                );
            default:
                return new ColdStartRefreshSupplier(
                        channelContext
                );
        }
    }
}
