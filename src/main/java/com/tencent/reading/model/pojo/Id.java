/*
 * Carries one article id with its per-id values as public strings. There are no setters, and every
 * getter passes its field through StringUtils2.nullToEmpty instead of returning it raw.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 列表里一篇文章的 id 与随 id 下发的计数、样式
 */
public class Id implements Serializable {
    private static final long serialVersionUID = -2094612958362871845L;

    public String id;
    /**
     * Counts and sizes such as comments, video_hits and width are kept as strings, so callers must
     * parse them before doing arithmetic on them.
     */
    public String comments;
    public String video_hits;
    public String day;
    public String night;
    public String width;
    public String special;
    public String expid;

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public String getComments() {
        return StringUtils2.nullToEmpty(comments);
    }

    public String getVideo_hits() {
        return StringUtils2.nullToEmpty(video_hits);
    }

    public String getDay() {
        return StringUtils2.nullToEmpty(day);
    }

    public String getNight() {
        return StringUtils2.nullToEmpty(night);
    }

    public String getWidth() {
        return StringUtils2.nullToEmpty(width);
    }

    public String getSpecial() {
        return StringUtils2.nullToEmpty(special);
    }

    public String getExpid() {
        return StringUtils2.nullToEmpty(expid);
    }
}
