/*
 * Turns the button into a countdown: startCountdown stops any earlier run, disables the button and
 * starts a fresh Timer that fires at once and then every second. Each tick goes from the Timer
 * thread to the handler, which writes textafter plus the formatted remaining seconds and counts
 * down. When the count falls below zero, the handler calls the finish listener and cancels the
 * timer. The button registers itself as its own platform click listener so that it can forward
 * clicks to the caller's listener and report them to EventCollector.
 */
package com.tencent.reading.ui.view.button;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button implements View.OnClickListener {
    /**
     * Called once per countdown, on the tick where remainingSeconds has dropped below zero.
     */
    public OnFinishListener finishListener;
    private View.OnClickListener mOnclickListener;
    private TimerTask mTask;
    private Timer mTimer;
    private int mTotalCount;
    public Context mcontext;
    public String textafter;
    private String textnormal;
    public int remainingSeconds;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the view,
     * so text changes run on that thread and not on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Example: startCountdown(3) gets ticks at 0, 1, 2, 3 and 4 seconds. The text is set
            // before the check, and onFinish runs only on the 4-second tick, once remainingSeconds is below
            // zero.
            TimeButton.this.setText(TimeButton.this.textafter + String.format(TimeButton.this.mcontext.getResources().getString(2131756272), Integer.valueOf(TimeButton.this.remainingSeconds)));
            if (TimeButton.this.remainingSeconds < 0) {
                if (TimeButton.this.finishListener != null) {
                    TimeButton.this.finishListener.onFinish();
                }
                // Stops further ticks, but a message already queued can still arrive, which is why
                // startCountdown clears message 1 before it starts again.
                TimeButton.this.cancelTimer();
            }
            TimeButton.this.remainingSeconds--;
        }
    };

    public TimeButton(Context context) {
        super(context);
        this.mcontext = context;
        setOnClickListener(this);
    }

    /**
     * Makes a new Timer and task on each start, because a java.util.Timer that has been cancelled
     * cannot schedule again.
     */
    private void initTimer() {
        this.mTimer = new Timer();
        this.mTask = new TimerTask() {
            @Override
            public void run() {
                TimeButton.this.handler.sendEmptyMessage(1);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // The caller's listener runs first, and the click is reported whether or not one is set.
        View.OnClickListener onClickListener = this.mOnclickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The constructors pass this, so the button becomes the platform listener; any other
        // listener is only stored and is called from onClick.
        if (onClickListener instanceof TimeButton) {
            super.setOnClickListener(onClickListener);
        } else {
            this.mOnclickListener = onClickListener;
        }
    }

    public void setTimeButtonFinishListener(OnFinishListener onFinishListener) {
        this.finishListener = onFinishListener;
    }

    public void setmButtonTextAfter(String str) {
        this.textafter = str;
    }

    public void setmButtonTextNormal(String str) {
        this.textnormal = str;
    }

    public void setmTotalCount(int i) {
        this.mTotalCount = i;
    }

    /**
     * Nulling both fields makes isRunning return false and lets initTimer build fresh objects.
     */
    public void cancelTimer() {
        TimerTask timerTask = this.mTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.mTask = null;
        }
        Timer timer = this.mTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.mTimer = null;
    }

    public void startCountdown(int seconds) {
        // Restarting mid-countdown cancels the old timer and drops its pending ticks, so two
        // countdowns never share remainingSeconds.
        cancelTimer();
        this.handler.removeMessages(1);
        this.remainingSeconds = seconds;
        initTimer();
        setText(this.textafter + String.format(this.mcontext.getResources().getString(2131756272), Integer.valueOf(this.remainingSeconds)));
        setEnabled(false);
        // A delay of 0 makes the first tick run at once; every later tick follows 1000 ms after
        // the one before.
        this.mTimer.schedule(this.mTask, 0L, 1000L);
    }

    public TimeButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mcontext = context;
        setOnClickListener(this);
    }

    /**
     * True from startCountdown until cancelTimer, which runs on finish, on stop, or at the start
     * of a new countdown.
     */
    public boolean isRunning() {
        return this.mTimer != null;
    }

    public void stop() {
        cancelTimer();
    }
}
