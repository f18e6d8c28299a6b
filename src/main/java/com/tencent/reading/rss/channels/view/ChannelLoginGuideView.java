/*
 * Shows a collapsible login prompt banner with a close icon and two login targets, animating its
 * height between zero and its natural measured height. initViews measures the content once to
 * record that height. show and dismiss drive animateHeight and use the animating flag so that an
 * animated show or dismiss does not start while another is marked running. Tapping the close icon
 * dismisses the banner and reports the close. Tapping the text or the layout starts login through
 * ChannelLoginGuideHelper, reports it, then dismisses.
 */
package com.tencent.reading.rss.channels.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.rss.channels.channel.ChannelLoginGuideHelper;
import android.view.LayoutInflater;
import com.tencent.reading.utils.DeviceUtils2;

public class ChannelLoginGuideView extends FrameLayout implements View.OnClickListener {

    public ChannelLoginGuideView(Context context) {
        super(context);
        initViews(context);
    }

    public ChannelLoginGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChannelLoginGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(2131558796, this);
        closeIcon = (IconFont) findViewById(2131363383);
        TextView loginTextView = (TextView) findViewById(2131363382);
        LinearLayout loginLayout = (LinearLayout) findViewById(2131363384);
        closeIcon.setOnClickListener(this);

        loginTextView.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        // Measured with no constraints, so guideHeight is the banner's full natural height. It is
        // the end point of the show animation and the start point of the hide animation.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        guideHeight = getMeasuredHeight();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both login views share one branch. A view with any other id only reaches EventCollector.
        if (id == 2131363383) {
            dismiss(true);
            ChannelLoginGuideHelper.reportLoginClose();
        } else if (id == 2131363382 || id == 2131363384) {
            ChannelLoginGuideHelper.startLogin(getContext());
            ChannelLoginGuideHelper.reportStartLogin();
            dismiss(true);
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    public void show() {
        // isShown is false when this view or any ancestor is not visible, so show can also run
        // while a parent is hidden.
        if (!animating && !isShown()) {
            setVisibility(VISIBLE);
            // Widens the close icon's touch area by 15 dp converted to pixels each time show runs.
            DeviceUtils2.expandTouchArea(closeIcon, DeviceUtils2.dipToPx(15));
            // Raised before the animator starts, so a second show or an animated dismiss issued
            // during the expand returns early.
            animating = true;
            animateHeight(true).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }
            });
        }
    }

    /**
     * Replaces the listeners set in initViews, so this class's onClick no longer dismisses the
     * banner or reports for those three views.
     */
    public void setClickListeners(OnClickListener closeListener, OnClickListener tvListener, OnClickListener layoutListener) {
        closeIcon.setOnClickListener(closeListener);
        findViewById(2131363382).setOnClickListener(tvListener);
        findViewById(2131363384).setOnClickListener(layoutListener);
    }

    /**
     * An animated dismiss returns early while an animation is marked running. Passing false hides
     * the banner at once without animating, also then.
     */
    public void dismiss(boolean animate) {
        if (animating && animate) {
            return;
        }
        if (animate) {
            animateHeight(false).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animating = false;
                    // Both cancel and end hide the banner, so it ends GONE however the collapse
                    // stops.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animating = true;
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Starts the animator itself and returns it already running, so callers only attach listeners.
     * Each frame writes the current value into getLayoutParams().height and requests layout, which
     * needs the view to have layout params. For example, with guideHeight 120 a show runs 0 to 120
     * px over 450 ms, easing in and out, and a hide runs 120 to 0 px, speeding up.
     */
    private ValueAnimator animateHeight(final boolean ifShow) {
        ValueAnimator animator;
        if (ifShow) {
            animator = ValueAnimator.ofInt(0, guideHeight);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            animator = ValueAnimator.ofInt(guideHeight, 0);
            animator.setInterpolator(new AccelerateInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int adjustedHeight = (Integer) valueAnimator.getAnimatedValue();
                getLayoutParams().height = adjustedHeight;
                requestLayout();
            }
        });
        animator.setDuration(450);
        animator.start();
        return animator;
    }

    /**
     * Public. Set to true in show and by onAnimationStart, and cleared by the end or cancel
     * callbacks.
     */
    public boolean animating;
    private int guideHeight;
    private IconFont closeIcon;
}
