package com.tencent.reading.push.alive;

import java.lang.ref.WeakReference;

public class KeepAliveDispatcher {
    public static WeakReference<KeepAliveListener> listener;

    public static void onRegistered() {
        if (listener != null && listener.get() != null) {
            listener.get().onRegistered();
        }
    }

    public static void onScreenCheck() {
        if (listener != null && listener.get() != null) {
            listener.get().onScreenCheck();
        }
    }

    public static void onUnregister() {
        if (listener != null && listener.get() != null) {
            listener.get().onUnregister();
        }
    }

    public static void onScreenChanged() {
        if (listener != null && listener.get() != null) {
            listener.get().onScreenChanged();
        }
    }

    public static void onScreenBroadcast(String action) {
        logInfo("KeepAlive", "onReceiveScreenBroadcast [" + action + "]");
        if (listener != null && listener.get() != null) {
            listener.get().onScreenBroadcast(action);
        }
    }

    public static void onPrepare() {
        if (listener != null && listener.get() != null) {
            listener.get().onPrepare();
        }
    }

    public static void onImportance(int importance) {
        KeepAliveManager.isImportanceAllowed(importance);

        if (listener != null && listener.get() != null) {
            listener.get().onImportance(importance);
        }
    }

    public static void onTouchCount(int count) {
        logDebug("KeepAlive", "User Touch OffScreenActivity!!! TimesToday:" + count);
        if (listener != null && listener.get() != null) {
            listener.get().onTouchCount(count);
        }
    }

    public static void onError(Exception e) {
        if (listener != null && listener.get() != null) {
            listener.get().onError(e);
        }
    }

    public static void logInfo(String tag, String log) {
        logInfo(tag, log, false);
    }

    public static void logInfo(String tag, String log, boolean remote) {
        if (listener != null && listener.get() != null) {
            listener.get().logInfo(tag, log, remote);
        }
    }

    public static void logDebug(String tag, String log) {
        logDebug(tag, log, false);
    }

    public static void logDebug(String tag, String log, boolean remote) {
        if (listener != null && listener.get() != null) {
            listener.get().logDebug(tag, log, remote);
        }
    }

    public interface KeepAliveListener {
        void onRegistered();

        void onScreenCheck();

        void onUnregister();

        void onScreenChanged();

        void onScreenBroadcast(String action);

        void onPrepare();

        void onImportance(int importance);

        void onTouchCount(int count);

        void onError(Exception e);

        void logInfo(String tag, String log, boolean remote);

        void logDebug(String tag, String log, boolean remote);
    }
}
