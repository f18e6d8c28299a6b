/*
 * Binds a subscriber object to one SubscriberMethod. The volatile active flag starts true, and a
 * write from one thread is seen by others.
 */
package com.tencent.ams.fusion.service.event;

public class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }
}
