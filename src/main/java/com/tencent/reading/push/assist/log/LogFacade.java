/*
 * Forwards log calls to a single registered listener held only through a weak reference, so
 * registering does not keep the listener alive. Each static method reads the reference and drops
 * the call without error when no listener was set or it has been collected. setListener ignores
 * null, so a listener can be replaced but not cleared explicitly; it lapses once collected.
 * LogListenerAdapter supplies empty defaults, so a listener overrides only the calls it needs.
 */
package com.tencent.reading.push.assist.log;

import java.lang.ref.WeakReference;

public class LogFacade {

    /**
     * Null until the first non-null setListener call.
     */
    private static WeakReference<LogListener> listenerRef;

    public static void setListener(LogListener listener) {

        // A null argument leaves the current listener in place.
        if (listener != null)
            listenerRef = new WeakReference<>(listener);
    }

    public static void logTimed(String tag, String remark, long start, long end) {
        // Reading get() once into a local keeps the listener reachable for this whole call, even
        // if the reference is cleared right after.
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logTimed(tag, remark, start, end);
        }
    }


    public static void logTimedEnd(String tag, String remark, long start, long end) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logTimedEnd(tag, remark, start, end);
        }
    }

    /**
     * The three values pass through unchanged; their meaning is left to the listener.
     */
    public static void logMetrics(String tag, long v1, long v2, long v3) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logMetrics(tag, v1, v2, v3);
        }
    }

    public static void logInfo(String info) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logInfo(info);
        }
    }

    public static void logWarning(String info) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logWarning(info);
        }
    }

    public static void logTagged(String tag, String key, String value) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logTagged(tag, key, value);
        }
    }

    public static void logTaggedWarning(String tag, String key, String value) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logTaggedWarning(tag, key, value);
        }
    }

    public static void logFlag(String key, boolean isEnabled) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logFlag(key, isEnabled);
        }
    }

    public static void logError(String message) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logError(message);
        }
    }

    public static void logThrowable(Throwable throwable) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logThrowable(throwable);
        }
    }

    public static void logPair(String key, String value) {
        LogListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.logPair(key, value);
        }
    }

    /**
     * The log calls the facade forwards, one method for each static entry point.
     */
    public interface LogListener {
        void logTimed(String tag, String remark, long start, long end);

        void logTimedEnd(String tag, String remark, long start, long end);

        void logMetrics(String tag, long v1, long v2, long v3);

        void logWarning(String warning);

        void logInfo(String info);

        void logTagged(String tag, String key, String value);

        void logTaggedWarning(String tag, String key, String value);

        void logFlag(String key, boolean isEnabled);

        void logError(String msg);

        void logThrowable(Throwable throwable);

        void logPair(String key, String value);
    }

    /**
     * Declared abstract so it must be subclassed, yet every method has a body, so a subclass may
     * override any subset of them.
     */
    public abstract static class LogListenerAdapter implements LogListener {
        @Override
        public void logInfo(String msg) {
        }

        @Override
        public void logWarning(String msg) {

        }

        @Override
        public void logTagged(String tag, String msg, String right) {

        }

        @Override
        public void logTaggedWarning(String tag, String msg, String right) {

        }

        @Override
        public void logFlag(String key, boolean isEnabled) {

        }

        @Override
        public void logError(String msg) {

        }

        @Override
        public void logThrowable(Throwable error) {
            // The only default that does anything: throwables go to standard error with their
            // stack trace even when nothing is overridden.
            error.printStackTrace();
        }

        @Override
        public void logPair(String key, String value) {

        }

        @Override
        public void logTimed(String tag, String remark, long start, long end) {

        }

        @Override
        public void logTimedEnd(String tag, String remark, long start, long end) {

        }

        @Override
        public void logMetrics(String tag, long v1, long v2, long v3) {

        }
    }
}
