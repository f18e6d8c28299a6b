/*
 * Feeds a weibo list by plugging WeiboContentProvider in as the network source, while the
 * ListDataSupplier base runs the refresh and load-more flow. initSupplier adds a
 * CachedChannelLoader built from the account context's cache key and channel. Load-more requests
 * go through the base incrementalRefresh, and refreshed data is handed back to the base handler
 * through applyLoadMoreResult. The context given to the constructor must be an IAccountContext for
 * initSupplier's casts to hold.
 */
package com.tencent.reading.mediacenter.manager.weibo;

import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.DataSupplier.DataTriggerParam;
import com.tencent.reading.rss.channels.DataSupplier.ListDataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.loader.CachedChannelLoader;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.contentprovider.ContentProvider2;

import io.reactivex.Observable;

public final class WeiboDataSupplier extends ListDataSupplier {

    public WeiboDataSupplier(IAccountContext accountContext) {
        super(accountContext);
    }

    protected WeiboContentProvider createContentProvider() {
        return new WeiboContentProvider();
    }

    @Override
    protected ContentProvider2 createProvider() {
        return createContentProvider();
    }

    /**
     * @param param 数据拉取要执行的动作
     * @return 拉取数据流
     */
    @Override
    public Observable<ChannelListResultWrapper> loadMore(DataTriggerParam param) {
        // Only the trigger's from and direction values are forwarded; the first argument is passed
        // as null.
        return incrementalRefresh(null, param.from, param.direction);
    }

    /**
     * 数据就绪
     *
     * @param data 拉取网络的数据
     * @param param  数据拉取要执行的动作
     */
    @Override
    protected void onRefreshDataReady(ListItemData data, DataTriggerParam param) {
        // The cast assumes refresh results are RssItemsByLoadMore, which is the type
        // WeiboContentProvider's Observables carry; any other ListItemData subtype throws
        // ClassCastException.
        applyLoadMoreResult((RssItemsByLoadMore) data, param);
    }

    /**
     * 数据就绪后执行的逻辑
     *
     * @param data 拉取网络的数据
     * @param param  数据拉取要执行的动作
     */
    @Override
    protected void onLoadMoreDataReady(RssItemsByLoadMore data, DataTriggerParam param) {
        super.onLoadMoreDataReady(data, param);
    }

    @Override
    protected void initSupplier(String channel) {
        // The loader combines the account's cache key and account channel with the channel being
        // initialised; a context that is not an IAccountContext throws ClassCastException here.
        dataSource = new CachedChannelLoader(((IAccountContext) context).getCacheKey(),
                ((IAccountContext) context).getChannel(), channel);
    }

    /**
     * Calls the base onRefreshDataReady directly. Calling onRefreshDataReady here would re-enter this class's
     * override and recurse.
     */
    protected void applyLoadMoreResult(RssItemsByLoadMore data, DataTriggerParam param) {
        super.onRefreshDataReady(data, param);
    }

}
