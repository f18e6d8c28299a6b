/*
 * Event subclassing BaseEvent2 that carries one search query string, set through the constructor.
 */
package com.tencent.reading.search;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 携带搜索词的事件
 */
public class SearchQueryParams extends BaseEvent2 {
    public String query;//搜索关键词

    public SearchQueryParams(String query) {
        this.query = query;
    }
}
