/*
 * Gives push code static access to host-app services through whatever implementation
 * AppBridgeHolder.bridge holds. When no bridge is set, the value getters return fallbacks: a fixed
 * package name, the initial application and the current time. The task-posting and reporting
 * methods simply do nothing in that case, so callers cannot tell whether their work was queued.
 */
package com.tencent.reading.push.bridge;

import android.app.Application;

import com.tencent.reading.push.bridge.api.AppBridgeHolder;
import com.tencent.reading.push.common.ActivityThreadHook;

/**
 * 宿主app一些对外信息展示
 */

public class AppBridge {

    public static boolean isEnabled() {
        return true;
    }

    public static String getAppName() {
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.getAppName();

        // 始终返回固定的应用名
        return "快报";
    }

    public static String getAppPackage() {
        if (null != AppBridgeHolder.bridge)
            return AppBridgeHolder.bridge.getPackageName();

        return "com.tencent.reading";
    }

    public static Application getApplication() {
        if (null != AppBridgeHolder.bridge)
            return AppBridgeHolder.bridge.getApplication();

        // Without a bridge, the application comes from ActivityThreadHook instead.
        return (Application) ActivityThreadHook.getInitialApplication();
    }

    public static void runOnMain(Runnable runnable) {
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.postToMainThread(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.postToBackground(runnable);
    }

    public static void runDelayed(Runnable runnable, long delay) {
        // The delay is passed through unchanged; BadgerManager supplies it in milliseconds.
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.postToBackgroundDelayed(runnable, delay);
    }

    public static void postNamed(String name, Runnable runnable) {
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.runLowPriorityTask(name, runnable);
    }

    public static void runOnNamedThread(String name, Runnable runnable) {
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.runHighPriorityTask(name, runnable);
    }

    public static long getNowMillis() {
        if (null != AppBridgeHolder.bridge)
            return AppBridgeHolder.bridge.getAppStartTime();

        // The fallback is wall-clock time, which can jump if the system clock is changed.
        return System.currentTimeMillis();
    }

    public static void flushLogs() {
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.initBootloaderFromPush();
    }

    public static void reportError(Throwable throwable) {
        if (null != AppBridgeHolder.bridge)
            AppBridgeHolder.bridge.reportError(throwable);
    }
}
