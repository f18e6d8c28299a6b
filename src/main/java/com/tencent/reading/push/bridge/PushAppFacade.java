package com.tencent.reading.push.bridge;

import android.app.Application;

/**
 * The host app as push code sees it, under the names that push code calls: each call goes to
 * {@link AppBridge}, which asks the bridge that the app registers.
 */
public class PushAppFacade {

    public static boolean isEnabled() {
        return AppBridge.isEnabled();
    }

    public static Application getApplication() {
        return AppBridge.getApplication();
    }

    public static String getPackageName() {
        return AppBridge.getAppPackage();
    }

    public static String getAppName() {
        return AppBridge.getAppName();
    }

    /** The sync account's name: the app's name. */
    public static String getAccountName() {
        return AppBridge.getAppName();
    }

    /** The prefix of the sync account's type and authority: the app's package. */
    public static String getAccountPrefix() {
        return AppBridge.getAppPackage();
    }

    /** When the process started, in wall-clock milliseconds. */
    public static long getCurrentTime() {
        return AppBridge.getNowMillis();
    }

    public static void postToBackground(Runnable runnable) {
        AppBridge.runOnBackground(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        AppBridge.runDelayed(runnable, delay);
    }

    public static void postToNamedThread(String name, Runnable runnable) {
        AppBridge.runOnNamedThread(name, runnable);
    }

    public static void reportError(Throwable throwable) {
        AppBridge.reportError(throwable);
    }
}
