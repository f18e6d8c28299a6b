/*
 * Top-level search response with a ret code, a sid, a query id, the result section under JSON key
 * new_list and a word list under words. fastjson maps new_list, queryid and words through
 * @JSONField, while ret and sid bind by their own names. The string getters go through
 * StringUtils2.nullToEmpty, but getInfo and getWordList can return null.
 */
package com.tencent.reading.search.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class SearchResultNewData implements Serializable {
    private static final long serialVersionUID = -3874325265666090670L;

    @JSONField(name = "new_list")
    public SearchResultNewDataInfo info;

    @JSONField(name = "queryid")
    public String queryId;
    /**
     * Kept as text here, while SearchVideos keeps its ret as an int.
     */
    public String ret;
    public String sid;

    @JSONField(name = "words")
    public List<SearchSingleWord> wordList;

    public SearchResultNewDataInfo getInfo() {
        return this.info;
    }

    public String getQueryId() {
        return StringUtils2.nullToEmpty(this.queryId);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getSid() {
        return StringUtils2.nullToEmpty(this.sid);
    }

    public List<SearchSingleWord> getWordList() {
        return this.wordList;
    }

    public void setInfo(SearchResultNewDataInfo searchResultNewDataInfo) {
        this.info = searchResultNewDataInfo;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setWordList(List<SearchSingleWord> list) {
        this.wordList = list;
    }
}
