package com.tencent.mtt.hippy.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Hippy engine's main-thread helper (the engine is not served).
 */
public class UIThreadUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }
}
