package com.tencent.thinker.framework.base.event;

/**
 * {@link EventBus} under the name that some callers use. {@link #getInstance()} carries the events
 * of {@link EventBus#getInstance()}; a bus made with {@code new} is a private one.
 */
public class AppEventBus extends EventBus {

    private static final class InstanceHolder {
        private static final AppEventBus INSTANCE = new AppEventBus(EventBus.getInstance());
    }

    public AppEventBus() {
    }

    private AppEventBus(EventBus shared) {
        super(shared);
    }

    public static AppEventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
