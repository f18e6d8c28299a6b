/*
 * Immutable holder that pairs one reflected Method with the ThreadMode it should run in and the
 * event class it accepts.
 */
package com.tencent.ams.fusion.service.event;

import java.lang.reflect.Method;

public class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;

    public SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }
}
