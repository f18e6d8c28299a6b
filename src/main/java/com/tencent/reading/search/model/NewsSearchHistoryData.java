package com.tencent.reading.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored search history, newest first, as SearchHistoryManager keeps it in prefs.
 */
public class NewsSearchHistoryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SearchHistoryData> searchHistoryData;

    /**
     * Never null: an empty list is made, and kept, when nothing is stored.
     */
    public List<SearchHistoryData> getSearchHistoryData() {
        if (searchHistoryData == null) {
            searchHistoryData = new ArrayList<SearchHistoryData>();
        }
        return searchHistoryData;
    }

    public void setSearchHistoryData(List<SearchHistoryData> list) {
        this.searchHistoryData = list;
    }
}
