/*
 * Describes one section of a search result: its id, name, type, count, has-more flag, more-title
 * and more-word, provider URL, the NewResultDataList entries in data, a list of CommentInfo
 * counters and a ChangeInfo. Every sec field is a String, even the count and the has-more flag,
 * and their getters go through StringUtils2.nullToEmpty. The list fields and changeInfo come back
 * as stored and may be null.
 */
package com.tencent.reading.search.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class SearchResultNewDataInfo implements Serializable {
    private static final long serialVersionUID = 641739609913452916L;

    public ChangeInfo changeInfo;

    /**
     * Entries of the section; the list reference is shared, so editing the returned list edits
     * this section.
     */
    public List<NewResultDataList> data;

    /**
     * A count as text, e.g. "12"; Integer.parseInt throws NumberFormatException on "" or
     * non-digits, so check before parsing.
     */
    public String secCount;

    public String secHasMore;

    public String secId;

    public String secMoreTitle;

    public String secMoreWord;

    public String secName;

    public String secProviderUrl;

    public String secType;

    /**
     * One CommentInfo per id with its counters; the getter returns the list unchanged.
     */
    public List<CommentInfo> subIdComments;

    public ChangeInfo getChangeInfo() {
        return this.changeInfo;
    }

    public List<NewResultDataList> getData() {
        return this.data;
    }

    public String getSecCount() {
        return StringUtils2.nullToEmpty(this.secCount);
    }

    public String getSecHasMore() {
        return StringUtils2.nullToEmpty(this.secHasMore);
    }

    public String getSecId() {
        return StringUtils2.nullToEmpty(this.secId);
    }

    public String getSecMoreTitle() {
        return StringUtils2.nullToEmpty(this.secMoreTitle);
    }

    public String getSecMoreWord() {
        return StringUtils2.nullToEmpty(this.secMoreWord);
    }

    public String getSecName() {
        return StringUtils2.nullToEmpty(this.secName);
    }

    public String getSecProviderUrl() {
        return StringUtils2.nullToEmpty(this.secProviderUrl);
    }

    public String getSecType() {
        return StringUtils2.nullToEmpty(this.secType);
    }

    public List<CommentInfo> getSubIdComments() {
        return this.subIdComments;
    }

    public void setChangeInfo(ChangeInfo changeInfo) {
        this.changeInfo = changeInfo;
    }

    public void setData(List<NewResultDataList> list) {
        this.data = list;
    }

    public void setSecCount(String secCount) {
        this.secCount = secCount;
    }

    public void setSecHasMore(String secHasMore) {
        this.secHasMore = secHasMore;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public void setSecMoreTitle(String secMoreTitle) {
        this.secMoreTitle = secMoreTitle;
    }

    public void setSecMoreWord(String secMoreWord) {
        this.secMoreWord = secMoreWord;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setSecProviderUrl(String secProviderUrl) {
        this.secProviderUrl = secProviderUrl;
    }

    public void setSecType(String secType) {
        this.secType = secType;
    }

    public void setSubIdComments(List<CommentInfo> list) {
        this.subIdComments = list;
    }
}
