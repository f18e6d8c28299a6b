/*
 * Passes a crash (thread, throwable and a type string) to the static listener when one is set, and
 * otherwise drops it.
 */
package com.tencent.mtt.crash;

public class CrashHandler {
    public interface Listener {
        void onCrash(Thread t, Throwable e, String type);
    }

    private static Listener handler;

    public static void reportCrash(Thread t, Throwable e, String type) {
        Listener listener = handler;
        if (listener != null) {
            listener.onCrash(t, e, type);
        }
    }

}
