/*
 * Shows a rolling series of random amounts such as 7.4 in a TextSwitcher and calls a listener once
 * the roll time is used up. Configure it with the chained setters, then call start(totalDuration).
 * That rebuilds the two text views and posts rollRunnable, which reschedules itself on the view's
 * handler until the counted time reaches the end.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Random;

public class VerticalRollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface RollEndListener {
        void onRollEnd();
    }

    private Context context;
    private float textSize = 16f;
    private int textColor = 0xff000000;
    private long totalDuration = 1500;
    private long animDuration = 200;
    private long pauseDuration = 200;
    private long elapsed = 0;

    private RollEndListener listener;
    private Random random = new Random();

    /**
     * With the defaults (total 1500, anim 200, pause 200), values are set at counted times 0, 400,
     * 800 and 1200, since 1200 < 1300. At 1600 the test fails and the listener fires, so four
     * numbers appear and the end callback comes about 1600 ms after start.
     */
    private Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            if (elapsed < totalDuration - animDuration) {
                // prefix is 3 to 9 and suffix 0 to 9, so shown values range from 3.0 to 9.9.
                int prefix = random.nextInt(7) + 3;
                int suffix = random.nextInt(10);
                setText(prefix + "." + suffix);
                postDelayed(this, animDuration + pauseDuration);
                // Time is counted by scheduled steps, not read from a clock, so handler delays can
                // stretch the real duration.
                elapsed += animDuration + pauseDuration;
            } else {
                if (listener != null) {
                    listener.onRollEnd();
                }
            }
        }
    };

    public VerticalRollTextView(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalRollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The only place the in and out animations are installed, so call it before start if values
     * should slide. The incoming view moves down from one view height above, and the outgoing view
     * moves one height down.
     */
    public VerticalRollTextView setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        //设置进出动画.这样就不需要写到xml中去了
        Animation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());

        Animation out = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f);

        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);


        return this;
    }

    public void start(long totalDuration) {
        // ViewSwitcher accepts at most two children, and setFactory adds two through makeView.
        // Removing the old views first lets start be called again without an exception.
        removeAllViews();
        setFactory(this);
        this.totalDuration = totalDuration;

        // Cancels any pending roll, so a restart never runs two loops against one elapsed counter.
        removeCallbacks(rollRunnable);
        elapsed = 0;
        post(rollRunnable);
    }

    @Override
    public View makeView() {
        TextView view = new TextView(context);
        view.setMaxLines(1);
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setIncludeFontPadding(false);
        return view;
    }

    public VerticalRollTextView setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public VerticalRollTextView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public VerticalRollTextView setPauseDuration(long pauseDuration) {
        this.pauseDuration = pauseDuration;
        return this;
    }

    public VerticalRollTextView setRollEndListener(RollEndListener listener) {
        this.listener = listener;
        return this;
    }

}
