/*
 * Pairs a bottom text with a substring to highlight, and builds an HTML snippet with that
 * substring in red.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseRankDataConvertStringDesc implements IRoseMsgBase, Serializable {
    private static final long serialVersionUID = -8619652668254911723L;
    String bottom_desc;
    String red_desc;

    public RoseRankDataConvertStringDesc(String str, String str2) {
        this.bottom_desc = str;
        this.red_desc = str2;
    }

    public String getBottom_desc() {
        return StringUtils2.nullToEmpty(this.bottom_desc);
    }

    public String getRed_desc() {
        return StringUtils2.nullToEmpty(this.red_desc);
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public void setRed_desc(String red_desc) {
        this.red_desc = red_desc;
    }

    public String convertRedString() {
        // String.replace changes every occurrence: bottom_desc "3 roses, top 3" with red_desc "3"
        // wraps both 3s in a red font tag. If red_desc is empty, missing or not contained in the
        // text, the plain bottom text is returned.
        if (!TextUtils.isEmpty(this.red_desc) && !TextUtils.isEmpty(this.bottom_desc) && this.bottom_desc.contains(this.red_desc)) {
            return this.bottom_desc.replace(this.red_desc, "<font color='red'>" + this.red_desc + "</font>");
        }
        return getBottom_desc();
    }
}
