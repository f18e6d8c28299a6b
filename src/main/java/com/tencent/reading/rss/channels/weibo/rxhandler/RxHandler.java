/*
 * Contract for event handlers: filter decides whether handle runs, and release stops listening.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

public interface RxHandler<E> {

    boolean filter(E event);

    boolean handle(E event);


    void release();
}
