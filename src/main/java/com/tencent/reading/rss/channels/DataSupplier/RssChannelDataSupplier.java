package com.tencent.reading.rss.channels.DataSupplier;

import android.text.TextUtils;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.cache.RssChannelCacheProxy;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListItemData;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.rss.channels.DataSupplier.params.RefreshParams;
import com.tencent.reading.rss.channels.contentprovider.PagedDataSource;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimes;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * RSS 频道列表的 Supplier
 */
public abstract class RssChannelDataSupplier<R extends ListItemData, M extends RssItemsByLoadMore, P extends PagedDataSource<R, M, RefreshParams>>
        extends ChannelDataSupplier<R, M, RefreshParams, P> {

    /**
     * 上次刷新的时间
     */
    protected long lastRefreshTime = 0;


    public RssChannelDataSupplier(PtsChannelSource source) {
        super(source);
    }


    /**
     * 根据 channelTag 获取指定的缓存数据源
     *
     * @param channelTag channelTag
     */
    @Override
    protected void initSupplier(String channelTag) {
        this.dataSource = RssChannelCacheProxy.getInstance()
                .getOrCreateCache(getChannelId6(), getChannel(), RssChannelCacheProxy.RssCacheType.GENERAL, channelTag);
        // Seeds the refresh time from the cache, so a cache that already holds data keeps its own
        // update time.
        this.lastRefreshTime = dataSource.getLastUpdateTime();
    }


    @Override
    public boolean canLoadAt(int position) {
        // A position counts as valid only when the cache holds an entry there.
        return dataSource.hasCacheAt(position);
    }


    @Override
    public Observable<ChannelListResultWrapper> loadMore(final DataTriggerParam param) {
        // Only direction 1 reads the cache first, asking for 20 entries. Every other direction
        // falls through to a full refresh.
        if (param.direction == 1) {
            return dataSource.fetchChannelList(20,
                    true,
                    ChannelFetchType.FETCH_MORE,
                    new ArrayList<String>(),
                    getChannelType())
                    .flatMap(new Function<ChannelListResultWrapper, Observable<ChannelListResultWrapper>>() {
                        @Override
                        public Observable<ChannelListResultWrapper> apply(ChannelListResultWrapper cacheResult) throws Exception {
                            // 缓存返回了 id 时，按 id 增量请求
                            if (cacheResult.ids != null && cacheResult.ids.size() > 0) {
                                return fetchIncremental(cacheResult.ids, param.from, param.direction);
                            }
                            return Observable.just(cacheResult);
                        }
                    });
        }
        // 其他方向走全量刷新
        return loadRefresh(param);
    }

    @Override
    public Observable<ChannelListResultWrapper> loadRefresh(DataTriggerParam param) {
        // fromCallable defers the debug log, reportListAction and parameter building until
        // subscription, and runs them once per subscriber.
        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override
            public RefreshParams call() throws Exception {
                String channelId = getChannelId6();
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("channel_list", "supplier 全量刷新一次 " + " chlid=" + channelId);
                }
                reportListAction(param.from);
                return buildParam(param);
            }
        }).flatMap(new Function<RefreshParams, Observable<R>>() {
            @Override
            public Observable<R> apply(RefreshParams params) throws Exception {
                return provider.refresh(params);
            }
        }).flatMap(new Function<R, Observable<R>>() {
            @Override
            public Observable<R> apply(R info) throws Exception {
                // A response whose return code is not a success becomes a ServerException. This
                // skips the map below, so lastRefreshTime and onDataRefreshed change only on
                // success.
                if (ListItemValidator.isRetSuccess(info)) {
                    return Observable.just(info);
                }
                UploadLogManager.debug("channel_list", "supplier 全量刷新 server exception " + " chlid=" + getChannelId6());
                return Observable.error(new ServerException());
            }
        })
                .map(new Function<R, ChannelListResultWrapper>() {
                    @Override
                    public ChannelListResultWrapper apply(R info) throws Exception {

                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.debug("channel_list", "supplier 全量刷新数据返回 " + " chlid=" + getChannelId6());
                        }

                        // Only the full refresh updates this field. The incremental path records
                        // its time through ChannelRefreshTimes instead.
                        lastRefreshTime = System.currentTimeMillis();

                        info.insertRefreshFrom(param.from);
                        ChannelListResultWrapper result = buildResultFromItem(info, getChannelType(), true);
                        result.setTipWords(info.getTipWords());

                        reportSessionId(info);
                        onDataRefreshed(info);

                        return result;
                    }
                });
    }


    private Observable<ChannelListResultWrapper> fetchIncremental(final List<String> ids, final String from, final int direction) {

        return Observable.fromCallable(new Callable<RefreshParams>() {
            @Override
            public RefreshParams call() throws Exception {
                String channelId = getChannelId6();
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("channel_list", "supplier 增量刷新一次 " + " chlid=" + channelId);
                }
                reportListAction(from);
                return buildRequestWithIds(ids, from);
            }
        }).flatMap(new Function<RefreshParams, Observable<M>>() {
            @Override
            public Observable<M> apply(RefreshParams params) throws Exception {
                return provider.loadMore(params);
            }
        }).flatMap(new Function<M, Observable<M>>() {
            @Override
            public Observable<M> apply(M moreInfo) throws Exception {
                if (ListItemValidator.isRetSuccess(moreInfo)) {
                    return Observable.just(moreInfo);
                }
                UploadLogManager.debug("channel_list", "supplier 增量刷新 server exception " + " chlid=" + getChannelId6());
                return Observable.error(new ServerException());
            }
        }).map(new Function<M, ChannelListResultWrapper>() {
            @Override
            public ChannelListResultWrapper apply(M moreInfo) throws Exception {

                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("channel_list", "supplier 增量刷新数据返回 " + " chlid=" + getChannelId6());
                }

                // 标记为 rss 数据
                moreInfo.setDataIsRss();
                moreInfo.insertRefreshFrom(from);

                final ArrayList<String> currentIds = new ArrayList<String>();
                final int newIdCount = collectNewIds(moreInfo.getNewslist(), ids, currentIds);
                final int feedType = source.getPtsSession();
                final ChannelListResultWrapper result = buildResult(feedType, newIdCount, moreInfo, direction,
                        currentIds, getChannelType(), true);
                result.setTipWords(moreInfo.getTipWords());

                Item[] items = moreInfo.getNewslist();
                // Runs after buildResult, so the boundary reflects this response's items.
                updateBoundary(items, direction);

                ChannelRefreshTimes.setLastRefreshTime(System.currentTimeMillis(), getChannelId6(), getChannelType());

                reportSessionId(moreInfo);

                return result;
            }
        });
    }


    @Override
    public RefreshParams buildParam(DataTriggerParam param) {
        RefreshParams params = new RefreshParams();
        params.articleId = getChannelType();
        params.pageSize = getPageSize(0);
        // flags is 0 when controller is null or empty, and 1 otherwise.
        params.flags = (controller == null || controller.isEmpty())
                ? 0 : 1;
        return params;
    }

    protected RefreshParams buildRequestWithIds(List<String> ids, String from) {
        // The id list is sent as a single string with its brackets stripped.
        String idsText = StringFormatUtils.stripBrackets((Object) ids);

        RefreshParams params = new RefreshParams();
        ChannelParams channelParams = getChannelParams();

        params.updatePosition = 1;
        params.channelId = idsText;
        params.requestCount = 1;
        params.lastId = from;
        // These carry the boundary stored by updateBoundary on an earlier incremental fetch.
        // fetchIncremental builds this request before it calls updateBoundary, so each request
        // sends the previous boundary.
        params.requestUrl = channelParams.channelId;
        params.referer = channelParams.channelName;
        params.articleId = getChannelType();
        params.pageSize = getPageSize(0);
        return params;
    }

    /**
     * 把 ids 中未出现在 itemArray 里的 id 放入 list，返回 ids 的总数
     */
    private int collectNewIds(Item[] itemArray, List<String> ids, ArrayList<String> list) {
        if (ids == null || ids.size() == 0) {
            return 0;
        }
        int idCount = ids.size();
        Set<String> includedIds = new HashSet<>();
        if (itemArray != null && itemArray.length > 0) {
            for (Item i : itemArray) {
                includedIds.add(i.getId());
            }
        }
        for (String id : ids) {
            if (!includedIds.contains(id)) {
                list.add(id);
            }
        }
        return idCount;
    }


    /**
     * 记录新数据的边界 id 与时间戳
     *
     * @param items     新数据
     * @param direction 触发方向
     */
    public void updateBoundary(Item[] items, int direction) {
        // The last item's id and timestamp always overwrite channelId and channelName. The first
        // item's are kept in channelType and channelExtra only while channelType is empty, so that
        // pair is set once. Nothing is recorded when the last item is null. With a single item,
        // both pairs come from that item.
        if (items == null) {
            return;
        }

        if (items.length > 0) {
            ChannelParams params = getChannelParams();
            // 记录最后一条；首条尚未记录时再记录第一条
            int lastNewIndex = items.length - 1;
            Item tmp = items[lastNewIndex];
            if (tmp != null) {
                params.channelId = tmp.getId();
                params.channelName = tmp.getTimestamp();
                if (TextUtils.isEmpty(params.channelType)) {
                    tmp = items[0];
                    if (tmp != null) {
                        params.channelType = tmp.getId();
                        params.channelExtra = tmp.getTimestamp();
                    }
                }
            }
        }
    }


    /**
     * 数据刷新的回调
     */
    protected void onDataRefreshed(R info) {

    }

}
