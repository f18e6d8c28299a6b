/*
 * Abstract list controller whose formatter requests produce a new LiveFormatter, built from the
 * controller's context, the feed source's source and the HTTP callback given at construction. Item
 * updates go to the data supplier.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.DataSupplier.ChannelDataSupplier;
import com.tencent.reading.rss.channels.formatter.LiveFormatter;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelFeedSource;
import com.tencent.renews.network.http.callback.HttpCallback;

/**
 * List controller that builds a {@link LiveFormatter} for its channel.
 *
 * @param <S> Supplier
 */
public abstract class SimpleListController<S extends ChannelDataSupplier<ChannelListResultWrapper>> extends AbstractListController {

    /**
     * Each LiveFormatter this controller creates is handed this same callback.
     */
    protected final HttpCallback<Object> httpClient;

    @Override
    public RssChannelController createFormatter() {
        return createLiveFormatter();
    }

    public SimpleListController(ChannelFeedSource context, HttpCallback<Object> httpClient) {
        super(context);
        this.httpClient = httpClient;
    }

    public LiveFormatter createLiveFormatter() {
        // The list context is cast to ChannelFeedSource, so any other context type throws
        // ClassCastException here.
        return new LiveFormatter(getContext(), ((ChannelFeedSource) getListContext()).getSource(), httpClient);
    }

    /**
     * Uses a raw cast rather than the type parameter S.
     */
    public void updateItem(Item item) {
        ((ChannelDataSupplier) getDataSupplier()).updateItem(item);
    }

    @Override
    public boolean isDataAvailable() {
        // Reports no data whatever the supplier holds.
        return false;
    }
}
