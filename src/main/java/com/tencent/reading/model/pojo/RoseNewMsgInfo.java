/*
 * Models a polling response for a live session: status and identifier strings, a refresh interval,
 * race info and update info. String getters pass through nullToEmpty, object getters build an
 * empty object on first use, and getUpdate_interval converts the stored text into an int.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseNewMsgInfo implements Serializable {
    private static final long serialVersionUID = -8025172706217214198L;
    private String cid;
    private String id;
    private String info;
    private RoseRaceInfo raceInfo;
    private String ret;
    private String rose_id;
    private RoseUpdateInfo update_info;
    private String update_interval;
    private String zhibo_status;

    /**
     * The new RoseRaceInfo is kept in the field, so edits made through the returned reference
     * persist.
     */
    public RoseRaceInfo getRaceInfo() {
        if (this.raceInfo == null) {
            this.raceInfo = new RoseRaceInfo();
        }
        return this.raceInfo;
    }

    public void setRaceInfo(RoseRaceInfo roseRaceInfo) {
        this.raceInfo = roseRaceInfo;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getInfo() {
        return StringUtils2.nullToEmpty(this.info);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRose_id() {
        return StringUtils2.nullToEmpty(this.rose_id);
    }

    public void setRose_id(String rose_id) {
        this.rose_id = rose_id;
    }

    public String getCid() {
        return StringUtils2.nullToEmpty(this.cid);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getZhibo_status() {
        return StringUtils2.nullToEmpty(this.zhibo_status);
    }

    public void setZhibo_status(String zhibo_status) {
        this.zhibo_status = zhibo_status;
    }

    public int getUpdate_interval() {
        // The stored text is converted by StringUtils2.toIntOrDefault with 0 as the default
        // argument, while the setter keeps the raw string.
        return StringUtils2.toIntOrDefault(StringUtils2.nullToEmpty(this.update_interval), 0);
    }

    public void setUpdate_interval(String update_interval) {
        this.update_interval = update_interval;
    }

    public RoseUpdateInfo getUpdate_info() {
        if (this.update_info == null) {
            this.update_info = new RoseUpdateInfo();
        }
        return this.update_info;
    }

    public void setUpdate_info(RoseUpdateInfo roseUpdateInfo) {
        this.update_info = roseUpdateInfo;
    }

    public boolean isForbidSupport() {
        // Goes through getUpdate_info, so a response without update info still answers from a
        // freshly created RoseUpdateInfo instead of failing on null.
        return getUpdate_info().isForbidSupport();
    }
}
