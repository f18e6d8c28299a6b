/*
 * Counts down a whole number of one-second ticks on the main looper and reports each step to a
 * listener. start queues a tick message that decrements remaining, calls onTick while it is still
 * positive and calls finish once it reaches zero. pause, reset and a new start all cancel any
 * queued tick first. The state, totalDuration and remaining fields are shared between these calls
 * and the handler, and finish passes on the state it ended from before going back to idle.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CountdownTimer {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSING = 2;

    private static final int WHAT_TICK = 1;

    private long totalDuration;
    private final CountdownListener listener;
    private long remaining;
    private int state = STATE_IDLE;
    /**
     * Because the handler is bound to the main looper, every tick and the onTick and onFinished
     * calls it triggers run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_TICK: {
                    // The decrement comes before the check. start(3) gives onTick(2), onTick(1),
                    // then finish after the third second. start(1) or start(0) finishes on the
                    // first tick with no onTick.
                    --remaining;
                    if (remaining <= 0) {
                        finish();
                    } else {
                        listener.onTick(remaining);
                        handler.sendEmptyMessageDelayed(WHAT_TICK, 1000);
                    }
                    break;
                }
            }
        }
    };

    public CountdownTimer(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(long duration) {
        // Dropping queued ticks first stops a restart from running two tick chains at once.
        handler.removeCallbacksAndMessages(null);
        state = STATE_RUNNING;
        totalDuration = duration;
        remaining = totalDuration;
        handler.sendEmptyMessageDelayed(WHAT_TICK, 1000);
        listener.onStateChanged(state);
    }

    public void pause() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_PAUSING;
        totalDuration = 0;
        remaining = 0;
        listener.onStateChanged(state);
    }

    public void completeIfPaused() {
        if (state == STATE_PAUSING) {
            finish();
        }
    }

    private void finish() {
        // The listener sees the state before it is cleared: RUNNING when the countdown ran out,
        // PAUSING when reached through completeIfPaused. No onStateChanged is sent for the return
        // to idle.
        listener.onFinished(state);
        state = STATE_IDLE;
        totalDuration = 0;
        remaining = 0;
    }

    public void reset() {
        // Unlike pause, reset does not notify the listener.
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        totalDuration = 0;
        remaining = 0;
    }

    public int getState() {
        return state;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public long getRemaining() {
        return remaining;
    }

    public interface CountdownListener {
        void onStateChanged(int state);

        void onFinished(int state);

        void onTick(long duration);
    }

}
