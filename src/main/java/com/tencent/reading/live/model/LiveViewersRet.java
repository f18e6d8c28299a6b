/*
 * Wraps a list of LiveViewers records together with ret, timestamp and version strings. getData
 * creates and keeps an empty list on first call, so later calls return the same list. getRet uses
 * StringUtils2.nullToEmpty, and getTimestamp and getVersion use StringUtils2.nullToZero. The
 * setters store values as given.
 */
package com.tencent.reading.live.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveViewersRet implements Serializable {
    private static final long serialVersionUID = -7866323646830569836L;
    public ArrayList<LiveViewers> data;
    public String ret;
    public String timestamp;
    public String version;

    public ArrayList<LiveViewers> getData() {
        if (this.data == null) {
            this.data = new ArrayList<LiveViewers>();
        }
        return this.data;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getTimestamp() {
        return StringUtils2.nullToZero(this.timestamp);
    }

    public String getVersion() {
        return StringUtils2.nullToZero(this.version);
    }

    /**
     * Replaces the list reference directly. Passing null makes the next getData call create a
     * fresh empty list.
     */
    public void setData(ArrayList<LiveViewers> num) {
        this.data = num;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
