/*
 * Describes a live broadcast with three string fields and a LiveTime, and answers whether all of
 * them are blank.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class LiveInfo implements Serializable {
    private static final long serialVersionUID = -7611434018317833733L;
    public String alive;
    public String progid;
    public String qtype;
    public LiveTime time;

    public LiveInfo() {
    }

    public String getAlive() {
        return StringUtils2.nullToEmpty(this.alive);
    }

    public LiveTime getLiveTime() {
        // Returns a fresh LiveTime when none is set, without storing it, so changes made to that
        // returned object are not kept.
        LiveTime time = this.time;
        return time == null ? new LiveTime() : time;
    }

    public String getProgid() {
        return StringUtils2.nullToEmpty(this.progid);
    }

    public String getQtype() {
        return StringUtils2.nullToEmpty(this.qtype);
    }

    public boolean isEmpty() {
        // True only when alive, progid and qtype are null or empty and the LiveTime reports itself
        // empty; a missing time is checked through a new default LiveTime.
        return "".equals(getAlive()) && "".equals(getProgid()) && "".equals(getQtype()) && getLiveTime().isEmpty();
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public void setLiveTime(LiveTime time) {
        this.time = time;
    }

    public void setProgid(String progid) {
        this.progid = progid;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }
}
