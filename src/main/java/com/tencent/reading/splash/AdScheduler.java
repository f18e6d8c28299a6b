/*
 * Single-method contract for an object that schedules ad work when schedule is called.
 */
package com.tencent.reading.splash;

public interface AdScheduler {
    void schedule();
}
