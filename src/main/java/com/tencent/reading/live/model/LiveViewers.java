/*
 * Holds one viewer-count record as strings: id, start and end time, and online total. It is
 * Serializable but not Parcelable. getTotalViewers and setTotalViewers read and write
 * online_total. Only that getter passes its value through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.live.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class LiveViewers implements Serializable {
    private static final long serialVersionUID = 6082383793351057346L;
    public String end_time;
    public String id;
    public String start_time;
    public String online_total;
    public String getEnd_time() {
        return this.end_time;
    }

    public String getId() {
        return this.id;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public String getTotalViewers() {
        return StringUtils2.nullToEmpty(this.online_total);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalViewers(String viewers) {
        this.online_total = viewers;
    }
}
