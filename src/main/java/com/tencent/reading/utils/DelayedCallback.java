/*
 * Schedules one delayed callback on a Handler bound to the constructing thread's looper. Each
 * postCallback replaces any pending message, so only the last arg is delivered; cancelCallback
 * drops the message but keeps the stored callback, so isIdle stays false once one is set.
 */
package com.tencent.reading.utils;

import android.os.Handler;
import android.os.Message;

public class DelayedCallback {

    public interface Callback {
        void onResult(int arg1);
    }

    private Callback callback;
    private int pendingArg;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.onResult(pendingArg);
            }
            super.handleMessage(msg);
        }
    };

    public boolean isIdle() {
        return callback == null;
    }

    public void postCallback(long delayMillis, int arg1, Callback callback) {
        // A null callback keeps the previous one, letting a later post reuse it with a new arg.
        if (callback != null) {
            this.callback = callback;
        }
        this.pendingArg = arg1;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public void cancelCallback() {
        handler.removeMessages(0);
    }
}
