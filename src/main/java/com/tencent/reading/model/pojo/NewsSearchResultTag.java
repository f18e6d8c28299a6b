/*
 * Holds one tag and its count, both strings, with getters that pass through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 搜索结果里的标签行
 */
public class NewsSearchResultTag implements Serializable {
    private static final long serialVersionUID = 9767914942784L;

    /**
     * The count is not parsed here, so a non-numeric num is kept as sent.
     */
    public String tag;
    public String num;

    public String getTag() {
        return StringUtils2.nullToEmpty(tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNum() {
        return StringUtils2.nullToEmpty(num);
    }

    public void setNum(String num) {
        this.num = num;
    }
}
