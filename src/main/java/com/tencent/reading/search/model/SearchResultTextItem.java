/*
 * A title and subtitle search result that always reports item type 154.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.model.pojo.search.SearchResultItemBase;

public class SearchResultTextItem implements SearchResultItemBase {
    public String subtitle;
    public String title;

    @Override
    public int getSearchResultItemType() {
        return 154;
    }
}
