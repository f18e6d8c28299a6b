/*
 * Holds one pins news payload: an id, title, link, flag, return code, timestamp and update
 * interval, all kept as strings, plus a nested Pins object. Each string getter passes its field
 * through StringUtils2.nullToEmpty, and setters store their argument as given, null included.
 * getPins creates and stores an empty Pins the first time it is read while unset, so callers can
 * chain calls on it without a null check.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class PinsNews implements Serializable {
    private static final long serialVersionUID = 1977334335373045007L;

    private String flag;
    private String id;
    private Pins pin;
    private String pins_update_interval;
    private String ret;
    private String timestamp;
    private String title;
    private String url;

    public PinsNews() {
    }

    public String getFlag() {
        return StringUtils2.nullToEmpty(this.flag);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    /**
     * Because the new Pins is stored, edits made through this getter stay on this object; a later
     * setPins(null) clears it, and the next read builds a fresh one.
     */
    public Pins getPins() {
        if (this.pin == null) {
            this.pin = new Pins();
        }
        return this.pin;
    }

    public String getPins_update_interval() {
        return StringUtils2.nullToEmpty(this.pins_update_interval);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getTimestamp() {
        return StringUtils2.nullToEmpty(this.timestamp);
    }

    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPins(Pins pins) {
        this.pin = pins;
    }

    public void setPins_update_interval(String pins_update_interval) {
        this.pins_update_interval = pins_update_interval;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
