package com.tencent.reading.rss.channels.contentprovider;

import io.reactivex.Observable;

/**
 * 列表数据的请求入口：下拉刷新与加载更多
 *
 * @param <RefreshDataType>  刷新的返回类型
 * @param <LoadMoreDataType> 加载更多的返回类型
 * @param <Params>           请求参数
 */
public interface ContentProvider2<RefreshDataType, LoadMoreDataType, Params> {

    /**
     * 刷新
     */
    Observable<RefreshDataType> refreshItems(Params params);

    /**
     * 加载更多
     */
    Observable<LoadMoreDataType> loadMoreItems(Params params);
}
