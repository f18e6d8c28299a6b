/*
 * Holds one process-wide AppBridge in the public static field bridge, which is null until
 * setBridge stores an implementation. Each later setBridge call simply overwrites the field, so
 * the newest implementation wins for every caller that reads bridge afterwards.
 */
package com.tencent.reading.push.bridge.api;

import android.app.Application;

public class AppBridgeHolder {

    /**
     * Services the push module takes from the host app: process start time, application and
     * package data, error reporting, and running work on background, main-thread or prioritised
     * executors.
     */
    public interface AppBridge {
        /**
         * 获取当前进程启动时间
         */
        long getAppStartTime();

        /**
         * 获取当前 Application
         */
        Application getApplication();

        /**
         * 获取当前 package name
         */
        String getPackageName();

        /**
         * 从推送初始化资源
         */
        void initBootloaderFromPush();

        /**
         * 将runnable放到后台线程执行
         */
        void postToBackground(Runnable runnable);

        /**
         * 将runnable放到主线程中延迟触发
         */
        void postToBackgroundDelayed(Runnable runnable, long delayMillis);

        /**
         * 放到高优先级线程池中执行
         */
        void runHighPriorityTask(String taskName, Runnable runnable);

        /**
         * 捕获异常
         */
        void reportError(Throwable throwable);

        /**
         * App Name
         */
        String getAppName();

        /**
         * 放到主线程中执行
         */
        void postToMainThread(Runnable runnable);

        /**
         * 放到低优先级线程池中执行
         */
        void runLowPriorityTask(String taskName, Runnable runnable);
    }

    public static AppBridge bridge;

    public static void setBridge(AppBridge bridge) {
        AppBridgeHolder.bridge = bridge;
    }
}
