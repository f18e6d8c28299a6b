/*
 * Adds paging and item-level edits to the base supplier: a more-data query, load-more, state
 * updates by id, item removal, clearing, and position and insert checks.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.Item;

/**
 * 构建分页类型连接方式的Provider
 *
 */
public interface PagedDataSupplier<D> extends BaseDataSupplier2<D> {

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

    void updateItemState(String id, boolean state);

    void removeItem(Item item);

    void clearItems();

    boolean isPositionValid(int index);

    boolean canInsertItem(Item item, int position);
}
