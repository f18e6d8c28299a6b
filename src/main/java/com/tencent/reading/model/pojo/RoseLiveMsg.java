/*
 * Wraps a response made of a ret code, an info string, race info and live-room content, and
 * implements IRoseMsgBase so it can sit in lists of that type. The object getters create an empty
 * instance on first access, so callers can chain calls without null checks.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RoseLiveMsg implements IRoseMsgBase, Serializable {
    private static final long serialVersionUID = -7718889919804329909L;
    private RoseLiveRoomContent content;
    private String info;
    private RoseRaceInfo raceInfo;
    private String ret;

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

    /**
     * If setContent stored null, the next call here replaces it with a new empty
     * RoseLiveRoomContent.
     */
    public RoseLiveRoomContent getContent() {
        if (this.content == null) {
            this.content = new RoseLiveRoomContent();
        }
        return this.content;
    }

    public void setContent(RoseLiveRoomContent roseLiveRoomContent) {
        this.content = roseLiveRoomContent;
    }
}
