package com.tencent.reading.push.alive;

import java.lang.ref.WeakReference;

public class KeepAliveDispatcher {
    public static WeakReference<KeepAliveListener> listener;

    /**
     * Reads the weak reference once, so a listener collected between a check and a call is never
     * dereferenced.
     */
    private static KeepAliveListener current() {
        WeakReference<KeepAliveListener> ref = listener;
        return ref != null ? ref.get() : null;
    }

    public static void onRegistered() {
        KeepAliveListener l = current();
        if (l != null) {
            l.onRegistered();
        }
    }

    public static void onScreenCheck() {
        KeepAliveListener l = current();
        if (l != null) {
            l.onScreenCheck();
        }
    }

    public static void onUnregister() {
        KeepAliveListener l = current();
        if (l != null) {
            l.onUnregister();
        }
    }

    public static void onScreenChanged() {
        KeepAliveListener l = current();
        if (l != null) {
            l.onScreenChanged();
        }
    }

    public static void onScreenBroadcast(String action) {
        logInfo("KeepAlive", "onReceiveScreenBroadcast [" + action + "]");
        KeepAliveListener l = current();
        if (l != null) {
            l.onScreenBroadcast(action);
        }
    }

    public static void onPrepare() {
        KeepAliveListener l = current();
        if (l != null) {
            l.onPrepare();
        }
    }

    public static void onImportance(int importance) {
        KeepAliveManager.isImportanceAllowed(importance);

        KeepAliveListener l = current();
        if (l != null) {
            l.onImportance(importance);
        }
    }

    public static void onTouchCount(int count) {
        logDebug("KeepAlive", "User Touch OffScreenActivity!!! TimesToday:" + count);
        KeepAliveListener l = current();
        if (l != null) {
            l.onTouchCount(count);
        }
    }

    public static void onError(Exception e) {
        KeepAliveListener l = current();
        if (l != null) {
            l.onError(e);
        }
    }

    public static void logInfo(String tag, String log) {
        logInfo(tag, log, false);
    }

    public static void logInfo(String tag, String log, boolean remote) {
        KeepAliveListener l = current();
        if (l != null) {
            l.logInfo(tag, log, remote);
        }
    }

    public static void logDebug(String tag, String log) {
        logDebug(tag, log, false);
    }

    public static void logDebug(String tag, String log, boolean remote) {
        KeepAliveListener l = current();
        if (l != null) {
            l.logDebug(tag, log, remote);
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
