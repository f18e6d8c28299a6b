/*
 * Holds the pair of bottom-image values for day and night display and reports whether both are
 * present.
 */
package com.tencent.reading.model.pojo.rose;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

/**
 * 底部图片
 */
public class RoseRankBottomImg implements IRoseMsgBase, Serializable {

    private static final long serialVersionUID = 169668629891252561L;
    public String day;
    public String night;

    public String getDay() {
        return StringUtils.nullToEmpty(day);
    }

    public String getNight() {
        return StringUtils.nullToEmpty(night);
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public boolean isOK(){
        // Checks the raw fields rather than the getters: both must be non-null and non-empty, so
        // one missing value makes RoseRankTopList.convert leave the image out.
        return !TextUtils.isEmpty(day) && !TextUtils.isEmpty(night);
    }
}
