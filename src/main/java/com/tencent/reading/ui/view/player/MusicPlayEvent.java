/*
 * Event that carries a music playback event type in the inherited mEventType field.
 */
package com.tencent.reading.ui.view.player;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 音乐播放事件
 */
public class MusicPlayEvent extends BaseEvent2 {

    public MusicPlayEvent(int eventType) {
        super();
        mEventType = eventType;
    }

    public @interface TYPE {
    }
}
