package com.tencent.thinker.framework.base.event;

/**
 * {@link EventBus} under the name that some callers use. {@link #getInstance()} carries the events
 * of {@link EventBus#getInstance()}; a bus made with {@code new} is a private one.
 */
public class RxBus extends EventBus {

    private static final class InstanceHolder {
        private static final RxBus INSTANCE = new RxBus(EventBus.getInstance());
    }

    public RxBus() {
    }

    private RxBus(EventBus shared) {
        super(shared);
    }

    public static RxBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static RxBus getDefault() {
        return getInstance();
    }
}
