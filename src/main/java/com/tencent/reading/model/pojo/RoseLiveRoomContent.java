/*
 * Groups the live-room message list and the new-tab data of a live message. Both getters create an
 * empty object on first access, so they never return null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.model.pojo.rose.RoseLiveRoomMsgList;

import java.io.Serializable;

public class RoseLiveRoomContent implements Serializable {
    private static final long serialVersionUID = 5140578099476789687L;
    private RoseLiveRoomMsgList live_room;
    private RoseNewTab newtab;

    /**
     * The created instance is stored in the field, so later calls return the same object rather
     * than a fresh one each time.
     */
    public RoseLiveRoomMsgList getLive_room() {
        if (this.live_room == null) {
            this.live_room = new RoseLiveRoomMsgList();
        }
        return this.live_room;
    }

    public void setLive_room(RoseLiveRoomMsgList roseLiveRoomMsgList) {
        this.live_room = roseLiveRoomMsgList;
    }

    public RoseNewTab getNewtab() {
        if (this.newtab == null) {
            this.newtab = new RoseNewTab();
        }
        return this.newtab;
    }

    public void setNewtab(RoseNewTab roseNewTab) {
        this.newtab = roseNewTab;
    }
}
