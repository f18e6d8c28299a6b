/*
 * Runnable carrying a name, used in rejection logs, plus settable added and begin times.
 */
package com.tencent.reading.task;

public interface TimedRunnable extends Runnable {
    long getAddedTime();

    long getBeginTime();

    String getName();

    void setAddedTime(long addedTime);

    void setBeginTime(long beginTime);
}
