/*
 * Wraps one like count, kept as a string and read through StringUtils2.nullToEmpty, so callers
 * must parse it themselves.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 点赞信息
 */
public class LikeInfo implements Serializable {
    private static final long serialVersionUID = 14270609838909L;

    public String count;

    public String getCount() {
        return StringUtils2.nullToEmpty(count);
    }

    public void setCount(String count) {
        this.count = count;
    }
}
