/*
 * Wraps RunnablePool's scheduled pool with string keys. Each schedule or repeat call stores its
 * future under a fresh key in a concurrent map, and cancel looks the key up, removes it and
 * cancels the future. One-shot tasks take their own key out of the map when they finish, even when
 * they throw. Repeating tasks stay in the map until cancelled. The static methods only pass work
 * on to TaskManager and ThreadPoolHelper.
 */
package com.tencent.reading.task;

import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Delayed and repeating tasks on RunnablePool's scheduled pool. Each schedule call returns a key
 * that cancel takes.
 */
public class TaskScheduler {
    /**
     * getInstance and getScheduler both return this one instance.
     */
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Map<String, ScheduledFuture<?>> tasks = new ConcurrentHashMap<String, ScheduledFuture<?>>();
    private final AtomicLong nextKey = new AtomicLong();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public static TaskScheduler getScheduler() {
        return INSTANCE;
    }

    public static ScheduledThreadPoolExecutor getSchedulerExecutor() {
        return RunnablePool.getInstance().getScheduledExecutor();
    }

    public static void execute(Runnable runnable) {
        TaskManager.execute(runnable);
    }

    public static void schedule(SignedRequest request, HttpRecvListener listener) {
        ThreadPoolHelper.startHttpTask(request, listener);
    }

    private String keep(ScheduledFuture<?> future) {
        // The counter starts at 0, so keys run task_1, task_2 and so on, never repeating within
        // the process.
        String key = "task_" + nextKey.incrementAndGet();
        tasks.put(key, future);
        return key;
    }

    /**
     * Runs once after the delay.
     */
    public String schedule(final Runnable runnable, long delayMillis) {
        // A one-slot array lets the task body read the key, which is only known after scheduling.
        final String[] key = new String[1];
        // The lock covers both scheduling and storing; a task due at once waits at its own lock
        // below until key[0] is set and the entry exists.
        synchronized (this) {
            key[0] = keep(getSchedulerExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        synchronized (TaskScheduler.this) {
                            tasks.remove(key[0]);
                        }
                    }
                }
            }, delayMillis, TimeUnit.MILLISECONDS));
        }
        return key[0];
    }

    public String postDelayed(Runnable runnable, long delayMillis) {
        return schedule(runnable, delayMillis);
    }

    /**
     * Runs once after the delay; with runOnMain the task is handed to the main thread when due.
     */
    public String postDelayed(final Runnable runnable, long delayMillis, boolean runOnMain) {
        if (!runOnMain) {
            return schedule(runnable, delayMillis);
        }
        return schedule(new Runnable() {
            @Override
            public void run() {
                TaskManager.getInstance().runOnUiThread(runnable);
            }
        }, delayMillis);
    }

    public String addTask(Runnable runnable, long delayMillis) {
        return schedule(runnable, delayMillis);
    }

    /**
     * Runs after initialDelay, then every period, until cancelled.
     */
    public String scheduleRepeating(Runnable runnable, long initialDelayMillis, long periodMillis) {
        // These keep their key until cancel. If a run throws, the pool stops all later runs. E.g.
        // delays 1000 and 5000 run at 1 s, 6 s and 11 s.
        return keep(getSchedulerExecutor().scheduleAtFixedRate(runnable, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS));
    }

    public void cancel(String key) {
        if (key == null) {
            return;
        }
        ScheduledFuture<?> future = tasks.remove(key);
        if (future != null) {
            // false lets a run already under way finish; a task not yet started never runs.
            future.cancel(false);
        }
    }

    public void cancelTask(String key) {
        cancel(key);
    }
}
