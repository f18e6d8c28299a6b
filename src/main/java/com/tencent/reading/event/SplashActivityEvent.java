/*
 * An empty BaseEvent subclass holding an empty nested ActivityResumeEvent type, which extends
 * nothing.
 */
package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent;

public class SplashActivityEvent extends BaseEvent {

    public static class ActivityResumeEvent {
    }
}
