package com.tencent.reading.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one callback on the main thread after a delay, with the "which" of the latest schedule.
 * A schedule made while one is pending restarts the delay and keeps the pending callback unless
 * a new one is given, so taps that come close together end in a single result. The callback is
 * dropped once it has run or been cancelled.
 */
public class DelayedTask {

    public interface TimeoutCallback {
        void onResult(int which);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeoutCallback callback;
    private int which;

    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            TimeoutCallback pending = callback;
            callback = null;
            if (pending != null) {
                pending.onResult(which);
            }
        }
    };

    public void schedule(long delayMillis, int which, TimeoutCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        this.which = which;
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, delayMillis);
    }

    public boolean isCallbackCleared() {
        return callback == null;
    }

    public void cancel() {
        handler.removeCallbacks(fire);
        callback = null;
    }
}
