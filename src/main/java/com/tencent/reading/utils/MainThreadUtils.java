/*
 * Runs Runnables on the main thread through one shared Handler bound to the main Looper, and every
 * entry point ignores a null Runnable. runOnUiThread runs the task inline when already on the main
 * thread. post and the delayed variants always queue it, even when called from the main thread.
 */
package com.tencent.reading.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable r) {
        if (r == null) {
            return;
        }
        if (isMainThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public static void postDelayed(Runnable r, int delayMillis) {
        if (r == null) {
            return;
        }
        mainHandler.postDelayed(r, (long) delayMillis);
    }

    public static boolean isMainThread() {
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static void removeCallbacks(Runnable r) {
        if (r == null) {
            return;
        }
        // Removes only pending posts of this same Runnable from the shared Handler's queue.
        mainHandler.removeCallbacks(r);
    }

    public static void runOnUiThreadDelayed(Runnable r, int delayMillis) {
        postDelayed(r, delayMillis);
    }

    public static void cancelRunnable(Runnable r) {
        removeCallbacks(r);
    }
}
