package com.tencent.reading.task;

import android.os.Handler;
import android.os.Looper;

import com.tencent.reading.dispatch.MainLooperIdle;

/**
 * Runs work on the UI thread once it is idle, after a delay.
 */
public class UiIdleExecutor {

    private static final UiIdleExecutor instance = new UiIdleExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UiIdleExecutor() {
    }

    public static UiIdleExecutor getInstance() {
        return instance;
    }

    /**
     * After delayMillis, the runnable waits for the next idle moment of the UI thread and runs
     * there, so it may touch views (such as resetting a view's background).
     */
    public void runWhenUiIdleBackground(final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainLooperIdle.runOnUiWhenIdle(runnable);
            }
        }, delayMillis);
    }
}
