/*
 * Holds a tag's name plus a day image and a night image string; each getter passes its field
 * through StringUtils2.nullToEmpty, while each setter stores the value exactly as given, null
 * included, so null checks belong to the getters rather than the setters.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class TagsInfo implements Serializable {
    private static final long serialVersionUID = 6396038837534856320L;
    public String dayimg;
    public String name;
    public String nightimg;

    public String getDayimg() {
        return StringUtils2.nullToEmpty(this.dayimg);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public String getNightimg() {
        return StringUtils2.nullToEmpty(this.nightimg);
    }

    public void setDayimg(String dayimg) {
        this.dayimg = dayimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNightimg(String nightimg) {
        this.nightimg = nightimg;
    }
}
