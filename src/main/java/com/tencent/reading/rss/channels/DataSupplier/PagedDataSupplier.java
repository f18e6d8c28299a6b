package com.tencent.reading.rss.channels.DataSupplier;

/**
 * 构建分页类型连接方式的Provider
 *
 */
public interface PagedDataSupplier<D> extends ItemDataSupplier<D> {

    /**
     * 是否有更多数据可以获取
     *
     * @return
     */
    boolean hasMoreData();

    /**
     * 加载更多数据
     */
    void loadMore();
}
