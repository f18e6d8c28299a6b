/*
 * Gives the ListDataSupplier base an ArticleContentProvider as its content source: createProvider
 * forwards to the typed createProvider2, which builds a new provider on each call.
 */
package com.tencent.reading.mediacenter.manager.article;

import com.tencent.reading.rss.channels.DataSupplier.ListDataSupplier;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;

public final class ArticleDataSupplier extends ListDataSupplier {
    public ArticleDataSupplier(IAccountContext accountContext) {
        super(accountContext);
    }

    protected ArticleContentProvider createProvider2() {
        return new ArticleContentProvider();
    }

    @Override
    protected ContentProvider2 createProvider() {
        return createProvider2();
    }
}
