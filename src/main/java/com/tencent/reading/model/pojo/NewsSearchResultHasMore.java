/*
 * Pairs a display title with the channel section whose remaining results can be opened through
 * "view more". Because it implements SearchResultItem, it can sit in the same list as other search
 * result rows.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.ui.search.SearchResultItem;

import java.io.Serializable;

/**
 * 可以"查看更多"的结果项
 * 
 */
public class NewsSearchResultHasMore implements SearchResultItem, Serializable {

    private static final long serialVersionUID = 8628601006708017017L;

    private String title;
    private NewsSearchResultFromNetData resultFromNetData;

    public NewsSearchResultHasMore(String aTitle,
            NewsSearchResultFromNetData aResultFromNetData) {
        this.title = aTitle;
        this.resultFromNetData = aResultFromNetData;
    }

    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    /**
     * Returns the title unchanged, so it is null if null was passed in.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * When no section was given, each call builds a new empty section that is not stored.
     */
    public NewsSearchResultFromNetData getMoreData() {
        if (this.resultFromNetData == null) {
            return new NewsSearchResultFromNetData();
        }
        return this.resultFromNetData;
    }

}
