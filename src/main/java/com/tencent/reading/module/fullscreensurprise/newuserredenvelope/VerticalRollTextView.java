/*
 * Flips random one-decimal numbers upward through a TextSwitcher for a set time, then calls a
 * listener. Callers chain the fluent setters and then call startRolling. startRolling installs
 * this view as its own factory once, resets elapsedTime and posts rollRunnable. rollRunnable sets
 * a new number and reposts itself every intervalDuration + animationDuration ms until the budget
 * runs out. Text size and colour are read only when makeView creates the children, so they must be
 * set before the first startRolling.
 */
package com.tencent.reading.module.fullscreensurprise.newuserredenvelope;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Random;

/**
 * 竖直滚动的TextView
 */
public class VerticalRollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;
    /**
     * Interpreted as sp by TextView.setTextSize(float).
     */
    private float textSize = 16;
    private int textColor = Color.BLACK;

    /**
     * All times are in milliseconds. Only startRolling changes rollDuration; animationDuration is
     * also used for timing when setAnimationDuration is never called.
     */
    private long rollDuration = 1500L;
    private long animationDuration = 200L;
    private long intervalDuration = 200L;

    /**
     * Adds up scheduled delays rather than measured time, so the real end can drift later than
     * planned.
     */
    private long elapsedTime = 0;

    private Random random = new Random();

    public VerticalRollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VerticalRollTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Without this call no in/out animations are installed, although timing still uses the 200 ms
     * default. The incoming text slides from one own height above into place, the outgoing text
     * slides one height down, and both accelerate.
     */
    public VerticalRollTextView setAnimationDuration(long millisecond) {
        this.animationDuration = millisecond;

        // 进入
        Animation a1 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        a1.setDuration(millisecond);
        a1.setInterpolator(new AccelerateInterpolator());

        // 出去
        Animation a2 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        a2.setDuration(millisecond);
        a2.setInterpolator(new AccelerateInterpolator());

        setInAnimation(a1);// 设置View动画
        setOutAnimation(a2);// 设置View动画

        return this;
    }

    public void startRolling(long rollDuration) {
        // setFactory adds the two switcher children, and ViewSwitcher rejects a third. That is why
        // the factory is installed only on the first start.
        if (getChildCount() == 0) {
            setFactory(this);
        }
        this.rollDuration = rollDuration;
        // Cancels a loop that is still pending, so restarting never runs two loops at once.
        removeCallbacks(rollRunnable);
        elapsedTime = 0;
        post(rollRunnable);
    }

    private Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            // With rollDuration 1500, animation 200 and interval 200, ticks fall at elapsed 0,
            // 400, 800 and 1200, each showing a number. At 1600 the check 1600 >= 1300 fires
            // onRollEnd and stops reposting. If rollDuration <= animationDuration, the end fires
            // at once and no number is shown.
            if (elapsedTime >= rollDuration - animationDuration) {
                if (rollEndListener != null) {
                    rollEndListener.onRollEnd();
                }
            } else {
                // pre ranges over 3 to 9 and post over 0 to 9, so the text runs from "3.0" to
                // "9.9".
                int pre = random.nextInt(7) + 3;
                int post = random.nextInt(10);
                setText(pre + "." + post);
                postDelayed(this, intervalDuration + animationDuration);
                elapsedTime += animationDuration + intervalDuration;
            }
        }
    };

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        // One line without font padding keeps the vertical slide aligned with the text's own
        // height.
        t.setMaxLines(1);
        t.setTextColor(textColor);
        t.setTextSize(textSize);
        t.setIncludeFontPadding(false);

        return t;
    }

    public VerticalRollTextView setTextSize(float sp) {
        this.textSize = sp;
        return this;
    }

    public VerticalRollTextView setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public VerticalRollTextView setIntervalDuration(long millisecond) {
        this.intervalDuration = millisecond;
        return this;
    }


    public interface OnRollEndListener {
        void onRollEnd();
    }

    /**
     * When this is null the roll simply stops with no callback.
     */
    private OnRollEndListener rollEndListener;

    public VerticalRollTextView setOnRollEndListener(OnRollEndListener rollEndListener) {
        this.rollEndListener = rollEndListener;
        return this;
    }
}
