/*
 * Summary text payload with an updating value and an intro name. Each getter passes its field
 * through StringUtils2.nullToEmpty, and each setter stores its argument as given, null included,
 * so a stored null is only normalised when read.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsSummeryData implements Serializable {
    private static final long serialVersionUID = -3384570991121789085L;

    private String summery;
    private String updating;
    private String intro_name;

    public PinsSummeryData() {
    }

    public String getSummery() {
        return StringUtils2.nullToEmpty(this.summery);
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public String getUpdating() {
        return StringUtils2.nullToEmpty(this.updating);
    }

    public void setUpdating(String updating) {
        this.updating = updating;
    }

    public String getIntro_name() {
        return StringUtils2.nullToEmpty(this.intro_name);
    }

    public void setIntro_name(String intro_name) {
        this.intro_name = intro_name;
    }
}
