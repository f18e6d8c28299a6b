/*
 * Serializable audio item. The url, name and status getters pass their field through
 * StringUtils2.nullToEmpty before returning it. The other fields have no getter and are read
 * directly from the public fields.
 */
package com.tencent.reading.model.pojo.rose;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseAudio implements Serializable {
    private static final long serialVersionUID = 4674870295909711715L;
    public String audioId;
    public String audioUrl;
    public String name;
    public String status;
    public String icon;
    public String startTime;
    public String endTime;
    public String desc;

    public String getAudioUrl() {
        return StringUtils2.nullToEmpty(this.audioUrl);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public String getStatus() {
        return StringUtils2.nullToEmpty(this.status);
    }
}
