/*
 * Simple list controller typed for channel-list results: it declares a ChannelDataSupplier3 of
 * ChannelListResultWrapper and fills it with a CyRefreshDataSupplier over the constructor's
 * ChannelFeedSource.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier3;
import com.tencent.reading.rss.channels.DataSupplier.CyRefreshDataSupplier;
import com.tencent.reading.rss.channels.source.ChannelFeedSource;
import com.tencent.renews.network.http.callback.HttpCallback;

public final class ChannelListController2 extends SimpleListController<ChannelDataSupplier3<ChannelListResultWrapper>> {
    public ChannelListController2(ChannelFeedSource channelFeedSource, HttpCallback<Object> httpCallback) {
        super(channelFeedSource, httpCallback);
    }

    @Override
    public ChannelDataSupplier3<ChannelListResultWrapper> createDataSupplier() {
        // The cast relies on the list context being the ChannelFeedSource handed to the
        // constructor.
        return new CyRefreshDataSupplier((ChannelFeedSource) getListContext());
    }
}
