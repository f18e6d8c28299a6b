/*
 * Base for event broadcasters: subclasses call post to deliver an Event synchronously, in
 * registration order, to every registered listener. An exception from a listener stops delivery to
 * the rest. The copy-on-write list lets listeners be added or removed during a post without
 * breaking its iteration; such changes affect only later posts.
 */
package com.tencent.mtt.log.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于向外广播 LOGSDK 内的事件。
 */
public abstract class EventBus {

    private final List listeners = new CopyOnWriteArrayList();

    protected final void post(Event event) {
        if (event == null) {
            throw new NullPointerException("event can't be null");
        }
        for (Object o : listeners) {
            EventListener listener = (EventListener) o;
            listener.onEvent(event);
        }
    }

    public final void register(EventListener eventListener) {
        if (eventListener == null) {
            throw new NullPointerException("eventListener can't be null");
        }
        // A second registration of the same listener is ignored, so it is called once per event.
        if (!listeners.contains(eventListener)) {
            listeners.add(eventListener);
        }
    }

    public final void unregister(EventListener eventListener) {
        listeners.remove(eventListener);
    }

    public interface EventListener {
        void onEvent(Object event);
    }

    public interface Event {}
}
