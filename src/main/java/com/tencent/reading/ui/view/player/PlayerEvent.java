package com.tencent.reading.ui.view.player;

import com.tencent.thinker.framework.base.event.TypedEvent;

/**
 * A TypedEvent that carries only its event type, with no payload.
 */
public class PlayerEvent extends TypedEvent {
    public PlayerEvent(int eventType) {
        this.mEventType = eventType;
    }
}
