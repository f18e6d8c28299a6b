/*
 * Holds one playback report that is posted on the event bus: a numeric type, a text content and
 * two flags, created only from within this package.
 */
package com.tencent.thinker.framework.core.video.report;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 播放上报的Event
 */
public class PlayerReportEvent extends BaseEvent2 {

    public int type;
    public String content;
    public boolean enabled;
    boolean highPriority = false;

    PlayerReportEvent(int type, String content, boolean enabled, boolean highPriority) {
        this.type = type;
        this.content = content;
        this.enabled = enabled;
        this.highPriority = highPriority;
    }
}
