package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 玫瑰榜分组标题
 */
public class RoseRankTag implements Serializable {
    private static final long serialVersionUID = 13653956366548L;

    public String title;
    public String tag;

    public String getTitle() {
        return StringUtils2.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return StringUtils2.nullToEmpty(tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
