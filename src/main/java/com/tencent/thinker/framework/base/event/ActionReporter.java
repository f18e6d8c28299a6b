package com.tencent.thinker.framework.base.event;

/**
 * {@link EventBus} under the name that some callers use. {@link #getInstance()} carries the events
 * of {@link EventBus#getInstance()}; a bus made with {@code new} is a private one.
 */
public class ActionReporter extends EventBus {

    private static final class InstanceHolder {
        private static final ActionReporter INSTANCE = new ActionReporter(EventBus.getInstance());
    }

    public ActionReporter() {
    }

    private ActionReporter(EventBus shared) {
        super(shared);
    }

    public static ActionReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
