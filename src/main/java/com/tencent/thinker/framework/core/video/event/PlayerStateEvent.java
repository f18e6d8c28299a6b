/*
 * Event carrying an int player state code, given at construction.
 */
package com.tencent.thinker.framework.core.video.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class PlayerStateEvent extends BaseEvent2 {
    public int state;

    public PlayerStateEvent(int state) {
        this.state = state;
    }
}
