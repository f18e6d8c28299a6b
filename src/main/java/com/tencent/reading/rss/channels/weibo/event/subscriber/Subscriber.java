package com.tencent.reading.rss.channels.weibo.event.subscriber;

/**
 * Handles one type of bus event for the weibo list: shouldHandle filters, handle acts, release ends
 * the subscription.
 */
public interface Subscriber<E> {

    boolean shouldHandle(E event);

    boolean handle(E event);

    void release();
}
