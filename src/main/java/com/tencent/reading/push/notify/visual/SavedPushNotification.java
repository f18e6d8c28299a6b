/*
 * A serializable record of one shown push: the message, its seq and notification id, when it was
 * saved, and whether the screen was off at that time. The shorter constructors take the time from
 * the current clock and the screen state from ScreenStateUtils. The fixed serialVersionUID keeps
 * this class's version id stable for lists serialized by RecentPushRepository.
 */
package com.tencent.reading.push.notify.visual;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.ScreenStateUtils;

import java.io.Serializable;

public class SavedPushNotification implements Serializable {
    private static final long serialVersionUID = 6281347375817918486L;
    public boolean mIsScreenOff;
    public Msg mMsg;
    public int mNotifyID;
    public String mSeq;
    public long mTime;

    /**
     * Leaves every field at its default value.
     */
    public SavedPushNotification() {
    }

    public SavedPushNotification(Msg pushMsg, String seq, int notifyId) {
        this(pushMsg, seq, notifyId, System.currentTimeMillis());
    }

    public SavedPushNotification(Msg pushMsg, String seq, int notifyId, long time) {
        this(pushMsg, seq, notifyId, time, ScreenStateUtils.isScreenOff());
    }

    public SavedPushNotification(Msg pushMsg, String seq, int notifyId, long time, boolean screenOff) {
        this.mMsg = pushMsg;
        this.mSeq = seq;
        this.mNotifyID = notifyId;
        this.mTime = time;
        this.mIsScreenOff = screenOff;
    }
}
