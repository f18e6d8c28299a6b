/*
 * Generic single-method task, started with a varargs list of values of its type.
 */
package com.tencent.reading.rss.channels.live;

public interface Task2<T> {

    void execute(T... t);
}
