/*
 * Runs a one-second countdown on the main looper and reports to the listener given at
 * construction. start schedules message 1, and each tick lowers remainingSeconds and either
 * reports it or finishes at zero. complete and reset cancel pending ticks. complete also sets
 * state 2, so a later finishIfCompleted delivers onFinished.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DeclaimCountdownTimer {

    /* 倒计时状态 0 未开启, 1 运行中, 2 已完成*/
    public int state;

    public long totalSeconds;
    public long remainingSeconds;

    public CountdownListener listener;

    public Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 1) {
                return;
            }
            // Example: start(3) reports ticks 2 and 1, then the third message brings the count to
            // 0 and finishes, about three seconds after start.
            remainingSeconds -= 1;
            if (remainingSeconds <= 0) {
                finish();
            } else {
                listener.onTick(remainingSeconds);
                tickHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 构造方法，listener接收倒计时回调
     */
    public DeclaimCountdownTimer(CountdownListener listener) {
        this.listener = listener;
    }

    public void complete() {
        // Dropping queued ticks keeps a pending message from decrementing or finishing after
        // completion.
        tickHandler.removeCallbacksAndMessages(null);
        this.state = 2;
        this.totalSeconds = 0;
        this.remainingSeconds = 0;
        this.listener.onStateChanged(this.state);
    }

    /**
     * 开始倒计时，单位为秒
     */
    public void start(long countdownSeconds) {
        // Removing queued ticks first keeps a restart from running two tick chains at once.
        tickHandler.removeCallbacksAndMessages(null);
        this.state = 1;
        this.totalSeconds = countdownSeconds;
        this.remainingSeconds = countdownSeconds;
        tickHandler.sendEmptyMessageDelayed(1, 1000);
        listener.onStateChanged(this.state);
    }

    public void finishIfCompleted() {
        if (this.state == 2) {
            finish();
        }
    }

    public void finish() {
        // The listener sees the state before it is cleared: 1 when the timer runs out, 2 when
        // reached through finishIfCompleted.
        listener.onFinished(state);
        this.state = 0;
        this.totalSeconds = 0;
        this.remainingSeconds = 0;
    }

    public void reset() {
        tickHandler.removeCallbacksAndMessages(null);
        this.state = 0;
        this.totalSeconds = 0;
        this.remainingSeconds = 0;
    }

    public interface CountdownListener {
        // 状态改变
        void onStateChanged(int state);

        // 更新定时进度
        void onTick(long progress);

        // 倒计时完成，state为状态
        void onFinished(int state);
    }
}
