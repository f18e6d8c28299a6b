package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.CreateMethod;

/**
 * One registered receiver of an {@link EventMessage}: {@link EventEmiter} calls
 * {@code className.methodName(EventMessage)} on each event named {@code eventName}, higher
 * priority first.
 */
public class EventReceiverImpl {
    public final Class<? extends ModuleManifest> module;
    public final String eventName;
    public final String className;
    public final CreateMethod createMethod;
    public final int priority;
    public final String methodName;
    public final String threadMode;

    public EventReceiverImpl(Class<? extends ModuleManifest> module, String eventName, String className,
                             CreateMethod createMethod, int priority, String methodName, String threadMode) {
        this.module = module;
        this.eventName = eventName;
        this.className = className;
        this.createMethod = createMethod;
        this.priority = priority;
        this.methodName = methodName;
        this.threadMode = threadMode;
    }
}
