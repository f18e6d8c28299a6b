/*
 * Event carrying one int progress value, set in the constructor and held in a public field.
 */
package com.tencent.thinker.bizmodule.declaim.events.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 当前播放的进度
 */
public class ProgressEvent extends BaseEvent2 {

    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
