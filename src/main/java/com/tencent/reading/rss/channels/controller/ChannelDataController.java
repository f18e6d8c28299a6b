/*
 * Simple list controller whose data comes from a CyDataSupplier built over the ChannelFeedSource
 * given to the constructor; the HTTP callback is passed straight to the base class.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.rss.channels.DataSupplier.CyDataSupplier;
import com.tencent.reading.rss.channels.source.ChannelFeedSource;
import com.tencent.renews.network.http.callback.HttpCallback;

public final class ChannelDataController extends SimpleListController<CyDataSupplier> {
    public ChannelDataController(ChannelFeedSource channelFeedSource, HttpCallback<Object> httpCallback) {
        super(channelFeedSource, httpCallback);
    }

    @Override
    public CyDataSupplier createDataSupplier() {
        return new CyDataSupplier((ChannelFeedSource) getListContext());
    }
}
