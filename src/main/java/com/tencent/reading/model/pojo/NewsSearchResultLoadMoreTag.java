/*
 * A stateless marker that implements SearchResultItem, so a load-more row fits into the result
 * list.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.ui.search.SearchResultItem;

import java.io.Serializable;

/**
 * 
 * 搜索结果列表中的加载更多结果标志
 * 
 */
public class NewsSearchResultLoadMoreTag implements SearchResultItem, Serializable {

    private static final long serialVersionUID = -5024685244941265847L;

}
