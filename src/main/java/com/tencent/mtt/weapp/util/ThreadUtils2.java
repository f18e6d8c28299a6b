/*
 * Static helpers that run work on the main thread or in background pools. Each task is wrapped so
 * that a thrown Exception is printed instead of propagating. Main-thread work goes through one
 * Handler on the main looper. Background work uses either a cached thread pool or a three-thread
 * scheduled pool, both created once in the static initializer.
 */
package com.tencent.mtt.weapp.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils2 {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ExecutorService cachedExecutor;
    private static ScheduledExecutorService scheduledExecutor;
    static {
        cachedExecutor = Executors.newCachedThreadPool();
        scheduledExecutor = Executors.newScheduledThreadPool(3);
    }

    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    /**
     * Runs inline when called on the main thread with a delay of 0 or less, and queues otherwise.
     * It returns the wrapper, and only that wrapper removes the task through removeCallbacks,
     * because the handler holds the wrapper and not r.
     */
    public static Runnable postDelayed(final Runnable r, int delayInMillis) {
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        if (Looper.myLooper() == mainHandler.getLooper() && delayInMillis <= 0) {
            runable.run();
        } else {
            mainHandler.postDelayed(runable, delayInMillis);
        }
        return runable;
    }

    public static void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

    public static void runInBackground(final Runnable r) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        cachedExecutor.execute(runnable);
    }

    /**
     * Throws when the current thread's looper is not the main looper, including on threads that
     * have no looper.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Must be called on ui thread.");
        }
    }

    /**
     * delay is in milliseconds. All delayed tasks share the scheduled pool's three threads.
     */
    public static void runDelayedInBackground(final Runnable r, int delay) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        scheduledExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public static class Tracer {
        public static void trace(String msg) {
        }
    }
}
