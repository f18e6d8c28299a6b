/*
 * Implements a pull-to-refresh header whose height is driven from outside through setHeaderHeight.
 * That method stores the height, updates the tip text and the radar angle, and requests a layout;
 * onMeasure then reports that height and onLayout pins the single inflated child to the bottom.
 * mUpdateState is set to 1 by startUpdate, to 2 by the next height change, to 3 by reset, and back
 * to 0 on reaching zero or a nonzero primaryHeight. Each animation is a HeightAnimTimer that eases
 * the height from startHeight toward startHeight minus animDistance. A reset collapse may hand
 * part of its travel to an OnHeightNotifyListener and, when it ends, calls back the state
 * listener.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnGifFinishListener;
import com.tencent.reading.module.fullscreensurprise.FullScreenSurpriseManager;
import com.tencent.reading.module.fullscreensurprise.Scene;
import com.tencent.reading.rss.channels.adapters.ChannelAdapterHelper;
import com.tencent.reading.shareprefrence.SharedPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.theme.ThemeSettingsHelper;

public class DLPullHeadView extends ViewGroup implements DLOnGifFinishListener {
    /**
     * Upper bound in milliseconds for the update animation; the plain reset path caps its duration
     * at the same 350 ms.
     */
    public static final int MAX_DURATION = 350;
    /**
     * Minimum time in milliseconds the refreshing state stays visible; reset computes its delay
     * from the same 1000 ms.
     */
    public static final long REFRESH_SHOW_TIME = 1000;
    /**
     * Cubic ease-out, f(t) = (t-1)^3 + 1, so f(0)=0, f(0.5)=0.875 and f(1)=1: most of the movement
     * happens early.
     */
    public static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            float t2 = t - 1.0f;
            return (t2 * t2 * t2) + 1.0f;
        }
    };
    /**
     * Heights above this are ignored by setHeaderHeight, not clamped.
     */
    private static final int MAX_PULL_HEIGHT = DisplayUtils.dpToPx(200);
    /**
     * Default threshold at which the tip switches to the release label and isUpdateNeeded turns
     * true.
     */
    private static final int UPDATE_HEIGHT = DisplayUtils.dpToPx(60);
    /**
     * Pixels the running timer removes from startHeight; the final height of any animation is
     * startHeight - animDistance.
     */
    private int animDistance;
    private ChannelAdapterHelper.DislikeCallback rssCallback;
    private Context context;
    private DLRotationRadar disrotationRadar;
    private HeightAnimTimer mResettimer;
    private FrameLayout frameLayout;
    private TextView resetTip;
    private long hRefreshAnimtime;
    private long hResetstarttime;
    private boolean hasAfterGifFlag;
    private boolean hasAfterGifIdle;
    /**
     * -1 until the first pickOutHeader, 0 for the radar header, 1 for the gif header view.
     */
    private int headerType;
    private DLPullRefreshGifView headerView;
    private OnHeightNotifyListener heightNotifyListener;
    private boolean isChannelPage;
    private boolean isJustStopEggAnimation;
    private boolean isRoseMode;
    private boolean isStopAnimation;
    private LinearLayout linearLayout;
    private String mTimeTag;
    protected ThemeSettingsHelper themeSettingsHelper;
    /**
     * Set when reset interrupts a refresh; it enables the notify collapse and later arms
     * sceneTriggered.
     */
    private boolean mResetPending = false;
    /**
     * One-shot flag from moveToUpdateHeight that forces the next isUpdateNeeded to return true.
     */
    private boolean mPendingUpdate = false;
    /**
     * Tracks which label is shown, so the text changes only when the height crosses updateHeight.
     */
    private boolean mReleased = false;
    private int startHeight = 0;
    /**
     * Extra height from the listener added to startHeight on the notify collapse.
     */
    private int notifyHeight = 0;
    /**
     * Resting height a reset collapses to; 0 means fully closed.
     */
    private int primaryHeight = 0;
    private String refreshingLabel;
    private String pullLabel;
    private String releaseLabel;
    private OnStateListerer stateListerer = null;
    /**
     * -1 means no reset is outstanding; the reset timer's finish reports onReset only for other
     * values and then clears it.
     */
    private int mResetStateCode = -1;
    private int currentHeight = 0;
    private HeightAnimTimer mUpdateTimer = null;
    private int maxHeight = MAX_PULL_HEIGHT;
    private int updateHeight = UPDATE_HEIGHT;
    private final int mScreenHeight = DisplayUtils.getScreenHeight();
    private int angleOffset;
    private int angleStep;
    /**
     * 0 follows the finger, 1 waits for the first height change of the update animation, 2 is
     * refreshing, 3 is resetting.
     */
    private int mUpdateState = 0;
    /**
     * True while the current reset animation splits its travel between this view and
     * heightNotifyListener.
     */
    private boolean notifyPending = false;
    /**
     * Stays set until a reset finishes while the laid-out height is 0, which is when the surprise
     * scene is shown.
     */
    private boolean sceneTriggered = false;
    private int resetDuration = 0;

    public void setIsChannelPage(boolean z) {
        this.isChannelPage = z;
    }

    public void setIsJustStopEggAnimation(boolean z) {
        this.isJustStopEggAnimation = z;
    }

    public void setIsStopAnimation(boolean z) {
        this.isStopAnimation = z;
    }

    /**
     * Receives onReset when a reset timer finishes while a reset code is outstanding.
     */
    public interface OnStateListerer {
        void onReset();
    }

    public DLPullHeadView(Context context) {
        super(context);
        this.isRoseMode = false;
        this.headerType = -1;
        this.isRoseMode = false;
        initView(context);
    }

    public DLPullHeadView(Context context, boolean z) {
        super(context);
        this.isRoseMode = false;
        this.headerType = -1;
        this.isRoseMode = z;
        initView(context);
    }

    public DLPullHeadView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.isRoseMode = false;
        this.headerType = -1;
        this.isRoseMode = false;
        initView(context);
    }

    public DLPullHeadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isRoseMode = false;
        this.headerType = -1;
        this.isRoseMode = false;
        initView(context);
    }

    /**
     * computeHeights needs no views, but inflateLayout needs the context stored first.
     */
    private void initView(Context context) {
        this.context = context;
        this.themeSettingsHelper = ThemeSettingsHelper.getInstance();
        computeHeights();
        inflateLayout();
    }

    // The radar ring starts turning at 4/5 of the update height and completes a full turn at the update height
    private void computeHeights() {
        // Example: updateHeight 180 px gives angleOffset 144 and angleStep 360/36 = 10, so a
        // height of 162 px maps to 180 degrees. An updateHeight of 0 makes the divisor zero.
        this.angleOffset = (this.updateHeight * 4) / 5;
        this.angleStep = 360 / (this.updateHeight - this.angleOffset);
    }

    private void inflateLayout() {
        // With attachToRoot true, the inflated root becomes this view's only child, which
        // getChildView relies on.
        LayoutInflater.from(this.context).inflate(R.layout.view_layout_list_head, (ViewGroup) this, true);
        this.frameLayout = (FrameLayout) findViewById(R.id.root);
        this.resetTip = (TextView) findViewById(R.id.tv_pull_to_refresh_text);
        this.pullLabel = this.context.getString(R.string.pull_to_refresh_pull_label);
        this.releaseLabel = this.context.getString(R.string.release_to_refresh_pull_label);
        this.refreshingLabel = this.context.getString(R.string.string_refreshing);
        this.linearLayout = (LinearLayout) findViewById(R.id.pull);
        // pickOutHeader needs resetTip, frameLayout and linearLayout assigned above; the theme
        // call needs the radar it creates.
        pickOutHeader();
        applyPullHeadViewTheme();
    }

    /**
     * Leaves headerType at 0 with one radar at index 0. The early return keeps repeated calls,
     * such as from moveToUpdateHeight, from adding another radar, but labels are reloaded on every
     * call.
     */
    public void pickOutHeader() {
        refreshLabels();
        int i = this.headerType;
        if (i == 0) {
            return;
        }
        if (i == 1 && this.headerView != null) {
            this.linearLayout.removeView(this.headerView);
            this.headerView = null;
        }
        this.disrotationRadar = new DLRotationRadar(this.context);
        this.linearLayout.addView(this.disrotationRadar, 0);
        this.headerType = 0;
    }

    public void showInitState() {
        int i = this.headerType;
        if (i == 0) {
            DLRotationRadar dLRotationRadar = this.disrotationRadar;
            if (dLRotationRadar != null) {
                dLRotationRadar.cancel();
                this.disrotationRadar.reset();
            }
        } else if (i == 1 && this.headerView != null) {
            this.headerView.setDefault();
        }
        this.resetTip.setText(this.pullLabel);
    }

    public void showInitTime() {
        getLastTimeLable();
    }

    public void showRefreshingState() {
        // Start time that reset uses to keep this state visible for its minimum time.
        this.hRefreshAnimtime = System.currentTimeMillis();
        int i = this.headerType;
        if (i == 0) {
            DLRotationRadar dLRotationRadar = this.disrotationRadar;
            if (dLRotationRadar != null) {
                dLRotationRadar.start();
            }
        } else if (i == 1 && this.headerView != null) {
            this.headerView.onStartGif();
        }
        this.resetTip.setText(this.refreshingLabel);
    }

    public void showPullState() {
        this.resetTip.setText(this.pullLabel);
    }

    public void showReleaseState() {
        this.resetTip.setText(this.releaseLabel);
    }

    public void setStateListener(OnStateListerer onStateListerer) {
        this.stateListerer = onStateListerer;
    }

    /**
     * Key under which the refresh time is stored in the pull_list_update_time preferences; null
     * disables reading and writing.
     */
    public void setTimeTag(String str) {
        this.mTimeTag = str;
    }

    /**
     * Reads the time written by updateLastTimeLable; a missing key yields 0, which is passed to
     * formatTime. A null tag returns a fixed fallback text.
     */
    private String getLastTimeLable() {
        if (this.mTimeTag != null) {
            long j = this.context.getSharedPreferences("pull_list_update_time", 0).getLong(this.mTimeTag, 0);
            return this.context.getString(R.string.string_update_time, StringUtils.formatTime(j));
        }
        return "最后更新：刚刚";
    }

    /**
     * Only non-empty tags are written, so an empty tag never gets a stored time.
     */
    public void updateLastTimeLable() {
        String str = this.mTimeTag;
        if (str != null && str.length() > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor edit = this.context.getSharedPreferences("pull_list_update_time", 0).edit();
            edit.putLong(this.mTimeTag, currentTimeMillis);
            SharedPrefs.commit(edit);
        }
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Bottom-aligns the child: with view height 120 and child height 300 the child spans y
        // -180 to 120, so only its lower 120 px show as the header grows.
        View childView = getChildView();
        if (childView == null) {
            return;
        }
        int measuredWidth = childView.getMeasuredWidth();
        int measuredHeight = childView.getMeasuredHeight();
        int measuredHeight2 = getMeasuredHeight();
        childView.layout(0, measuredHeight2 - measuredHeight, measuredWidth, measuredHeight2);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i);
        if (this.currentHeight < 0) {
            this.currentHeight = 0;
        }
        setMeasuredDimension(size, this.currentHeight);
        View childView = getChildView();
        if (childView != null) {
            childView.measure(i, i2);
        }
    }

    /**
     * Example: currentHeight 250 and updateHeight 180 give animDistance 70 and min(210, 350) = 210
     * ms, settling at 180. From 100 px the distance becomes 100, so the header animates to 0 over
     * 300 ms.
     */
    public void startUpdate() {
        this.mUpdateState = 1;
        this.startHeight = this.currentHeight;
        this.animDistance = this.startHeight - this.updateHeight;
        int i = this.animDistance;
        if (i < 0) {
            this.animDistance = this.startHeight;
        }
        int min = Math.min(this.animDistance * 3, (int) MAX_DURATION);
        this.mUpdateTimer = new HeightAnimTimer(min);
        this.mUpdateTimer.timerName = "mUpdateTimer";
        this.mUpdateTimer.startAnimation();
    }

    public boolean haveAfterGif(boolean z) {
        if (z) {
            return this.hasAfterGifFlag;
        }
        return this.hasAfterGifIdle;
    }

    /**
     * If a refresh is showing, the collapse is delayed by what remains of 1000 ms since
     * showRefreshingState: started 400 ms ago gives 600, 1500 ms ago gives 0. On the gif path this
     * view registers as the finish listener, and its onReset starts the collapse. Otherwise the
     * collapse starts now.
     */
    public void reset(int i, final boolean z) {
        this.mResetStateCode = i;
        if (this.mUpdateState == 2) {
            this.mResetPending = true;
            this.mUpdateState = 3;
            this.hResetstarttime = System.currentTimeMillis();
            // keep the refreshing indicator visible for at least REFRESH_SHOW_TIME
            long max = Math.max(0L, 1000 - Math.max(0L, this.hResetstarttime - this.hRefreshAnimtime));
            if (this.headerType == 1 && haveAfterGif(z)) {
                Application.getInstance().runOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        DLPullHeadView.this.headerView.onStopGif();
                        DLPullHeadView.this.headerView.setGifFinishListerer(DLPullHeadView.this);
                        DLPullHeadView.this.headerView.onAfterGif(z);
                    }
                }, max);
                return;
            } else {
                Application.getInstance().runOnUIThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        DLPullHeadView.this.startResetAnimation();
                    }
                }, max);
                return;
            }
        }
        startResetAnimation();
    }

    /**
     * Same bookkeeping as reset, but collapses at once with no minimum display time and no gif
     * step.
     */
    public void resetHolding(int i, boolean z) {
        this.mResetStateCode = i;
        if (this.mUpdateState == 2) {
            this.mResetPending = true;
            this.mUpdateState = 3;
            this.hResetstarttime = System.currentTimeMillis();
            startResetAnimation();
            return;
        }
        startResetAnimation();
    }

    /**
     * Notify path example: currentHeight 180, notifyHeight 100 and primaryHeight 0 give
     * startHeight 280, distance 280 and 336 ms with no cap. Plain path: 180 px gives min(720, 350)
     * = 350 ms. Both paths end at primaryHeight.
     */
    private void startResetAnimation() {
        boolean z;
        int min;
        this.notifyPending = false;
        if (this.headerType == 1) {
            this.headerView.onStopGif();
        }
        if (this.heightNotifyListener != null) {
            // Notify collapse happens only after reset interrupted a refresh, and only if the
            // listener agrees.
            z = this.mResetPending && this.heightNotifyListener.needNotify();
            this.notifyPending = z;
        } else {
            z = false;
        }
        if (z) {
            this.notifyHeight = this.heightNotifyListener.getNotifyHeight();
            this.startHeight = this.currentHeight + this.notifyHeight;
            this.animDistance = this.startHeight - this.primaryHeight;
            min = (int) (this.animDistance * 1.2d);
        } else {
            this.startHeight = this.currentHeight;
            this.animDistance = this.startHeight - this.primaryHeight;
            min = Math.min(this.animDistance * 4, 350);
        }
        // Both timers are cancelled so only the new one writes heights.
        if (this.mUpdateTimer != null) {
            this.mUpdateTimer.cancel();
        }
        if (this.mResettimer != null) {
            this.mResettimer.cancel();
        }
        // Kept for getResetDuration so callers can match the collapse timing.
        this.resetDuration = min;
        this.mResettimer = new HeightAnimTimer(min);
        this.mResettimer.timerName = "mResettimer";
        this.mResettimer.isResetTimer = true;
        this.mResettimer.startAnimation();
    }

    public int getResetDuration() {
        return this.resetDuration;
    }

    /**
     * Fixed 500 ms plain collapse to primaryHeight. mResetStateCode is left unchanged, so onFinish
     * calls onReset only if a reset code is already outstanding.
     */
    public void closeRss() {
        this.startHeight = this.currentHeight;
        this.animDistance = this.startHeight - this.primaryHeight;
        if (this.mUpdateTimer != null) {
            this.mUpdateTimer.cancel();
        }
        if (this.mResettimer != null) {
            this.mResettimer.cancel();
        }
        this.mResettimer = new HeightAnimTimer(500);
        this.mResettimer.isResetTimer = true;
        this.mResettimer.startAnimation();
    }

    /**
     * Ticks every 15 ms, but progress is elapsed animation time multiplied by 1/duration, not a
     * tick count, so irregular ticks do not slow the motion. onFinish applies the exact end
     * height.
     */
    private class HeightAnimTimer extends CountDownTimer {
        private long mAnimStartTime;
        public boolean isResetTimer;
        private float mInvDuration;
        public String timerName;
        private boolean isFirstTime = true;

        public HeightAnimTimer(long j) {
            super(j, 15L);
            this.timerName = null;
            this.isResetTimer = false;
            this.mInvDuration = 1.0f / ((float) j);
        }

        public void startAnimation() {
            // The start time is taken just before start(), so the first tick sees progress near 0.
            this.mAnimStartTime = AnimationUtils.currentAnimationTimeMillis();
            Application.isMainActivityDestroy = false;
            start();
        }

        @Override
        public void onFinish() {
            // Runs once per reset: clears the code, notifies the state listener and turns a
            // pending reset into sceneTriggered. getHeight is the last laid-out height, checked
            // before the final height below is applied.
            if (this.isResetTimer && DLPullHeadView.this.mResetStateCode != -1) {
                DLPullHeadView.this.mResetStateCode = -1;
                if (DLPullHeadView.this.stateListerer != null) {
                    DLPullHeadView.this.stateListerer.onReset();
                }
                if (DLPullHeadView.this.mResetPending) {
                    DLPullHeadView.this.mResetPending = false;
                    DLPullHeadView.this.sceneTriggered = true;
                }
                if (DLPullHeadView.this.sceneTriggered && DLPullHeadView.this.getHeight() == 0) {
                    DLPullHeadView.this.sceneTriggered = false;
                    if (!DLPullHeadView.this.isStopAnimation) {
                        FullScreenSurpriseManager.getInstance().show(DLPullHeadView.this.getContext(), new Scene(FullScreenSurpriseManager.SceneType.SURPRISE));
                    }
                }
            }
            // Snaps to the exact target, which ticks may have stopped short of.
            DLPullHeadView.this.setHeaderHeight(DLPullHeadView.this.startHeight - DLPullHeadView.this.animDistance);
            // The notify listener gets onHeightReset once, after the header is at its final
            // height.
            if (DLPullHeadView.this.notifyPending) {
                DLPullHeadView.this.heightNotifyListener.onHeightReset();
                DLPullHeadView.this.notifyPending = false;
            }
        }

        @Override
        public void onTick(long j) {
            float interpolation = DLPullHeadView.sInterpolator.getInterpolation(((int) (AnimationUtils.currentAnimationTimeMillis() - this.mAnimStartTime)) * this.mInvDuration);
            if (this.isResetTimer && DLPullHeadView.this.notifyPending) {
                // Example: startHeight 280, distance 280, notifyHeight 100 and primary 0. At
                // interpolation 0.875, i = 35 - 100 = -65; the header stays at 0 and the listener
                // receives -65 + 100 = 35. That offset counts down from 100 to 0.
                int i = ((int) (DLPullHeadView.this.startHeight - DLPullHeadView.this.animDistance * interpolation)) - DLPullHeadView.this.notifyHeight;
                if (i >= DLPullHeadView.this.primaryHeight) {
                    DLPullHeadView.this.setHeaderHeight(i);
                    return;
                }
                // The clamp to primaryHeight is applied only on the first tick that drops below
                // it.
                if (this.isFirstTime) {
                    this.isFirstTime = false;
                    DLPullHeadView.this.setHeaderHeight(DLPullHeadView.this.primaryHeight);
                }
                if (DLPullHeadView.this.heightNotifyListener != null) {
                    DLPullHeadView.this.heightNotifyListener.onHeightNotify((i - DLPullHeadView.this.primaryHeight) + DLPullHeadView.this.notifyHeight);
                    return;
                }
                return;
            }
            DLPullHeadView.this.setHeaderHeight((int) (DLPullHeadView.this.startHeight - DLPullHeadView.this.animDistance * interpolation));
            if (DLPullHeadView.this.rssCallback != null) {
                // Reports the distance travelled so far as a negative offset, e.g. -90 at
                // interpolation 0.5 of a 180 px collapse.
                DLPullHeadView.this.rssCallback.onScrollOffset(-((int) (DLPullHeadView.this.animDistance * interpolation)));
            }
        }
    }

    /**
     * Consumes the one-shot flag first; otherwise true once the header reaches updateHeight.
     */
    public boolean isUpdateNeeded() {
        if (this.mPendingUpdate) {
            this.mPendingUpdate = false;
            return true;
        }
        return this.currentHeight - this.updateHeight >= 0;
    }

    /**
     * Opens the header programmatically and sets the flag so the next isUpdateNeeded returns true.
     * The flag is set even if the height was above maxHeight and ignored.
     */
    public void moveToUpdateHeight() {
        pickOutHeader();
        showInitTime();
        setHeaderHeight(this.updateHeight);
        this.mPendingUpdate = true;
    }

    private View getChildView() {
        if (getChildCount() != 1) {
            return null;
        }
        return getChildAt(0);
    }

    /**
     * Returns early with no relayout when already at primaryHeight. While the state is 0, the
     * radar angle and the pull/release label follow the height. States 2 and 3 only change the
     * height. Reaching 0, or a nonzero primaryHeight, returns to state 0 and the initial display.
     */
    public void setHeaderHeight(int i) {
        if (this.currentHeight == i && i == this.primaryHeight) {
            showInitTime();
            return;
        }
        if (i > this.maxHeight) {
            return;
        }
        this.currentHeight = i;
        int i2 = this.mUpdateState;
        if (i2 == 1) {
            // The first height change after startUpdate is what switches the header to its
            // refreshing display.
            this.mUpdateState = 2;
            showRefreshingState();
        } else if (i2 == 0) {
            if (this.headerType == 0 && this.disrotationRadar != null) {
                this.disrotationRadar.getRingEx().setAngle(Math.min(360, Math.max(0, (i - this.angleOffset) * this.angleStep)));
            }
            if (i < this.updateHeight && this.mReleased) {
                showPullState();
                this.mReleased = false;
            } else if (i >= this.updateHeight && !this.mReleased) {
                showReleaseState();
                this.mReleased = true;
            }
        }
        requestLayout();
        if (i == 0) {
            this.mUpdateState = 0;
            this.mReleased = false;
            showInitState();
        }
        int i3 = this.primaryHeight;
        if (i3 != 0 && i == i3) {
            this.mUpdateState = 0;
            this.mReleased = false;
            showInitState();
        }
    }

    public void applyPullHeadViewTheme() {
        // The later background call below sets the final color.
        this.frameLayout.setBackgroundColor(Application.getInstance().getResources().getColor(this.isRoseMode ? R.color.rose_list_cell_slideshow_root_bg_color : R.color.timeline_home_bg_color));
        this.resetTip.setTextColor(this.context.getResources().getColor(R.color.pull_to_refresh_time_color));
        this.resetTip.setTextColor(this.context.getResources().getColor(R.color.pull_to_refresh_time_color));
        this.frameLayout.setBackgroundColor(Application.getInstance().getResources().getColor(this.isRoseMode ? R.color.rose_list_cell_slideshow_root_bg_color : R.color.pull_refresh_bg));
        // The radar branch needs the radar from pickOutHeader, which inflateLayout runs before
        // this.
        if (this.headerType == 1) {
            this.headerView.applyTheme();
        } else if (this.isRoseMode) {
            this.disrotationRadar.applyThemeForRoseSildeShowMode();
        } else {
            this.disrotationRadar.applyTheme();
        }
    }

    @Override
    public void onReset() {
        startResetAnimation();
    }

    /**
     * Recomputes the radar angle mapping; the value must be nonzero for computeHeights.
     */
    public void setExtraUpdateHeight(int i) {
        this.updateHeight = i;
        computeHeights();
    }

    public void resetUpdateHeight() {
        this.updateHeight = DisplayUtils.dpToPx(60);
        computeHeights();
    }

    /**
     * A nonzero value also makes setHeaderHeight return to state 0 when the header reaches it.
     */
    public void setPrimaryHeight(int i) {
        this.primaryHeight = i;
    }

    public int getPrimaryHeight() {
        return this.primaryHeight;
    }

    public void resetPrimaryHeight() {
        this.primaryHeight = 0;
    }

    public void setHeightNotifyListener(OnHeightNotifyListener onHeightNotifyListener) {
        this.heightNotifyListener = onHeightNotifyListener;
    }

    public void setmRssCallback(ChannelAdapterHelper.DislikeCallback dislikeCallback) {
        this.rssCallback = dislikeCallback;
    }

    /**
     * Nulling the timer makes later cancels skip it; the height stays wherever the animation
     * stopped.
     */
    public void cancelResetTimer() {
        if (this.mResettimer != null) {
            this.mResettimer.cancel();
            this.mResettimer = null;
        }
    }

    // Reloads the label strings and reapplies the tip color and background
    private void refreshLabels() {
        // The tip ends up showing the pull label, since that setText runs last.
        this.pullLabel = this.context.getString(R.string.pull_to_refresh_pull_label);
        this.releaseLabel = this.context.getString(R.string.release_to_refresh_pull_label);
        this.refreshingLabel = this.context.getString(R.string.string_refreshing);
        this.resetTip.setTextColor(this.context.getResources().getColor(R.color.pull_to_refresh_time_color));
        this.frameLayout.setBackgroundColor(Application.getInstance().getResources().getColor(this.isRoseMode ? R.color.rose_list_cell_slideshow_root_bg_color : R.color.pull_refresh_bg));
        this.resetTip.setText(this.refreshingLabel);
        this.resetTip.setText(this.releaseLabel);
        this.resetTip.setText(this.pullLabel);
    }

    /**
     * Used only on the notify collapse: needNotify decides whether it happens, getNotifyHeight is
     * read once per reset, onHeightNotify gets the remaining offset on each tick, and
     * onHeightReset is called once at the end.
     */
    public interface OnHeightNotifyListener {
        int getNotifyHeight();

        boolean needNotify();

        void onHeightNotify(int i);

        void onHeightReset();
    }
}
