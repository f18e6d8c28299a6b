/*
 * A ListDataSupplier for video feeds that tracks the server's hasMore flag. Each refresh or
 * load-more result sets hasMore to data.hasMore == 1 and has its play counts filled. loadMore with
 * direction 1 loads incrementally only while hasMore is true, and any other direction reloads from
 * scratch. canLoadAt returns hasMore whatever direction is asked.
 */
package com.tencent.reading.mediacenter.manager.video;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.DataSupplier.ListDataSupplier;
import com.tencent.reading.rss.channels.context.IAccountContext;

import io.reactivex.Observable;

public abstract class VideoDataSupplier<T extends VideoDataProvider>
        extends ListDataSupplier<CyItemsByRefresh, RssItemsByLoadMore, T> {

    public VideoDataSupplier(IAccountContext accountContext){
        super(accountContext);
    }

    @Override
    public Observable<ChannelListResultWrapper> loadMore(DataTriggerParam params) {
        Observable result;
        // For example, direction 1 with hasMore false returns an empty Observable that completes
        // with no items, while direction 0 goes to loadRefresh.
        if (params.direction == 1) {
            if (hasMore) {
                result = incrementalRefresh(null, params.from, params.direction);
            } else {
                result = Observable.empty();
            }
        } else {
            result = loadRefresh(params);
        }
        return result;
    }

    /**
     * False until the first result arrives, so canLoadAt refuses loading before then.
     */
    private boolean hasMore;

    @Override
    protected void onRefreshDataReady(CyItemsByRefresh data, DataTriggerParam params) {
        super.onRefreshDataReady(data, params);
        // A hasMore value other than 1, such as 0 or 2, ends paging.
        hasMore = data.hasMore == 1;
        fillVideoPlayCounts(data);
        if (data != null) {
            updateRefreshRange(data.newslist, 0);
        }
    }

    @Override
    protected void onLoadMoreDataReady(RssItemsByLoadMore data, DataTriggerParam params) {
        super.onLoadMoreDataReady(data, params);
        hasMore = data.hasMore == 1;
        fillVideoPlayCounts(data);
    }

    @Override
    public boolean canLoadAt(int dir) {
        return hasMore;
    }

    @Override
    protected boolean needsExtraLoad() {
        return true;
    }
}
