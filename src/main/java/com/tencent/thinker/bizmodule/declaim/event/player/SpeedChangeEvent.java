/*
 * Wraps one int speed value, stored as given with no range check.
 */
package com.tencent.thinker.bizmodule.declaim.event.player;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SpeedChangeEvent extends BaseEvent2 {
    public int speed;

    public SpeedChangeEvent(int speed) {
        this.speed = speed;
    }
}
