/*
 * Implements a load-more footer whose height follows a pull and then springs back. Callers pass
 * heights to setFooterHeight, which stores the height, swaps the prompt between pull and release
 * text as the height crosses the update threshold, and requests a layout. onMeasure then uses that
 * height as the view's own height. shrink starts a FooterShrinkTimer that, about every 15 ms,
 * feeds eased heights back into setFooterHeight, so the timer and direct calls share mFooterHeight
 * and mFooterState. In mFooterState, 0 tracks pull and release, 1 means a shrink toward loading
 * was requested, 2 means the loading bar is showing, and 3 is set by reset when nothing more can
 * be fetched.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.utils.DensityUtils;

public class DLPullLoadAndRetryBar extends DLLoadAndRetryBar {

    /**
     * Upper bound in milliseconds for a shrink animation; shrink spends three milliseconds per
     * pixel up to this value.
     */
    public static final int MAX_DURATION = 350;
    public static final long REFRESH_SHOW_TIME = 1000L;

    /**
     * 伸缩的默认距离
     */
    private static final int DEFAULT_SHRINK_DISTANCE = DensityUtils.dipToPx(200);

    /**
     * Cubic ease-out: with f = input - 1 it returns 1 + f³, so 0 maps to 0, 0.5 to 0.875 and 1 to
     * 1, moving fast first and slowing near the end.
     */
    public static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float f = input - 1.0F;
            return 1.0F + f * (f * f);
        }
    };

    private FooterShrinkTimer shrinkTimer;

    /**
     * True once the height has reached the update threshold in state 0 and the release text is
     * shown, so each threshold crossing switches the text only once.
     */
    private boolean mReleaseArmed;
    private int mPendingState = -1;
    /**
     * setFooterHeight ignores any height above this.
     */
    private int mMaxFooterHeight = DEFAULT_SHRINK_DISTANCE;
    /**
     * Pixels the current shrink will cover, clamped so it is never negative.
     */
    private int mShrinkDistance;
    private int mFooterState = 0;

    /**
     * 刷新动画开始时的位置
     */
    private int mShrinkStartHeight = 0;
    /**
     * Resting height: onMeasure never reports less than this, and every shrink ends here.
     */
    private int mPullFooterHeight = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.pull_footer_height);
    private int mCurrentFooterHeight = mPullFooterHeight;
    /**
     * Threshold height: reaching it arms the release prompt, and isUpdateLoadMore compares against
     * it.
     */
    private int mUpdateFooterHeight = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.pull_footer_update_height);
    private int mFooterHeight = mPullFooterHeight;

    public DLPullLoadAndRetryBar(Context context) {
        super(context);
    }

    public DLPullLoadAndRetryBar(Context context, int footerStatus) {
        super(context, footerStatus);
    }

    public DLPullLoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getChildView() {
        if (getChildCount() != 1) {
            return null;
        }
        return getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screeenWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 修改防止因为改变高度为负数，必须再次measure子元素，导致子元素里面的的内容也跟着变了。
        if (mFooterHeight < mPullFooterHeight) {
            mFooterHeight = mPullFooterHeight;
        }
        // The child is measured with the parent's own specs, so its size does not follow
        // mFooterHeight; only this view's height changes.
        setMeasuredDimension(screeenWidth, mFooterHeight);

        View viewChild = getChildView();
        if (viewChild != null) {
            viewChild.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View viewChild = getChildView();
        if (viewChild == null) {
            return;
        }

        int childw = viewChild.getMeasuredWidth();
        int childh = viewChild.getMeasuredHeight();

        b = getMeasuredHeight();

        // The child is pinned to the top-left at its measured size, so when the footer is shorter
        // than the child, the child extends past this view's height.
        viewChild.layout(0, 0, childw, childh);
    }

    /**
     * 设置PTR界面的高度，并根据不同的状态翻转箭头
     *
     * @param newHeight int
     */
    public void setFooterHeight(int newHeight) {

        // 防止高度因为超过最大值而不能标识进入刷新状态（异常问题）。
        if (newHeight > mMaxFooterHeight) {
            return;
        }

        // 之后即修改显示的高度
        mFooterHeight = newHeight;

        // In state 0 the prompt flips only when the threshold is crossed. The first height set in
        // state 1 moves to state 2 and shows the loading bar. States 2 and 3 only change the
        // height.
        switch (mFooterState) {
            case 0:
                if (newHeight < mUpdateFooterHeight && mReleaseArmed) {
                    if ((mFooterState == 3)) {
                        showComplete();
                    } else {
                        showPullState();
                    }
                    mReleaseArmed = false;
                } else if (newHeight >= mUpdateFooterHeight && !mReleaseArmed) {
                    showReleaseState();
                    mReleaseArmed = true;
                }
                break;
            case 1:
                mFooterState = 2;
                showLoadingBar();
                break;
            case 2:
                break;
        }

        requestLayout();
        // 高度减小到最开始的高度后，重置状态。不管是否更新过，都要重置新，保证点击按钮时，不会因为该标志位置为true而使箭头翻转
        if (newHeight == mPullFooterHeight && mFooterState == 0) {
            mReleaseArmed = false;
            showPullState();
        }
    }

    /**
     * 以回弹动画把底部高度收回，toUpdate为true时收回到加载高度并进入加载状态
     */
    public void shrink(boolean toUpdate) {
        // Starts from the current footer height, so a shrink called during another shrink
        // continues from wherever the last tick left it.
        mShrinkStartHeight = mFooterHeight;

        if (toUpdate) {
            mFooterState = 1;
            mShrinkDistance = mShrinkStartHeight - mCurrentFooterHeight;
        } else {
            mFooterState = 0;
            mShrinkDistance = mShrinkStartHeight - mPullFooterHeight;
        }

        if (mShrinkDistance < 0) {
            mShrinkDistance = 0;
        }

        // Example: starting at 300 px with a 100 px rest height gives distance 200 and 600 ms,
        // which is capped to 350. Starting at 150 px gives 150 ms.
        int duration = mShrinkDistance * 3;
        if (duration > MAX_DURATION) {
            duration = MAX_DURATION;
        }
        // The running timer is cancelled first so two timers never write heights at the same time.
        cancelTimer();
        shrinkTimer = new FooterShrinkTimer(duration);
        shrinkTimer.mTimerName = "mFooterUpdateTimer";
        shrinkTimer.begin();
    }

    /**
     * 上拉头部动画
     */
    public void showPullState() {
        if (mNeverShow) {
            return;
        }

        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        shortText.setText(R.string.pull_up_footer_text);
    }

    /**
     * 释放头部动画
     */
    public void showReleaseState() {
        if (mNeverShow) {
            return;
        }

        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        shortText.setText(R.string.release_up_footer_text);
    }

    public void reset(boolean canFetchMore) {
        boolean hasLocalData = canFetchMore;
        if (hasLocalData) {
            // With canFetchMore false, state 3 makes the setFooterHeight call below skip both the
            // prompt switch and the final pull-text reset.
            mFooterState = 0;
        } else {
            mFooterState = 3;
        }
        setFooterHeight(mPullFooterHeight);
    }


    /**
     * 点击加载按钮
     */
    @Override
    public void showManualMessage() {
        reset(true);
    }

    public void cancelTimer() {
        if (shrinkTimer != null) {
            shrinkTimer.cancel();
            shrinkTimer = null;
        }
    }

    public boolean isUpdateLoadMore() {
        // True when the footer is at or above the update threshold, for example 120 against a
        // threshold of 100.
        return this.mFooterHeight - this.mUpdateFooterHeight >= 0;
    }


    /**
     * Drives the shrink by clock time rather than by counting ticks, so late or missed ticks do
     * not stretch the animation.
     */
    private class FooterShrinkTimer extends CountDownTimer {

        /**
         * 时间流逝的倍速
         */
        private float mTimeScale;

        private long mStartTime;
        public String mTimerName = null;

        public FooterShrinkTimer(long duration) {
            // Ticks every 15 ms; mTimeScale turns elapsed milliseconds into a fraction of the
            // duration.
            super(duration, 15L);
            this.mTimeScale = (1.0F / (float) duration);
        }

        public void begin() {
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            AppManifest.getInstance().queryService(IApplicationProxy.class).setMainActivityDestroy(false);

            start();
        }

        @Override
        public void onFinish() {
            // Lands exactly on the rest height, since the last tick may stop short. If no tick ran
            // while in state 1, this call is the one that switches to the loading bar.
            setFooterHeight(mPullFooterHeight);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = (int) (currentTime - mStartTime);
            float newTime = diff * this.mTimeScale;
            float interpolation = DLPullLoadAndRetryBar.sInterpolator.getInterpolation(newTime);
            // Example: start 300, distance 200, 175 ms into a 350 ms shrink gives fraction 0.5,
            // eased to 0.875, so the height is 300 - 175 = 125.
            setFooterHeight((int) (mShrinkStartHeight - interpolation * mShrinkDistance));
        }
    }
}
