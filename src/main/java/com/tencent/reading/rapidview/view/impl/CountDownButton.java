/*
 * A TextView that counts down once per second from a set number of seconds, showing each remaining
 * value through a format template and running an optional action when the count ends. The RxJava
 * subscription follows window attachment: detaching cancels it, and reattaching resumes from the
 * remaining value. restartIfAttached forces a fresh run only while the view is attached. Text
 * updates and the end action are observed on the Android main thread.
 */
package com.tencent.reading.rapidview.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.reading.log.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class CountDownButton extends TextView {

    private Subscription subscription;

    private String template;

    /**
     * Seconds still to show. The value is kept across a cancel so a later start resumes from it,
     * and it is reset to seconds once it reaches zero.
     */
    private int remaining;

    private int seconds;

    private Action0 countDownAction;

    /**
     * Set by the attach and temporary-detach callbacks, and read by restartIfAttached so no timer
     * restarts while the view is off the window.
     */
    private boolean attached;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CountDownButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.template = "%s";
        this.attached = false;
        init();
    }

    @Override
    public void onStartTemporaryDetach() {
        this.attached = false;
        cancelCountDown();
        super.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.attached = true;
        start(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        start(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.attached = false;
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    public void startCountDown() {
        start(false);
    }

    public void stopCountDown() {
        cancelCountDown();
    }

    /**
     * Leaves remaining untouched. For example, stopping at 3 of 5 lets the next start(false)
     * continue from 3.
     */
    private void cancelCountDown() {
        Subscription subscription = this.subscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }

    // Without restart, a running countdown is kept and a finished one begins again from the full seconds
    private void start(boolean restart) {
        if (!restart) {
            Subscription subscription = this.subscription;
            if (subscription != null && !subscription.isUnsubscribed()) {
                return;
            }
        }
        if (restart) {
            Subscription subscription = this.subscription;
            if (subscription != null && !subscription.isUnsubscribed()) {
                this.subscription.unsubscribe();
            }
            // A restart begins from the full count even when the old run was partway through.
            this.remaining = this.seconds;
        } else if (this.remaining <= 0) {
            this.remaining = this.seconds;
        }
        // Shows the starting value at once, because the first interval tick only arrives after one
        // second.
        setCountingText(this.remaining);
        // take(remaining) limits the run to one tick per remaining second. With 5, the text goes
        // 5, 4, 3, 2, 1, 0 and completion then calls the action. With 0, the stream completes
        // without ticks, so the action fires straight away.
        this.subscription = Observable.interval(1L, TimeUnit.SECONDS).take(this.remaining).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                CountDownButton countDownButton = CountDownButton.this;
                countDownButton.setCountingText(--countDownButton.remaining);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable th) {
                Logger.e("count-down-button", "countdown error.", th);
            }
        }, new Action0() {
            @Override
            public void call() {
                if (CountDownButton.this.countDownAction != null) {
                    CountDownButton.this.countDownAction.call();
                }
            }
        });
    }

    private void setCountingText(int seconds) {
        try {
            // A template that does not fit an integer argument, or a null template, throws here.
            // The text then falls back to the number followed by " s".
            setText(String.format(this.template, Integer.valueOf(seconds)));
        } catch (Exception unused) {
            setText(seconds + " s");
        }
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setCountDownAction(Action0 action0) {
        this.countDownAction = action0;
    }

    public void restartIfAttached() {
        if (this.attached) {
            start(true);
        }
    }

    private void init() {
    }
}
