/*
 * Hands out two lazily created Handlers, one on the main looper and one on a dedicated
 * HandlerThread obtained from ThreadManager. Each is built once through double-checked locking on
 * the class. The posting helpers forward work either to the sub handler or to ThreadManager by
 * task type. A JVM shutdown hook, registered when the class loads, sets a volatile flag and logs.
 */
package com.tencent.vas.adsdk.util.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.tencent.vas.adsdk.component.log.AdLog;

/**
 * 管理主线程与子线程两个Handler，Handler的创建过程需要上锁
 */
public class HandlerUtil {
    public static volatile boolean shuttingDown = false;

    private static volatile Handler mainHandler;

    private static volatile Handler subHandler;

    /**
     * Written only under the class lock, and its looper backs subHandler; nothing here quits it.
     */
    private static HandlerThread subThread;

    static {
        initShutdownHook();
    }

    public static Handler getSubHandler() {
        if (subHandler == null) {
            synchronized (HandlerUtil.class) {
                if (subHandler == null) {
                    subThread = createHandlerThread("QQ_SUB", Process.THREAD_PRIORITY_DEFAULT);
                    // Started before getLooper, which returns null for an unstarted thread and
                    // otherwise waits until the looper exists.
                    subThread.start();
                    // Assigned last, so the volatile write publishes a ready handler to the
                    // unlocked first check.
                    subHandler = new Handler(subThread.getLooper());
                }
            }
        }
        return subHandler;
    }

    public static HandlerThread createHandlerThread(String name, int priority) {
        return ThreadManager.getInstance().createHandlerThread(name, priority);
    }

    private static void initShutdownHook() {
        Runtime.getRuntime().addShutdownHook(new Thread() {

            @Override
            public void run() {
                shuttingDown = true;
                AdLog.info("ThreadExcutor", "QGame Runtime ShutDown");
            }
        });
    }


    public static void postToSubThread(Runnable run) {
        // The first post creates and starts the sub thread.
        getSubHandler().post(run);
    }

    /**
     * 交给ThreadManager按类型执行任务
     *
     * @param run      任务
     * @param type     任务类型
     * @param callback 回调
     * @param delay    传给ThreadManager的开关
     */
    public static void postWithCallback(Runnable run, int type, ThreadCallback callback, boolean delay) {
        // ThreadManager takes the type before the runnable, so the order differs from this
        // method's parameters.
        ThreadManager.getInstance().postWithCallback(type, run, callback, delay);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
