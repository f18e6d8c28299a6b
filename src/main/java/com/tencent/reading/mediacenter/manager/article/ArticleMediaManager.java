/*
 * Media center controller for the article tab. From one account context it produces both the data
 * supplier, an ArticleDataSupplier, and the formatter, an ArticleContentPresenter. The presenter
 * is built on the account's channel context and has report parameters applied. getDataSupplier
 * casts the stored dataSupplier to ExtendedDataCallback.
 */
package com.tencent.reading.mediacenter.manager.article;

import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ExtendedDataCallback;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;

public final class ArticleMediaManager extends MediaCenterController {
    public ArticleMediaManager(IAccountContext accountContext) {
        super(accountContext);
    }

    public ArticleContentPresenter createPresenter() {
        // listContext is cast to IAccountContext, the type this controller was constructed with,
        // to reach its channel context.
        ArticleContentPresenter presenter = new ArticleContentPresenter(getContext(), ((IAccountContext) listContext).getChannelContext());
        applyReportParams(presenter);
        return presenter;
    }

    public ArticleDataSupplier createArticleDataSupplier() {
        return new ArticleDataSupplier((IAccountContext) listContext);
    }

    @Override
    public DataSupplier createSupplier() {
        return createArticleDataSupplier();
    }

    @Override
    protected ExtendedDataCallback getDataSupplier() {
        return (ExtendedDataCallback) dataSupplier;
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        // Each call builds and returns a new presenter rather than a cached one.
        return createPresenter();
    }
}
