/*
 * Holds a string return code and an optional NewsGirlInfo object.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.rss.pojo.NewsGirlInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 上报兴趣的应答，可带新闻小妹的信息
 */
public class ReportInterestResult implements Serializable {
    private static final long serialVersionUID = 5105971316521L;

    public String ret;
    public NewsGirlInfo newsGirlInfo;

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Unlike getRet, which goes through StringUtils2.nullToEmpty, this returns the field raw, so
     * it may be null.
     */
    public NewsGirlInfo getNewsGirlInfo() {
        return newsGirlInfo;
    }

    public void setNewsGirlInfo(NewsGirlInfo newsGirlInfo) {
        this.newsGirlInfo = newsGirlInfo;
    }
}
