package com.tencent.reading.ui.view.player;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * A BaseEvent2 that carries only its event type, with no payload.
 */
public class PlayerEvent extends BaseEvent2 {
    public PlayerEvent(int eventType) {
        this.mEventType = eventType;
    }
}
