/*
 * Static entry points that forward logging calls to one listener held through a WeakReference, so
 * the logger does not keep the listener alive. Each method does nothing when no listener is set or
 * when its referent has been collected.
 */
package com.tencent.reading.push.assist.log;

import java.lang.ref.WeakReference;

/**
 * About Log
 *
 */
public class AssistLog {
    private static WeakReference<Listener> listener;

    public static void logInfo(String appName, String enableCount) {
        if (listener != null && listener.get() != null) {
            listener.get().logInfo(appName, enableCount);
        }
    }

    public static void logEvent(String appName, String appVersion, String startByWhich) {
        if (listener != null && listener.get() != null) {
            listener.get().logEvent(appName, appVersion, startByWhich);
        }
    }

    public static void logSwitch(String info, boolean status) {
        if (listener != null && listener.get() != null) {
            listener.get().logSwitch(info, status);
        }
    }

    public static void logAssist(String appName, String appVersion, String which) {
        if (listener != null && listener.get() != null) {
            listener.get().logAssist(appName, appVersion, which);
        }
    }


    /**
     * Implements every callback with an empty body so a subclass can override just the ones it
     * needs.
     */
    public static abstract class EmptyListener implements AssistLog.Listener {
        @Override
        public void logInfo(String appName, String enableCount) {

        }

        @Override
        public void logEvent(String appName, String appVersion, String startByWhich) {

        }

        @Override
        public void logSwitch(String isStart, boolean status) {

        }

        @Override
        public void logAssist(String appName, String appVersion, String fromWhere) {

        }
    }


    /**
     * Receives the four kinds of log records; logSwitch is the one AssistPushTracker.logIfEnabled
     * reaches for free-text lines.
     */
    public interface Listener {
        void logInfo(String appName, String enableCount);

        void logEvent(String appName, String appVersion, String startByWhich);

        void logSwitch(String isStart, boolean status);

        void logAssist(String assistFromAPP, String assistFromAPPVersion, String onPush);
    }
}
