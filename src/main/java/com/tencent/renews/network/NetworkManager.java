package com.tencent.renews.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.renews.network.beacon.ExecutorProvider;

/**
 * The network library's hold on the app: the app calls init once at start with its context and the
 * providers the library asks for pools and for settings (see NetworkInitializer).
 */
public class NetworkManager {
    private static volatile Context context;
    private static volatile ExecutorProvider executorProvider;
    private static volatile HttpConfigCallback config;
    private static volatile Handler mainHandler;

    public static void init(Context appContext, String process, ExecutorProvider executors, HttpConfigCallback configCallback) {
        context = appContext != null && appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        executorProvider = executors;
        config = configCallback;
    }

    public static Context getContext() {
        return context;
    }

    public static ExecutorProvider getExecutorProvider() {
        return executorProvider;
    }

    public static HttpConfigCallback getConfig() {
        return config;
    }

    /** Names the library's own stored data. */
    public static String getAppId() {
        return NetworkSettings.appPackage;
    }

    public static boolean isDebugMode() {
        return NetworkSettings.debuggable;
    }

    public static boolean isOfflineMode() {
        return NetworkSettings.networkDisabled;
    }

    /** Runs the runnable on the main thread. */
    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /** Runs the runnable on the main thread after the delay. */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (NetworkManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
