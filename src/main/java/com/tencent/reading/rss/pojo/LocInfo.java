/*
 * Serializable holder for location-related load-more fields with plain getters and setters. Only
 * getLocType post-processes its field, passing it through StringUtils2.nullToEmpty, while the int
 * getters return the stored values as-is.
 */
package com.tencent.reading.rss.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 地理位置信息 加载更多
 */
public class LocInfo implements Serializable {

    public int hasMore;
    public int locMore;
    public String locType;

    public int getHasMore() {
        return hasMore;
    }

    public int getLocMore() {
        return locMore;
    }

    public String getLocType() {
        return StringUtils2.nullToEmpty(locType);
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setLocMore(int locMore) {
        this.locMore = locMore;
    }

    public void setLocType(String locType) {
        this.locType = locType;
    }
}
