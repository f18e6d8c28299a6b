/*
 * Shows a pull-to-refresh tip: a text line, an icon font and a Lottie animation in a
 * ConstraintLayout that starts GONE. show() swaps the recommend wording, sets the click listener,
 * makes the view visible and fades the text and icon in, playing the Lottie only when the view was
 * not already visible. The fade-out is started by fadeOutRunnable, posted by scheduleHide() 966 ms
 * later, or directly by fadeOutIfVisible(); its listener marks animationStarted and pins the
 * Lottie to its last frame, and on end resetTip() clears the text and flags and leaves the view
 * INVISIBLE. Detaching resets a visible tip and drops any pending fade-out.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.R;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.preload.PullRefreshManager;
import android.view.LayoutInflater;
import com.tencent.reading.utils.AppGlobals;

public class RssGirlView extends ConstraintLayout {
    /**
     * Final, so each constructor must build it; a single instance is needed because
     * removeCallbacks only cancels that same Runnable. It checks visibility when it runs, so a
     * post that outlives a reset does nothing.
     */
    private final Runnable fadeOutRunnable;
    public Animation fadeOutAnimation;
    public LottieAnimationView lottieView;
    protected String tipContent;
    public boolean tipPending;
    /**
     * Set when the fade-out animation starts, so it is not started again.
     */
    public boolean animationStarted;
    /**
     * While non-zero, fadeOutIfVisible() does nothing.
     */
    protected int pendingRequests;
    private boolean hidden;
    /**
     * When set, bringToFront() is ignored.
     */
    private boolean disableBringToFront;
    private IconFont iconView;
    private AlphaAnimation fadeInAnimation;
    private TextView tipText;
    private Context context;
    private LottieAnimationView secondaryLottie;

    public RssGirlView(Context context) {
        super(context);
        fadeOutRunnable = new Runnable() {
            @Override
            public void run() {
                if (RssGirlView.this.getVisibility() == View.VISIBLE) {
                    RssGirlView.this.startAnimation(fadeOutAnimation);
                }
            }
        };
        initView(context, null);
    }

    public RssGirlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeOutRunnable = new Runnable() {
            @Override
            public void run() {
                if (RssGirlView.this.getVisibility() == View.VISIBLE) {
                    RssGirlView.this.startAnimation(fadeOutAnimation);
                }
            }
        };
        initView(context, attrs);
    }

    public RssGirlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fadeOutRunnable = new Runnable() {
            @Override
            public void run() {
                if (RssGirlView.this.getVisibility() == View.VISIBLE) {
                    RssGirlView.this.startAnimation(fadeOutAnimation);
                }
            }
        };
        initView(context, attrs);
    }

    /**
     * Zeroes pendingRequests so fadeOutIfVisible() is no longer blocked, shows the icon and text
     * again and hides and stops the secondary Lottie; the old count is returned.
     */
    private int resetPending() {
        int count = pendingRequests;
        pendingRequests = 0;
        iconView.setVisibility(VISIBLE);
        tipText.setVisibility(VISIBLE);
        secondaryLottie.setVisibility(GONE);
        secondaryLottie.cancelAnimation();
        return count;
    }

    /**
     * When the personalized recommendation switch is enabled, replaces "更新" with "推荐"
     * in the tip text; otherwise replaces "推荐" with "更新".
     */
    private String applyRecommendSwitch(String text) {
        // The switch defaults to true when the key is absent. Applying this twice under the same
        // setting changes nothing more: after the first pass the "from" word is gone. That is why
        // showWithAnimation() can run it again on tipContent.
        boolean enabled = MmkvPreferenceManager.getInstance()
                .getSharedPreferences2("sp_config", Context.MODE_PRIVATE)
                .getBoolean("KEY_FOR_PERSONAL_RECOMMEND_SWITCH", true);
        String from = enabled ? "更新" : "推荐";
        String to = enabled ? "推荐" : "更新";
        if (text.contains(from)) {
            text = text.replace(from, to);
        }
        return text;
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(2131558852, this, true);
        lottieView = (LottieAnimationView) findViewById(2131364755);
        secondaryLottie = (LottieAnimationView) findViewById(2131363356);
        tipText = (TextView) findViewById(2131364758);
        iconView = (IconFont) findViewById(R.id.icon);
        initAnimations();
        // Starting GONE means the first show() sees a non-visible view and so plays the Lottie.
        setVisibility(View.GONE);
    }

    /**
     * alwaysAnimate is true only when the view was not VISIBLE before show(); a repeat show() on a
     * visible tip refreshes the text and fade-in without restarting the Lottie. The same fade-in
     * instance is started on both the text and the icon.
     */
    private void showWithAnimation(boolean alwaysAnimate) {
        if (alwaysAnimate) {
            startLottie();
        }
        applyTextColor();
        tipText.setText(applyRecommendSwitch(tipContent));
        tipText.startAnimation(fadeInAnimation);
        iconView.startAnimation(fadeInAnimation);
    }

    private void initAnimations() {
        // Fully opaque 350 ms after start: a 150 ms offset plus the 200 ms fade.
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setStartOffset(150);
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // The animation resource is loaded, then its duration is forced to 250 ms;
        // setFadeOutDuration() can override it later.
        fadeOutAnimation = AnimationUtils.loadAnimation(context, 2130772081);
        fadeOutAnimation.setDuration(250);
        fadeOutAnimation.setInterpolator(PullHeadView.easeOutCubic);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Setting the flag on start stops fadeOutIfVisible() from starting the fade a
                // second time, and the Lottie is jumped to its final frame instead of playing on
                // while the view fades.
                animationStarted = true;
                lottieView.cancelAnimation();
                lottieView.setProgress(1.0f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the fade is what hides the tip: resetTip() leaves it INVISIBLE with no
                // text.
                resetTip();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void startLottie() {
        updateLottieSource();
        lottieView.playAnimation();
    }

    private void applyTextColor() {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read; that is
        // caught here, and both the failure and an empty string fall back to applyDefaultColor(),
        // so text and icon always get the same colour.
        String colorString = PullRefreshManager.getInstance().getTipsTextColor();
        if (!TextUtils.isEmpty(colorString)) {
            try {
                int color = Color.parseColor(colorString);
                tipText.setTextColor(color);
                iconView.setIconColor(color);
            } catch (Exception e) {
                e.printStackTrace();
                applyDefaultColor();
            }
        } else {
            applyDefaultColor();
        }
    }

    private void applyDefaultColor() {
        int color = Color.parseColor("#EA593E");
        tipText.setTextColor(color);
        iconView.setIconColor(color);
    }

    @Override
    public void bringToFront() {
        if (!disableBringToFront) {
            super.bringToFront();
        }
    }

    /**
     * Reads a dimension from the application resources rather than this view's context, rounded
     * down to whole pixels.
     */
    public int getViewHeight() {
        return AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166142);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a VISIBLE tip is reset and its pending fade-out removed; an INVISIBLE or GONE one
        // is left as is.
        resetIfVisible();
        super.onDetachedFromWindow();
    }

    @Override
    public void onStartTemporaryDetach() {
        resetIfVisible();
        super.onStartTemporaryDetach();
    }

    public void setDisableBringToFront(boolean disableBringToFront) {
        this.disableBringToFront = disableBringToFront;
    }

    /**
     * Set the fade-out duration in milliseconds.
     */
    public void setFadeOutDuration(int duration) {
        fadeOutAnimation.setDuration(duration);
    }

    public void updateLottieSource() {
        // A composition supplied by PullRefreshManager wins; otherwise the bundled asset
        // lottie/list_refresh_tip.json is loaded.
        if (PullRefreshManager.getInstance().getTipsAnimation() != null) {
            lottieView.setComposition(PullRefreshManager.getInstance().getTipsAnimation());
        } else {
            lottieView.setAnimation("lottie/list_refresh_tip.json");
        }
    }

    /**
     * Shows the tip text, optionally with a click listener.
     */
    public void show(String text, View.OnClickListener onClickListener, boolean showImmediately) {
        // Clears pendingRequests and the secondary Lottie before the new tip, so a fade-out
        // blocked by pending requests can run for it.
        resetPending();

        try {
            tipPending = false;
            hidden = false;
            animationStarted = false;
            tipContent = applyRecommendSwitch(text);
            // Drops a fade-out scheduled for an earlier tip so it cannot cut this one short.
            removeCallbacks(fadeOutRunnable);

            if (onClickListener != null) {
                setClickable(true);
                setOnClickListener(onClickListener);
            } else {
                setClickable(false);
            }

            if (!tipPending) {
                if (!hidden) {
                    // Visibility is read before it is forced to VISIBLE, so the Lottie plays only
                    // on a change from GONE or INVISIBLE. This path does not post the fade-out
                    // itself; that comes from scheduleHide() or fadeOutIfVisible().
                    int visibility = getVisibility();
                    setVisibility(View.VISIBLE);
                    showWithAnimation(visibility != View.VISIBLE);
                }
            } else if (showImmediately) {
                // Schedule the fade-out.
                postDelayed(fadeOutRunnable, 966L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide the view and reset all state.
     */
    public void resetTip() {
        // Ends INVISIBLE rather than GONE, so the view keeps its layout space, and the next show()
        // still counts as a change to visible. A posted fadeOutRunnable is not removed here; its
        // visibility check makes it a no-op.
        tipContent = "";
        tipPending = false;
        hidden = false;
        animationStarted = false;
        tipText.setText("");
        lottieView.cancelAnimation();
        tipText.clearAnimation();
        // clearAnimation() stops a running fade-out on this view; when called from onAnimationEnd
        // it just discards the finished one.
        setVisibility(View.INVISIBLE);
        clearAnimation();
    }

    /**
     * Reset the display only if it is currently visible.
     */
    public void resetIfVisible() {
        if (getVisibility() == View.VISIBLE) {
            removeCallbacks(fadeOutRunnable);
            resetTip();
        }
    }

    /**
     * Cancel any scheduled disappearance animation.
     */
    public void cancelHide() {
        removeCallbacks(fadeOutRunnable);
    }

    /**
     * Re-schedule the disappearance animation to run after 966 ms.
     */
    public void scheduleHide() {
        // Removing first keeps at most one run queued, so each call pushes the deadline back:
        // calls at 0 ms and 500 ms start the fade at 1466 ms.
        removeCallbacks(fadeOutRunnable);
        postDelayed(fadeOutRunnable, 966L);
    }

    public void redraw() {
        invalidate();
    }

    /**
     * Start the fade-out animation if the view is currently visible.
     */
    public void fadeOutIfVisible() {
        // Unlike fadeOutRunnable, this also checks animationStarted, so a fade already under way
        // is not restarted.
        if (pendingRequests == 0) {
            if (getVisibility() == View.VISIBLE && !animationStarted) {
                startAnimation(fadeOutAnimation);
            }
        }
    }

    public void dismissTip() {
        resetTip();
    }

    /** Told by the pull-refresh list when a pull starts and when it ends. */
    public interface Callback {
        void onPullStart();

        void onPullEnd();
    }

    public interface TipListener {
        void onTipShown();

        void onTipHidden();
    }
}
