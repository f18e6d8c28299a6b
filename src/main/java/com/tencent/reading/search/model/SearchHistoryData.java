/*
 * Serializable entry for a past search: the keyword, whether it gave results, and a URL and a JSON
 * string kept exactly as set.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 搜索历史数据模型
 */
public class SearchHistoryData implements Serializable {
    private String mJsonStr;
    private String mSearchKeyword;
    /**
     * Boxed Boolean: the no-argument constructor leaves it null, so hasSearchResult can return
     * null, and unboxing that into a boolean throws NullPointerException; the two-argument
     * constructor and setHasResult set it.
     */
    private Boolean mHasSearchResult;
    private String mUrl;

    public SearchHistoryData() {
    }

    public SearchHistoryData(String searchKeyword, boolean z) {
        this.mSearchKeyword = searchKeyword;
        this.mHasSearchResult = Boolean.valueOf(z);
    }

    public String getJsonStr() {
        return this.mJsonStr;
    }

    public String getSearchKeyword() {
        return StringUtils2.nullToEmpty(this.mSearchKeyword);
    }

    public String getUrl() {
        return this.mUrl;
    }

    public Boolean hasSearchResult() {
        return this.mHasSearchResult;
    }

    public void setHasResult(boolean z) {
        this.mHasSearchResult = Boolean.valueOf(z);
    }

    public void setJsonStr(String str) {
        this.mJsonStr = str;
    }

    public void setSearchKeyword(String str) {
        this.mSearchKeyword = str;
    }

    public void setUrl(String str) {
        this.mUrl = str;
    }
}
