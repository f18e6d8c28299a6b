package com.tencent.thinker.framework.base.event;

/**
 * {@link EventBus} under the name that some callers use. {@link #getInstance()} carries the events
 * of {@link EventBus#getInstance()}; a bus made with {@code new} is a private one.
 */
public class EventDispatcher extends EventBus {

    private static final class InstanceHolder {
        private static final EventDispatcher INSTANCE = new EventDispatcher(EventBus.getInstance());
    }

    public EventDispatcher() {
    }

    private EventDispatcher(EventBus shared) {
        super(shared);
    }

    public static EventDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
