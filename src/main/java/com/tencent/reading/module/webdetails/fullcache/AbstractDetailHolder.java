/*
 * Keeps the server-returned Item for one cached detail entry and leaves getDetail to subclasses;
 * NewsDetailCache stores such entries per CacheKey.
 */
package com.tencent.reading.module.webdetails.fullcache;

import com.tencent.reading.model.pojo.Item;

/**
 * 缓存的详情页数据, {@link NewsDetailCache}中的缓存对象,
 *
 */
public abstract class AbstractDetailHolder implements DetailSource {
    private Item mItem;                 //需要装饰的数据, item
    /**
     * 设置item对象
     */
    public void setItem(Item item) {
        mItem = item;
    }

    /**
     * 返回服务端返回的item对象
     */
    @Override
    public Item getItem() {
        return mItem;
    }
}
