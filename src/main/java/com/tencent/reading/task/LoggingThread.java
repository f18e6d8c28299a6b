/*
 * Thread subclass whose start() catches OutOfMemoryError and any Exception thrown while starting,
 * passing it to a_2.ʻ with the message "thread start fail".
 */
package com.tencent.reading.task;

public class LoggingThread extends Thread {
    public LoggingThread() {
    }

    public LoggingThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    @Override
    public synchronized void start() {
        try {
            super.start();
        } catch (OutOfMemoryError e) {
            com.tencent.mars.xlog.a_2.ʻ("MyThread", e, "thread start fail");
        } catch (Exception e2) {
            com.tencent.mars.xlog.a_2.ʻ("MyThread", e2, "thread start fail");
        }
    }
}
