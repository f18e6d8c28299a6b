/*
 * Forwards every non-null posted object to an RxJava PublishSubject, serialized for multi-threaded
 * posting; getInstance returns one shared bus, created lazily by the holder class on first call.
 */
package com.tencent.reading.push.common;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * do not support sticky.
 */
public class EventBus {
    private final io.reactivex.subjects.Subject<Object> subject;

    private final ConcurrentHashMap<Class<?>, Object> stickyEvents;

    public EventBus() {
        subject = PublishSubject.create().toSerialized();
        stickyEvents = new ConcurrentHashMap<>();
    }

    public static EventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void post(Object event) {
        // Null is dropped here because RxJava 2 subjects throw a NullPointerException on
        // onNext(null).
        if (event == null) {
            return;
        }
        subject.onNext(event);
    }

    private static final class InstanceHolder {
        private static final EventBus INSTANCE = new EventBus();
    }
}
