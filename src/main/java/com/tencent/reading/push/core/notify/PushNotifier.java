/*
 * Funnels push events and log text to one application-supplied PushEventListener held through a
 * weak reference, so this class keeps no strong hold on it. Most public methods log through
 * PushLog first, then look up the listener and forward the call. Each does nothing when no
 * listener is set or it has been collected. PushLog calls back into forwardSocketMsg and
 * showSocketNotification, so log lines end at the same listener.
 */
package com.tencent.reading.push.core.notify;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.util.PushAssistHelper;

import java.lang.ref.WeakReference;

public class PushNotifier {
    /**
     * Events sent while this is null or its referent is cleared are silently dropped.
     */
    public static WeakReference<PushEventListener> listenerRef;

    public static void logWakeLockAcquire(String msg) {
        PushLog.logInfo("PushSystem", "Acquire " + msg + " WakeLock!");
    }

    public static void logWakeLockRelease(String msg, long time) {
        PushLog.logInfo("PushSystem", "Release " + msg + " WakeLock! Using Time: " + time);
    }

    public static void onSocketMsg(String seq, String type) {
        PushLog.logWithFlag("PushSystem", "Received Socket Push Message! Seq:" + seq + " pushType: " + type, true);
        PushEventListener listener = getListener();
        if (listener != null) {
            listener.onSocketMessage(seq, type);
        }
    }

    public static void forwardSocketMsg(String tag, String msg, boolean debugFlag) {
        PushEventListener listener = getListener();
        if (listener != null) {
            listener.onSocketMessageAck(tag, msg, debugFlag);
        }
    }

    public static void showNotification(Msg msg, String seq, String type) {
        // Logs with debugFlag true so the entry passes even while PushLog.silent is set, and
        // includes the device identifier from PushAssistHelper.
        PushLog.logWithFlag("PushSystem", "Received Push Message, Will show Notification! MsgID:" + seq + " Flag:" + type + " DEVICE_ID:" + PushAssistHelper.getImeiImsi(), true);
        PushEventListener listener = getListener();
        if (listener != null) {
            listener.onShowNotification(msg, seq, type);
        }
    }

    public static void showSocketNotification(String tag, String msg) {
        PushEventListener listener = getListener();
        if (listener != null) {
            listener.onShowSocketNotification(tag, msg);
        }
    }

    public static void ignoreDuplicateMsg(Msg msg, String seq, String type) {
        PushLog.logWithFlag("PushSystem", "Received Duplicate Push Message, Ignore. MsgID:" + seq + " Flag:" + type + " DEVICE_ID:" + PushAssistHelper.getImeiImsi(), true);
        PushEventListener listener = getListener();
        if (listener != null) {
            listener.onIgnoreDuplicate(msg, seq, type);
        }
    }

    /**
     * Reached from PushDispatcher only when it has no MsgHandler; the listener receives seq before
     * type, as its interface declares.
     */
    public static void dispatchMsg(Msg msg, String seq, String type) {
        PushLog.logWithFlag("PushSystem", "No Notify Handler to Handle Received Push Message!", true);
        PushEventListener listener = getListener();
        if (listener != null) {
            listener.onMessage(msg, seq, type);
        }
    }

    private static PushEventListener getListener() {
        if (listenerRef == null) {
            return null;
        } else {
            PushEventListener listener = listenerRef.get();
            return listener == null ? null : listener;
        }
    }

    /**
     * Callbacks run synchronously on whatever thread called into PushNotifier.
     */
    public interface PushEventListener {
        void onShowNotification(Msg msg, String seq, String type);

        void onIgnoreDuplicate(Msg msg, String seq, String type);

        /**
         * Receives the tag and message text from showSocketNotification and PushLog.logError,
         * whatever its parameter names say.
         */
        void onShowSocketNotification(String seq, String type);

        void onMessage(Msg msg, String seq, String type);

        void onSocketMessage(String seq, String type);

        /**
         * Receives every forwarded log line; isAccess carries the debugFlag passed to
         * PushLog.logWithFlag.
         */
        void onSocketMessageAck(String tag, String msg, boolean isAccess);
    }
}
