/*
 * Rss channel supplier backed by a RecommendItemsProvider. After the inherited refresh handling,
 * it stores each refreshed page's qa_version in AppSharedPrefs.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.contentprovider.RecommendItemsProvider;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.shareprefrence.AppSharedPrefs;

/**
 * 收到数据时保存QA版本号的提供者
 */
public final class QaVersionDataSupplier
        extends RssChannelDataSupplier {

    public QaVersionDataSupplier(PtsChannelSource channelIdGetter) {
        super(channelIdGetter);
    }

    @Override
    protected PagedDataSource<RssItemsByRefresh, RssItemsByLoadMore, RefreshParams> createProvider() {
        return new RecommendItemsProvider();
    }

    @Override
    protected void onDataRefreshed(ListItemData result) {
        // Every refreshed result is cast to RssItemsByRefresh; any other ListItemData subtype
        // throws ClassCastException here.
        saveQaVersion((RssItemsByRefresh) result);
    }

    protected void saveQaVersion(RssItemsByRefresh result) {
        // Base handling runs first, so the stored version changes only if it returns normally; if
        // it throws, the version is not saved.
        super.onDataRefreshed(result);
        AppSharedPrefs.setQaVersion(result.qa_version);
    }

}
