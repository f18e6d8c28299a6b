/*
 * Serializable holder of text fields such as names, time, icons and a description; four of them
 * have getters that pass the value through StringUtils.nullToEmpty, while the rest are read
 * directly from the public fields.
 */
package com.tencent.reading.model.pojo.user;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class StarSignInfo implements Serializable {

    private static final long serialVersionUID = 3324201443630171919L;
    public String commentid;
    public String name;
    public String name_china;
    public String time;
    public String icon;
    public String desc;
    public String comments;
    public String icon_small;

    public String getNameChina() {
        return StringUtils.nullToEmpty(name_china);
    }

    public String getTime() {
        return StringUtils.nullToEmpty(time);
    }

    public String getIcon() {
        return StringUtils.nullToEmpty(icon);
    }

    public String getDesc() {
        return StringUtils.nullToEmpty(desc);
    }

}
