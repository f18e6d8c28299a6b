/*
 * Relays keep-alive lifecycle events, screen events, errors and log lines to a single listener
 * held through a weak reference in a public static field. Each event method reads that reference
 * once through current() and does nothing when no listener is set or it has been collected, so
 * callers never need their own null checks. KeepAliveManager reports preparation, process
 * importance and failures through these methods, and nothing is queued, so events sent while no
 * listener is live are lost.
 */
package com.tencent.reading.push.alive;

import java.lang.ref.WeakReference;

public class KeepAliveDispatcher {
    /**
     * Held weakly, so the dispatcher does not keep the listener reachable; once it is collected,
     * or this field is set to null, every event is dropped.
     */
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
        KeepAliveListener active = current();
        if (active != null) {
            active.onRegistered();
        }
    }

    public static void onScreenCheck() {
        KeepAliveListener active = current();
        if (active != null) {
            active.onScreenCheck();
        }
    }

    public static void onUnregister() {
        KeepAliveListener active = current();
        if (active != null) {
            active.onUnregister();
        }
    }

    public static void onScreenChanged() {
        KeepAliveListener active = current();
        if (active != null) {
            active.onScreenChanged();
        }
    }

    public static void onScreenBroadcast(String action) {
        // The log line is itself routed through the listener, so with no live listener neither the
        // log nor the event goes anywhere.
        logInfo("KeepAlive", "onReceiveScreenBroadcast [" + action + "]");
        KeepAliveListener active = current();
        if (active != null) {
            active.onScreenBroadcast(action);
        }
    }

    public static void onPrepare() {
        KeepAliveListener active = current();
        if (active != null) {
            active.onPrepare();
        }
    }

    public static void onImportance(int importance) {
        KeepAliveManager.isImportanceAllowed(importance);

        KeepAliveListener active = current();
        if (active != null) {
            active.onImportance(importance);
        }
    }

    public static void onTouchCount(int count) {
        logDebug("KeepAlive", "User Touch OffScreenActivity!!! TimesToday:" + count);
        KeepAliveListener active = current();
        if (active != null) {
            active.onTouchCount(count);
        }
    }

    public static void onError(Exception e) {
        KeepAliveListener active = current();
        if (active != null) {
            active.onError(e);
        }
    }

    /**
     * The two-argument overloads pass remote as false.
     */
    public static void logInfo(String tag, String log) {
        logInfo(tag, log, false);
    }

    public static void logInfo(String tag, String log, boolean remote) {
        KeepAliveListener active = current();
        if (active != null) {
            active.logInfo(tag, log, remote);
        }
    }

    public static void logDebug(String tag, String log) {
        logDebug(tag, log, false);
    }

    public static void logDebug(String tag, String log, boolean remote) {
        KeepAliveListener active = current();
        if (active != null) {
            active.logDebug(tag, log, remote);
        }
    }

    /**
     * Implemented by the host; each callback runs synchronously on whatever thread called the
     * matching static method, so slow work here blocks that caller.
     */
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
