/*
 * Holds a reservation entry for a video: trace type, id, title and description, a picture string,
 * and start and end time strings. Each getter passes its field through StringUtils2.nullToEmpty,
 * and each setter stores its value unchanged.
 */
package com.tencent.reading.model.pojo.video;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class VideoReserve implements Serializable {
    private static final long serialVersionUID = -419145592069035014L;
    /**
     * endTime and time are kept as strings and never parsed or checked here, so any format rules
     * are left to the code that reads them.
     */
    private String endTime;
    private String pic;
    private String time;
    private String traceDesc;
    private String traceId;
    private String traceTitle;
    private String traceType;

    public String getTraceType() {
        return StringUtils2.nullToEmpty(this.traceType);
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public String getTraceId() {
        return StringUtils2.nullToEmpty(this.traceId);
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceTitle() {
        return StringUtils2.nullToEmpty(this.traceTitle);
    }

    public void setTraceTitle(String traceTitle) {
        this.traceTitle = traceTitle;
    }

    public String getTraceDesc() {
        return StringUtils2.nullToEmpty(this.traceDesc);
    }

    public void setTraceDesc(String traceDesc) {
        this.traceDesc = traceDesc;
    }

    public String getPic() {
        return StringUtils2.nullToEmpty(this.pic);
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTime() {
        return StringUtils2.nullToEmpty(this.time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEndTime() {
        return StringUtils2.nullToEmpty(this.endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
