/*
 * Every search result entry class implements this interface and returns its own type constant.
 */
package com.tencent.reading.model.pojo.search;

public interface SearchResultItemBase {
    public int getSearchResultItemType();
}
