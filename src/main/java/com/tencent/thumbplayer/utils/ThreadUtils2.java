/*
 * Offers process-wide threading helpers: a shared cached pool, a lazily created scheduled pool,
 * and posting of Runnables to the Android main thread. Both lazy members use double-checked
 * locking on the class with volatile fields, so racing first callers still get a single instance.
 * The main-thread handler ignores messages and is used only to post Runnables.
 */
package com.tencent.thumbplayer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadUtils2 {
    /**
     * Public and non-final, so any caller can replace the shared pool.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();


    private static volatile ScheduledExecutorService scheduledExecutor = null;

    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (ThreadUtils2.class) {
                if (scheduledExecutor == null) {
                    // Four core threads, created on the first call and reused afterwards.
                    scheduledExecutor = Executors.newScheduledThreadPool(4);
                }
            }
        }
        return scheduledExecutor;
    }




    private static volatile MainHandler mainHandler = null;

    private static class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
        }
    }

    private static void initMainHandler() {
        if(mainHandler == null) {
            synchronized (ThreadUtils2.class) {
                if(mainHandler == null) {
                    Looper thread = Looper.getMainLooper(); 
                    // A null main looper surfaces as an IllegalStateException thrown out of
                    // runOnMainThread.
                    if(null == thread) {
                        mainHandler = null;
                        throw new IllegalStateException("cannot get thread looper");
                    }
                    mainHandler = new MainHandler(thread);
                }
            }
        }
    }

    public static void runOnMainThread(Runnable r) {
        initMainHandler(); 
        if(mainHandler != null) {
            // Queued to run later on the main thread, even when the caller is already on it.
            mainHandler.post(r);
        }
    }
}
