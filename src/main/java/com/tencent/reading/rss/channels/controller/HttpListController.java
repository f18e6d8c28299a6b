/*
 * Controller variant whose supplier is a CyDataSupplier over a readable context; its constructor
 * also hands an HTTP callback to FormattedListController.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.DataSupplier.ChannelSupplier;
import com.tencent.reading.rss.channels.DataSupplier.CyDataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.context.IReadableContext;
import com.tencent.renews.network.http.callback.HttpCallback;

public final class HttpListController extends FormattedListController {

    public HttpListController(IReadableContext listContext, HttpCallback loadBackListener) {
        super(listContext, loadBackListener);
    }

    @Override
    public DataSupplier createSupplier() {
        return createRefreshSupplier();
    }

    public ChannelSupplier<ChannelListResultWrapper> createRefreshSupplier() {
        // The cast holds when listContext is the IReadableContext given to the constructor.
        return new CyDataSupplier((IReadableContext) listContext);
    }

}
