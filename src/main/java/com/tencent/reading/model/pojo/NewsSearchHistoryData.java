/*
 * Stores the list of past search strings for news search.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索的历史数据
 * 
 */
public class NewsSearchHistoryData implements Serializable {

    private static final long serialVersionUID = 5279262309769610683L;

    private List<String> mSearchHistoryData;

    /**
     * A null argument leaves the current list untouched. Otherwise the list is cleared and
     * refilled with each element's toString(), so a null element throws NullPointerException
     * partway through, after the clear has already run.
     */
    public void setSearchHistoryData(List<String> aSearchHistoryDataList) {
        if (aSearchHistoryDataList != null) {
            if (mSearchHistoryData == null) {
                mSearchHistoryData = new ArrayList<String>();
            }
            mSearchHistoryData.clear();
            for (int i = 0; i < aSearchHistoryDataList.size(); i++) {
                mSearchHistoryData.add(aSearchHistoryDataList.get(i)
                        .toString());
            }
        }
    }

    /**
     * When nothing has been set, this returns a new list that is not stored, so additions to it
     * are lost.
     */
    public List<String> getSearchHistoryData() {
        if (mSearchHistoryData == null) {
            return new ArrayList<String>();
        }
        return this.mSearchHistoryData;
    }

}
