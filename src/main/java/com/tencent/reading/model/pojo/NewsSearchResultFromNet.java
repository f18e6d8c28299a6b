/*
 * Carries one network search response: a status string, a list of hot words, and a list of result
 * sections with one NewsSearchResultFromNetData per section.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索的热门搜索词列表和搜索结果列表
 * 
 */
public class NewsSearchResultFromNet implements Serializable {

    private static final long serialVersionUID = 2884905357966326254L;
    private List<SearchSingleWord> words;// 热词列表
    private List<NewsSearchResultFromNetData> data;// 搜索结果-每个模块一个数据结构

    private String ret;

    public void setRet(String aRet) {
        this.ret = aRet;
    }

    /**
     * Appends rather than replaces. A null or empty argument is ignored, and calling this twice
     * with 3 words each leaves 6 in the list.
     */
    public void setWordsList(List<SearchSingleWord> aWordsList) {
        if (aWordsList != null && aWordsList.size() > 0) {
            if (this.words == null) {
                this.words = new ArrayList<SearchSingleWord>();
            }
            for (int i = 0; i < aWordsList.size(); i++) {
                this.words.add(aWordsList.get(i));
            }
        }
    }

    /**
     * Same append rule as setWordsList: existing sections are kept and the new ones are added
     * after them.
     */
    public void setDataList(List<NewsSearchResultFromNetData> aDataList) {
        if (aDataList != null && aDataList.size() > 0) {
            if (this.data == null) {
                this.data = new ArrayList<NewsSearchResultFromNetData>();
            }
            for (int i = 0; i < aDataList.size(); i++) {
                this.data.add(aDataList.get(i));
            }
        }
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    /**
     * The empty list created here is stored, so later appends through setWordsList add to this
     * same instance.
     */
    public List<SearchSingleWord> getWordsList() {
        if (this.words == null) {
            this.words = new ArrayList<SearchSingleWord>();
        }
        return words;
    }

    public List<NewsSearchResultFromNetData> getDataList() {
        if (this.data == null) {
            this.data = new ArrayList<NewsSearchResultFromNetData>();
        }
        return data;
    }

}
