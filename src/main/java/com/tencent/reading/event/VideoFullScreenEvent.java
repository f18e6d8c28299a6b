/*
 * Tells listeners whether full screen was entered or left; the sending class goes to the base
 * constructor.
 */
package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 进入全屏事件
 */
public class VideoFullScreenEvent extends BaseEvent2 {
    public boolean fullScreen;

    public VideoFullScreenEvent(Class<?> cls, boolean fullScreen) {
        super(cls);
        this.fullScreen = fullScreen;
    }
}
