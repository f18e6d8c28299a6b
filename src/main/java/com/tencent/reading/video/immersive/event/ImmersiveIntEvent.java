/*
 * Event that carries one public, mutable int for the event bus.
 */
package com.tencent.reading.video.immersive.event;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class ImmersiveIntEvent extends BaseEvent {
    public int value;

    public ImmersiveIntEvent(int value) {
        this.value = value;
    }
}
