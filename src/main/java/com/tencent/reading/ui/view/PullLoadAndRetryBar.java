/*
 * A list footer bar whose height follows the user's pull, swaps its hint text at a release
 * threshold, and springs back on a timed ease-out animation. setFooterHeight is the single entry
 * for height changes: it stores the new height, picks the pull hint, release hint, loading bar or
 * complete text from footerState, and requests layout so onMeasure reports that height.
 * animateFooter sets footerState and a target height, then starts a FooterTimer that calls
 * setFooterHeight with interpolated heights every 15 ms and, on finish, sets the normal height and
 * calls the listener. setLoadResult ends loading by setting footerState to 0 or 3.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class PullLoadAndRetryBar extends LoadAndRetryBar {
    /**
     * Upper bound on footerHeight; setFooterHeight drops a larger value instead of clamping it.
     */
    private static final int MAX_FOOTER_HEIGHT = DeviceUtils2.dipToPx(200);

    // Cubic ease-out used while the footer springs back.
    public static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Computes (t-1)^3+1, which runs from 0 at t=0 to 1 at t=1; at t=0.5 it gives -0.125+1
            // = 0.875, so most of the distance is covered early.
            float t2 = t - 1.0f;
            return ((t2 * t2 * t2) + 1.0f);
        }
    };
    /**
     * Height captured when an animation starts; FooterTimer subtracts the scaled distance from it
     * on each tick.
     */
    public int footerStartHeight;
    private FooterTimer footerTimer;

    /**
     * Keeps the release hint from being set again on every move past the threshold; it is cleared
     * when the height falls back below the threshold or reaches normal height.
     */
    private boolean releaseHintShown;

    // 0 = idle, 1 = going to loading, 2 = loading, 3 = complete
    private int footerState;

    private int lastFooterState = -1;

    private int maxFooterHeight;

    /**
     * Height at or above which the release hint is shown and isOverReleaseThreshold returns true.
     */
    private int releaseThresholdHeight;

    /**
     * The constructors set this equal to footerNormalHeight, so a loading animation ends at the
     * same height as a normal one.
     */
    private int footerLoadingHeight;
    public int footerNormalHeight;

    /**
     * Current height, read by onMeasure as this view's measured height.
     */
    private int footerHeight;
    /**
     * Non-negative number of pixels the running animation shrinks the footer by.
     */
    public int footerScrollDistance;

    protected interface FooterAnimationListener {
        void onFinished();
    }

    public PullLoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxFooterHeight = MAX_FOOTER_HEIGHT;
        this.footerLoadingHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.footerNormalHeight = this.footerLoadingHeight;
        this.releaseThresholdHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166664);
        this.footerHeight = this.footerNormalHeight;
    }

    public PullLoadAndRetryBar(Context context) {
        super(context);
        this.maxFooterHeight = MAX_FOOTER_HEIGHT;
        this.footerLoadingHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.footerNormalHeight = this.footerLoadingHeight;
        this.releaseThresholdHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166664);
        this.footerHeight = this.footerNormalHeight;
    }

    public PullLoadAndRetryBar(Context context, int type) {
        super(context, type);
        this.maxFooterHeight = MAX_FOOTER_HEIGHT;
        this.footerLoadingHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.footerNormalHeight = this.footerLoadingHeight;
        this.releaseThresholdHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166664);
        this.footerHeight = this.footerNormalHeight;
    }

    @Override // android.view.View
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The border is drawn after the children, so the top line sits above them.
        drawBorder(canvas, getMeasuredWidth());
    }

    @Override // com.tencent.reading.ui.view.LoadAndRetryBar
    protected void initBorderPaint() {
        this.mBorderPaint.setStrokeWidth(2.0f);
        this.mBorderPaint.setDither(true);
        this.mBorderPaint.setAntiAlias(true);
        this.mBorderPaint.setColor(SkinManager.getInstance().getColor(2131100028));
    }

    private void drawBorder(Canvas canvas, float width) {
        canvas.drawLine(0.0f, 0.0f, width, 0.0f, this.mBorderPaint);
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Floors the height at the resting size, so the bar never measures shorter than
        // footerNormalHeight.
        if (this.footerHeight < this.footerNormalHeight) {
            this.footerHeight = this.footerNormalHeight;
        }
        setMeasuredDimension(measuredWidth, this.footerHeight);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                // Children get the specs passed to this view, not footerHeight.
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public void setFooterHeight(int h) {
        int fh = h;
        // A value above the maximum leaves footerHeight unchanged and requests no layout.
        if (fh <= this.maxFooterHeight) {
            this.footerHeight = fh;
            if (this.footerState == 0) {
                // While idle, the first move to or past the threshold shows the release hint;
                // falling back below it while the hint is shown restores the pull hint.
                if (fh >= this.releaseThresholdHeight || !this.releaseHintShown) {
                    if (fh >= this.releaseThresholdHeight && !this.releaseHintShown) {
                        showReleaseHint();
                        this.releaseHintShown = true;
                    }
                } else {
                    if (this.footerState == 3) {
                        showComplete();
                    } else {
                        showPullHint();
                    }
                    this.releaseHintShown = false;
                }
            } else if (this.footerState == 1) {
                // State 1, set by animateFooter(true), becomes 2 on the first height update, so
                // the loading bar is shown once when the animation starts.
                this.footerState = 2;
                showLoadingBar();
            }
            if (this.footerState == 3) {
                showComplete();
            }
            // Needed so onMeasure runs again and applies the new footerHeight.
            requestLayout();
            // Returning to exactly the normal height while idle resets the pull hint; this is also
            // what happens at the end of a spring-back, since onFinish passes the normal height.
            if (fh == this.footerNormalHeight && this.footerState == 0) {
                this.releaseHintShown = false;
                showPullHint();
            }
        }
    }

    @Override // com.tencent.reading.ui.view.LoadAndRetryBar
    public void showManualMessage() {
        // A manual message is handled as a successful load: idle state at normal height.
        setLoadResult(true);
    }

    private void showPullHint() {
        if (!this.mNeverShow) {
            this.thisView.setVisibility(View.VISIBLE);
            hideLoadingLayout();
            this.shortText.setVisibility(View.VISIBLE);
            this.shortText.setText(2131756005);
            this.shortText.setCompoundDrawables(null, null, null, null);
        }
    }

    public void showReleaseHint() {
        if (!this.mNeverShow) {
            this.thisView.setVisibility(View.VISIBLE);
            hideLoadingLayout();
            this.shortText.setVisibility(View.VISIBLE);
            this.shortText.setText(2131756041);
            this.shortText.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setLoadResult(boolean success) {
        // Success moves to idle (0) and failure to complete (3); the setFooterHeight call then
        // shows the complete text for 3, or the pull hint for 0.
        this.footerState = success ? 0 : 3;
        setFooterHeight(this.footerNormalHeight);
    }

    public void animateFooter(boolean loading, FooterAnimationListener listener) {
        int startHeight = this.footerStartHeight = this.footerHeight;
        int targetHeight;
        if (loading) {
            this.footerState = 1;
            targetHeight = this.footerLoadingHeight;
        } else {
            this.footerState = 0;
            targetHeight = this.footerNormalHeight;
        }
        // For example, a start of 300 px and a target of 120 px give a distance of 180 and 540 ms,
        // capped below to 350 ms; a start below the target gives a distance and duration of 0.
        this.footerScrollDistance = startHeight - targetHeight;
        if (this.footerScrollDistance < 0) {
            this.footerScrollDistance = 0;
        }
        int duration = this.footerScrollDistance * 3;
        if (duration > 350) {
            duration = 350;
        }
        // Stops any running timer first, so two timers never drive the height at once.
        cancelFooterAnimation();
        this.footerTimer = new FooterTimer(duration);
        this.footerTimer.timerName = "mFooterUpdateTimer";
        this.footerTimer.listener = listener;
        this.footerTimer.startAnimation();
    }

    public boolean isOverReleaseThreshold() {
        return this.footerHeight - this.releaseThresholdHeight >= 0;
    }

    public void cancelFooterAnimation() {
        if (this.footerTimer != null) {
            this.footerTimer.cancel();
            this.footerTimer = null;
        }
    }

    private class FooterTimer extends CountDownTimer {

        /**
         * Equals 1/duration, which turns elapsed milliseconds into a 0..1 fraction of the
         * animation.
         */
        private float timeScale;

        private long startTime;

        public FooterAnimationListener listener;

        public String timerName;

        public FooterTimer(long duration) {
            // Ticks every 15 ms for the given duration.
            super(duration, 15);
            this.timeScale = 1.0f / duration;
        }

        @Override // android.os.CountDownTimer
        public void onTick(long millisUntilFinished) {
            // Progress comes from the animation clock since startAnimation, not from
            // millisUntilFinished; with 350 ms and 175 ms elapsed it is 0.5, which eases to 0.875,
            // so the height is footerStartHeight - 0.875 * footerScrollDistance.
            float normfloat = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime) * this.timeScale;
            float currentHeight = PullLoadAndRetryBar.INTERPOLATOR.getInterpolation(normfloat);
            PullLoadAndRetryBar.this.setFooterHeight((int) (PullLoadAndRetryBar.this.footerStartHeight - PullLoadAndRetryBar.this.footerScrollDistance * currentHeight));
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            // Always ends at the normal height, whatever the animation's target was.
            PullLoadAndRetryBar.this.setFooterHeight(PullLoadAndRetryBar.this.footerNormalHeight);
            if (this.listener != null) {
                this.listener.onFinished();
            }
        }

        public void startAnimation() {
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            AppManifest.getInstance().queryService(IApplicationProxy.class).setMainActivityDestroy(false);
            start();
        }
    }
}
