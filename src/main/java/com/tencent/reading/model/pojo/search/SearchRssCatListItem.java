/*
 * Wraps an RssCatListItem so it can appear as a search result entry. It adds a flag for whether
 * the entry's bottom line is shown.
 */
package com.tencent.reading.model.pojo.search;

import com.tencent.reading.model.pojo.RssCatListItem;

import java.io.Serializable;

public class SearchRssCatListItem implements SearchResultItemBase, Serializable {

    private static final long serialVersionUID = 5491189817578883066L;

    private RssCatListItem mRssCatListItem;

    /**
     * This flag is false until setBottomLineVisible is called.
     */
    private boolean mBottomLineVisible;

    public RssCatListItem getRssCatListItem() {
        return mRssCatListItem;
    }

    public void setRssCatListItem(RssCatListItem item) {
        mRssCatListItem = item;
    }

    @Override
    public int getSearchResultItemType() {
        // A fixed value that identifies this wrapper among the search result item kinds.
        return 162;
    }

    public boolean isBottomLineVisible() {
        return mBottomLineVisible;
    }

    public void setBottomLineVisible(boolean visible) {
        mBottomLineVisible = visible;
    }

}
