/*
 * A controller built on FormattedListController from a readable context and HTTP callback, whose
 * data comes from a CommentDataSupplier over the same list context.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.rss.channels.DataSupplier.CommentDataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.context.IReadableContext;
import com.tencent.renews.network.http.callback.HttpCallback;

public final class PlainChannelController extends FormattedListController {

    public PlainChannelController(IReadableContext context, HttpCallback httpCallback) {
        super(context, httpCallback);
    }

    @Override
    public DataSupplier createSupplier() {
        return createListSupplier();
    }

    public CommentDataSupplier createListSupplier() {
        // The cast relies on listContext being the IReadableContext given to the constructor.
        return new CommentDataSupplier((IReadableContext) listContext);
    }
}
