/*
 * Holds day and night strings along with an image id and an image source; only day and night have
 * accessors, whose getters go through StringUtils2.nullToEmpty, while imgId and imgSrc are used as
 * public fields.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class TruthPlus implements Serializable {
    private static final long serialVersionUID = -561745544010018618L;
    public String day;
    public String imgId;
    public String imgSrc;
    public String night;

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
}
