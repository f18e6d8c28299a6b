/*
 * An event-bus event for the app moving to the foreground or background, carrying a type, a reason
 * code and the moment it was created.
 */
package com.tencent.thinker.framework.base.lifecycle;

import android.os.SystemClock;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 生命周期变化的广播
 */
public class AppLifecycleEvent extends BaseEvent2 {

    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;

    /**
     * Foreground reasons are small numbers, while background reasons start at 101, so the two
     * groups do not overlap.
     */
    public static final int REASON_FOREGROUND_ICON = 1;
    public static final int REASON_FOREGROUND_THIRD_APP = 3;

    public static final int REASON_BACKGROUND_HOME_BTN = 101;
    public static final int REASON_BACKGROUND_RECENT_BTN = 102;
    public static final int REASON_BACKGROUND_BACK_BTN = 103;
    public static final int REASON_BACKGROUND_OPEN_OTHER_APP = 104;

    public static final int REASON_BACKGROUND_UI_HIDDEN = 106;


    /**
     * Declared long, but the constructor only fills it from an int reason code.
     */
    public final long mReason;
    /**
     * Milliseconds since device boot, taken from elapsedRealtime, so wall-clock changes do not
     * shift it.
     */
    public final long mTimeStamp;

    public AppLifecycleEvent(int type, int reason) {
        this.mTimeStamp = SystemClock.elapsedRealtime();
        this.mEventType = type;
        this.mReason = reason;
    }

}
