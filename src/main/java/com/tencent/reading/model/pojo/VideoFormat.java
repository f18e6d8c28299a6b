/*
 * Read-only pair of name and size strings; with no setters, values arrive only through the public
 * fields, and getters pass them through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 直播视频的一种清晰度及其大小
 */
public class VideoFormat implements Serializable {
    private static final long serialVersionUID = -4218003317651023905L;

    public String name;
    public String size;

    public String getName() {
        return StringUtils2.nullToEmpty(name);
    }

    public String getSize() {
        return StringUtils2.nullToEmpty(size);
    }
}
