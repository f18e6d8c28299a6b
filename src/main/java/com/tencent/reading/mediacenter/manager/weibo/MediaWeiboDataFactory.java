/*
 * Builds the weibo data supplier and list formatter for a media channel, casting the base
 * manager's request source to ChannelRequestSource for both. The base hooks createDataSupplier and
 * createFormatter simply delegate to the typed create methods, so the base manager ends up holding
 * a WeiboDataSupplier and a WeiboListManager.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import com.tencent.reading.mediacenter.manager.base.BaseMediaManager;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.PagedDataSupplier;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;

public final class MediaWeiboDataFactory extends BaseMediaManager {

    public MediaWeiboDataFactory(ChannelRequestSource source) {
        super(source);
    }

    public WeiboDataSupplier createWeiboDataSupplier() {
        return new WeiboDataSupplier((ChannelRequestSource) getRequestSource());
    }

    public WeiboListManager createWeiboFormatter() {
        return new WeiboListManager(getContext(), ((ChannelRequestSource) getRequestSource()).getSource());
    }

    @Override
    protected PagedDataSupplier getDataSupplier2() {
        // The cast assumes the supplier kept by the base is paged, which holds when it came from
        // createDataSupplier.
        return (PagedDataSupplier) getDataSupplier();
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return createWeiboDataSupplier();
    }

    @Override
    public RssChannelController createFormatter() {
        return createWeiboFormatter();
    }
}
