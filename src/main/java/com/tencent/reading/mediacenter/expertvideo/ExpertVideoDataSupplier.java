/*
 * Post-processes each page of expert-video data after the base supplier has handled it. Refresh
 * and load-more follow the same order: base handling, then play counts filled in by
 * fillVideoPlayCounts, then the response's change info merged into each item. Both handlers
 * dereference data, so it must not be null.
 */
package com.tencent.reading.mediacenter.expertvideo;

import com.tencent.reading.bixin.model.BixinChangeInfoUtils;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.DataSupplier.ListDataSupplier;
import com.tencent.reading.rss.channels.context.IAccountContext;

/**
 * 自媒体之专家视频 - 数据加工
 *
 */

public final class ExpertVideoDataSupplier extends ListDataSupplier<CyItemsByRefresh, RssItemsByLoadMore, ExpertVideoContentProvider> {

    public ExpertVideoDataSupplier(IAccountContext channelContext) {
        super(channelContext);
    }

    /**
     * Does nothing for a null or empty list or null change info. Otherwise it merges the change
     * info into each item in place through mergeItemInfo.
     */
    private void applyChangeInfo(Item[] originalDataList, RssChangeInfo rssChangeInfo) {
        if (originalDataList == null || originalDataList.length == 0 || rssChangeInfo == null) {
            return;
        }

        for (Item item : originalDataList) {
            BixinChangeInfoUtils.mergeItemInfo(item, rssChangeInfo);
        }
    }

    @Override
    protected ExpertVideoContentProvider createProvider() {
        // Each call goes through createContentProvider and yields a new
        // ExpertVideoContentProvider.
        return createContentProvider();
    }

    protected ExpertVideoContentProvider createContentProvider() {
        return new ExpertVideoContentProvider();
    }

    @Override
    protected void onRefreshDataReady(CyItemsByRefresh data, DataTriggerParam param) {
        // Play counts and change info are applied only after the base class has processed the
        // page.
        super.onRefreshDataReady(data, param);
        fillVideoPlayCounts(data);
        applyChangeInfo(data.getNewslist(), data.getChangeInfo());
    }

    @Override
    protected void onLoadMoreDataReady(RssItemsByLoadMore data, DataTriggerParam param) {
        super.onLoadMoreDataReady(data, param);
        fillVideoPlayCounts(data);
        applyChangeInfo(data.getNewslist(), data.getChangeInfo());
    }
}
