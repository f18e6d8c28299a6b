/*
 * Accepts a Runnable and an int delay for implementations to schedule.
 */
package com.tencent.hybrid.view;

public interface RunnableScheduler {

    void schedule(Runnable run, int delay);
}
