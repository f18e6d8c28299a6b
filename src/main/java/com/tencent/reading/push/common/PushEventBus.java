/*
 * Process-wide event bus: post pushes any non-null object to one serialized PublishSubject that
 * subscribers observe.
 */
package com.tencent.reading.push.common;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.ConcurrentHashMap;

public class PushEventBus {

    /**
     * The holder defers creating the instance until getInstance first runs; JVM class
     * initialization makes that happen once even under concurrent calls.
     */
    private static final class InstanceHolder {
        public static final PushEventBus INSTANCE;

        private InstanceHolder() {
        }

        static {
            INSTANCE = new PushEventBus();
        }
    }

    public static PushEventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Serialized so concurrent post calls reach subscribers one at a time; a PublishSubject
     * delivers only events posted after a subscriber joins.
     */
    public final Subject<Object> subject = PublishSubject.create().toSerialized();
    public final ConcurrentHashMap<Class<?>, Object> classInstances = new ConcurrentHashMap<>();

    public void post(Object obj) {
        // RxJava rejects null in onNext, so null is dropped here.
        if (obj == null) {
            return;
        }
        this.subject.onNext(obj);
    }
}
