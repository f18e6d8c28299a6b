/*
 * Rss channel supplier, declared with raw types, whose provider is a ChannelLinkedItemsProvider
 * built from the list context.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.rss.channels.contentprovider.ChannelLinkedItemsProvider;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.source.PtsChannelSource;

public final class GenericDataSupplier
        extends RssChannelDataSupplier {

    public GenericDataSupplier(PtsChannelSource context) {
        super(context);
    }

    @Override
    protected PagedDataSource createProvider() {
        return createGenericProvider();
    }

    protected ChannelLinkedItemsProvider createGenericProvider() {
        // The cast holds only while getListContext returns a PtsChannelSource.
        return new ChannelLinkedItemsProvider((PtsChannelSource) getListContext());
    }
}
