/*
 * Media manager for the article tab. It supplies an ArticleDataSupplier for loading and an
 * ArticleListController for display. Both are built from the manager's request source.
 */
package com.tencent.reading.mediacenter.manager.article;

import com.tencent.reading.mediacenter.manager.base.BaseMediaManager;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.PagedDataSupplier;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;

public final class ArticleManager extends BaseMediaManager {

    @Override
    protected PagedDataSupplier getDataSupplier2() {
        // This relies on the stored supplier being a PagedDataSupplier; any other type throws
        // ClassCastException.
        return (PagedDataSupplier) getSupplier();
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return createArticleSupplier();
    }

    @Override
    public RssChannelController createFormatter() {
        return createListController();
    }

    public ArticleManager(ChannelRequestSource requestSource) {
        super(requestSource);
    }

    public ArticleDataSupplier createArticleSupplier(){
        return new ArticleDataSupplier((ChannelRequestSource) getRequestSource());
    }

    public ArticleListController createListController() {
        // The controller gets the context plus the channel source taken from the request source.
        // That source must be a ChannelRequestSource for the cast to hold.
        return new ArticleListController(getContext(),
                ((ChannelRequestSource) getRequestSource()).getSource());
    }
}
