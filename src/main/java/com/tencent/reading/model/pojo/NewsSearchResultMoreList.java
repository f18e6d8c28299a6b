/*
 * Wraps one "view more" response: a status string and a single channel section.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 新闻搜索的查看更多列表
 * 
 */
public class NewsSearchResultMoreList implements Serializable {

    private static final long serialVersionUID = 5900536505720478000L;

    private NewsSearchResultFromNetData data;// 搜索结果-每个模块一个数据结构

    private String ret;

    public void setRet(String aRet) {
        this.ret = aRet;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setMoreData(NewsSearchResultFromNetData aDataList) {
        this.data = aDataList;
    }

    /**
     * A null section yields a new empty NewsSearchResultFromNetData on every call, and it is not
     * stored.
     */
    public NewsSearchResultFromNetData getMoreData() {
        if (this.data == null) {
            return new NewsSearchResultFromNetData();
        }
        return this.data;
    }

}
