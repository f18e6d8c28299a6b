/*
 * Schedules work for moments when the main thread's message queue has nothing to do. The queue is
 * found once and kept in a volatile static field, read directly from API 23 and otherwise taken
 * from the current thread or by reflection. One path hands the task to a thread pool at the first
 * idle; the other runs it on the main thread, retrying at later idles until it succeeds. Both give
 * up silently when no queue is found.
 */
package com.tencent.reading.dispatch;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.ReflectUtils;

import javax.annotation.Nullable;

/**
 * 如果主UI线程是空闲状态，可以在idle的时候做一些事情
 */
public class MainLooperIdle {
    private static volatile MessageQueue queue = null;

    /**
     * 获取消息队列
     */
    @Nullable
    private static MessageQueue getIdleQueue() {
        if (queue != null) {
            return queue;
        }
        // A null result is not cached, so later calls try to resolve the queue again.
        queue = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Looper.getMainLooper().getQueue() : resolveQueue();
        return queue;
    }

    /**
     * 在主UI线程idle的时候把任务放到子线程执行
     *
     * @param runnable 可运行对象
     */
    public static void runOnBackgroundWhenIdle(final Runnable runnable) {
        getIdleQueue();
        // The task is dropped silently when no queue could be found.
        if (queue == null) {
            return;
        }
        queue.addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                ThreadPoolHelper.execute(new NamedTask("runOnBackgroundThreadWhenUIThreadIdle") {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        } catch (Throwable th) {
                            // ignore me;
                        }
                    }
                }, 2);
                // Returning false removes the idle handler, so the task is passed to the pool only
                // once, at the first idle.
                return false;
            }
        });
    }

    /**
     * 当前主线程是否空闲状态。
     */
    public static boolean isMainQueueIdle() {
        // Below API 23 this always reports idle, since MessageQueue.isIdle exists only from that
        // level.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || queue != null && queue.isIdle();
    }

    @Nullable
    private static MessageQueue resolveQueue() {
        return isOnMainThread() ? Looper.myQueue() : findQueueByReflection();
    }

    /**
     * 在主UI线程idle的时候，如果主线程空闲则在UI线程执行任务，否则等到下次idle
     *
     * @param runnable 可运行对象
     */
    public static void runOnUiWhenIdle(final Runnable runnable) {
        getIdleQueue();
        if (queue == null) {
            return;
        }
        queue.addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Returning true keeps the handler registered, so the task waits for a later idle;
                // an exception also leaves it registered, so it runs again at a later idle.
                boolean result = true;
                try {
                    if (isMainQueueIdle()) {
                        runnable.run();
                        result = false;
                    }
                } catch (Throwable th) {
                    // ignore me;
                }
                return result;
            }
        });
    }

    /**
     * 是否在主线程
     */
    private static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 通过反射得到MessageQueue
     */
    @Nullable
    private static MessageQueue findQueueByReflection() {
        MessageQueue ret = null;
        // Reads the static main-looper field and then its queue field; a missing field or a value
        // of the wrong type yields null.
        Object mainLooper = ReflectUtils.getFieldValue(Looper.class, "sMainLooper", (Object) null);
        if (mainLooper instanceof Looper) {
            Object queueObject = ReflectUtils.getFieldValue(Looper.class, "mQueue", mainLooper);
            if (queueObject instanceof MessageQueue) {
                ret = (MessageQueue) queueObject;
            }
        }
        return ret;
    }
}
