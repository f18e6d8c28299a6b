/*
 * Bundles a list item, its parsed detail and change info, and implements PreloadItem by forwarding
 * each cache and expiry call to the detail. With no detail, the forwarding methods do nothing or
 * return a fallback, so callers need no null check of their own.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.module.webdetails.preload.PreloadItem;
import com.tencent.reading.rss.RssChangeInfo;

import java.io.Serializable;

/**
 * 完整的文章：列表条目、正文详情与随之下发的计数变化。缓存与预加载都按其中的详情计算。
 */
public class FullNewsDetail implements PreloadItem, Serializable {
    private static final long serialVersionUID = 5012877265342018147L;

    public Item mItem;
    public SimpleNewsDetail mDetail;
    public RssChangeInfo changeInfo;
    /** The server's md5 of the item's id, title and detail text, checked before the article opens. */
    public String checksum;

    public Item getmItem() {
        return mItem;
    }

    public Item getItem() {
        return mItem;
    }

    public SimpleNewsDetail getmDetail() {
        return mDetail;
    }

    /**
     * Null when there is no detail, so such an object has no key to be cached under.
     */
    @Override
    public String getCacheKey() {
        return mDetail != null ? mDetail.getCacheKey() : null;
    }

    /**
     * Needs both the item and the detail, and then defers to the detail's own check.
     */
    @Override
    public boolean valid() {
        return mItem != null && mDetail != null && mDetail.valid();
    }

    @Override
    public void setExpiredAt() {
        if (mDetail != null) {
            mDetail.setExpiredAt();
        }
    }

    @Override
    public void setExpiredAt(long expiredAt) {
        if (mDetail != null) {
            mDetail.setExpiredAt(expiredAt);
        }
    }

    /**
     * With no detail the given timestamp comes back unchanged, for example 1000 returns 1000.
     */
    @Override
    public long expiredAt(long ts) {
        return mDetail != null ? mDetail.expiredAt(ts) : ts;
    }

    @Override
    public void markPreloaded(boolean ignoreReport) {
        if (mDetail != null) {
            mDetail.markPreloaded(ignoreReport);
        }
    }
}
