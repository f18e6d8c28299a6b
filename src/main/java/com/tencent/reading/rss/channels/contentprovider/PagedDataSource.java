/*
 * Contract for a list source with separate refresh and load-more calls, each taking one params
 * object and returning an RxJava Observable. Its default methods let any implementer also serve
 * callers of ContentProvider2.
 */
package com.tencent.reading.rss.channels.contentprovider;

import io.reactivex.Observable;

/**
 * 分页刷新与加载更多接口，用于统一RSS列表接口调用的入口
 *
 * @param <RefreshDataType>  刷新的返回类型
 * @param <LoadMoreDataType> 加载更多的返回类型
 * @param <Params>           请求参数
 */
public interface PagedDataSource<RefreshDataType, LoadMoreDataType, Params>
        extends ContentProvider2<RefreshDataType, LoadMoreDataType, Params> {

    /**
     * 刷新
     */
    Observable<RefreshDataType> refresh(Params params);

    /**
     * 加载更多
     */
    Observable<LoadMoreDataType> loadMore(Params params);

    /**
     * 同一个接口的另一套名字：供按 ContentProvider2 调用的数据源使用
     */
    @Override
    default Observable<RefreshDataType> refreshItems(Params params) {
        // Pure delegation, so implementers only need to override refresh and loadMore.
        return refresh(params);
    }

    @Override
    default Observable<LoadMoreDataType> loadMoreItems(Params params) {
        return loadMore(params);
    }
}
