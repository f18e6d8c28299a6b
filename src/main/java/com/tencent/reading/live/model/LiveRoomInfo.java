/*
 * Carries a live room's id together with its title and anchor name and id, and exposes them
 * through read-only getters. The two string getters pass their fields through
 * StringFormatUtils.nullToEmpty before returning them.
 */
package com.tencent.reading.live.model;

import com.tencent.reading.utils.StringFormatUtils;

/**
 * 直播间
 */

public class LiveRoomInfo {
    public long getRoomId() {
        return roomId;
    }

    long roomId;

    public LiveRoomInfo() {
    }

    private String roomTitle;
    private String anchorName;
    private long anchorId;

    public String getRoomTitle() {
        return StringFormatUtils.nullToEmpty(roomTitle);
    }

    public String getAnchorName() {
        return StringFormatUtils.nullToEmpty(anchorName);
    }

    public long getAnchorId() {
        return anchorId;
    }

}
