/*
 * Backs an expert-video channel on top of BaseMediaManager. Its factory overrides build an
 * ExpertVideoDataSupplier and an ExpertVideoRssFormatter from the request source given at
 * construction. Each cast assumes getChannelSource still returns a ChannelRequestSource.
 */
package com.tencent.reading.mediacenter.expertvideo;

import com.tencent.reading.mediacenter.manager.base.BaseMediaManager;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.PagedDataSupplier;
import com.tencent.reading.rss.channels.formatter.ExpertVideoRssFormatter;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;

public final class ExpertVideoProvider extends BaseMediaManager {
    public ExpertVideoProvider(ChannelRequestSource requestSource) {
        super(requestSource);
    }

    public ExpertVideoDataSupplier asLifecycle() {
        return new ExpertVideoDataSupplier((ChannelRequestSource) getChannelSource());
    }

    public ExpertVideoRssFormatter createExpertVideoFormatter() {
        // The formatter gets getSource() from the same request source the supplier is built from.
        return new ExpertVideoRssFormatter(getContext(),

                ((ChannelRequestSource) getChannelSource()).getSource());
    }

    @Override
    protected PagedDataSupplier getDataSupplier2() {
        // Casts whatever getDataSupplier returns; a supplier that is not a PagedDataSupplier
        // throws ClassCastException.
        return (PagedDataSupplier) getDataSupplier();
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return asLifecycle();
    }

    @Override
    public RssChannelController createFormatter() {
        return createExpertVideoFormatter();
    }
}
