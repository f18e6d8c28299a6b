/*
 * Serializable search result item with the fixed type code 161, carrying a list of suggestion
 * strings, a position string and head and footer flags.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.model.pojo.search.SearchResultItemBase;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * 相关搜索内容结果
 */
public class SearchRelation implements SearchResultItemBase, Serializable {
    private static final long serialVersionUID = 936052544444949779L;

    public boolean isFooter;

    public boolean isHead;

    /**
     * Has no setter, so it is filled directly or by deserialization; getPosition wraps it in
     * StringUtils2.nullToEmpty, unlike getSugg, which can return null.
     */
    public String position;

    public List<String> sugg;

    public String getPosition() {
        return StringUtils2.nullToEmpty(this.position);
    }

    @Override // com.tencent.reading.model.pojo.search.SearchResultItemBase
    public int getSearchResultItemType() {
        return 161;
    }

    public List<String> getSugg() {
        return this.sugg;
    }

    public boolean isFooter() {
        return this.isFooter;
    }

    public boolean isHead() {
        return this.isHead;
    }

    public void setFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public void setHead(boolean isHead) {
        this.isHead = isHead;
    }

    public void setSugg(List<String> list) {
        this.sugg = list;
    }
}
