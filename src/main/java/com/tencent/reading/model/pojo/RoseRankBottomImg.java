/*
 * Holds day and night variants of an image shown under a ranking list, and reports whether both
 * are set.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseRankBottomImg implements IRoseMsgBase, Serializable {
    private static final long serialVersionUID = 169668629891252561L;
    String day;
    String night;

    public String getDay() {
        return StringUtils2.nullToEmpty(this.day);
    }

    public String getNight() {
        return StringUtils2.nullToEmpty(this.night);
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public boolean isOK() {
        // Checks the raw fields with TextUtils.isEmpty, so a null or empty value in either one
        // makes RoseRankTopList.convert leave the image out.
        return !TextUtils.isEmpty(this.day) && !TextUtils.isEmpty(this.night);
    }
}
