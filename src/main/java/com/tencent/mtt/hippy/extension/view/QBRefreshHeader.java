/*
 * Drives a list's pull-to-refresh header. It keeps an integer refresh state, paints three animated
 * balls with optional stage text or images while the list is pulled down, and shows a sliding
 * result toast after completion. The host list, through RefreshableCallback, reports its offset
 * and size and performs scrolls, redraws and delayed posts. Touch enters through onScrolled,
 * onUpAction and onCancelTouch, completion through completeRefresh, and those paths change state
 * through setRefreshState, which starts or stops the ball animations and the toast animators. A
 * shown result waits in mStayRunnable, then the toast hides and the header scrolls back to state
 * 0; a completion requested before refreshing is stored and replayed once state 1 begins.
 */
package com.tencent.mtt.hippy.extension.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mtt.hippy.QBResource;
import com.tencent.mtt.hippy.UIBitmapUtilsBase;
import com.tencent.mtt.hippy.UIStringUtils;
import com.tencent.mtt.hippy.UIUtilBase;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

import java.util.ArrayList;

/**
 * Implements InvalidateCallback so that a custom animation given to setCustomAnimation can request
 * redraws through postInvalidate, which forwards to the host.
 */
public class QBRefreshHeader implements InvalidateCallback {
    /**
     * Optional hint drawn near the bottom edge of the pulled area, only while
     * mEnableDescriptionText is set and no external stage is active.
     */
    String mDescriptionText;
    int mDescriptionTextColor;
    /**
     * Tinted result icons created lazily in onDraw from a drawable and mColor; both color setters
     * null them so the next draw rebuilds them in the new color.
     */
    public Drawable mPullDownToRefreshFailIcon;
    public Drawable mPullDownToRefreshSucIcon;

    // 状态：0 等待，1 刷新中，2 成功，3 失败，4 下拉中，5 回弹中，6 不关心结果
    public int                      mRefreshState;
    UIGdiMeasure gm;
    Paint                     mPaint;
    /**
     * Vertical position of the result toast: -CONTENT_HEIGHT is fully hidden above the header and
     * 0 is fully shown. The show and hide animators write it through the refreshToastOffsetY
     * property setter.
     */
    float     mRefreshToastOffsetY;
    /**
     * Toast opacity, animated between 0.5 and 1 together with the offset and applied as a layer
     * alpha in onDraw.
     */
    float     mRefreshToastAlpha;
    /**
     * Index into mExternalStageInfoList of the stage the pull distance falls in, or -1 below the
     * first stage; onDraw updates it and fires onEnterStage only when the index grows.
     */
    int                       mCurrentExternalStage;
    int                       mColor;
    /**
     * Last type given to setRefreshBallColor, or 3 after setCustomRefreshBallColor; onSwitchSkin
     * reapplies it except for 3, so custom colors survive a skin change.
     */
    int                       mColorType;
    int                       mTipsBgColor;
    InternalStageCallback     mInternalStageCallback;
    public Drawable           mRefreshDrawable;
    AnimatingBall[]           mBalls;
    public RefreshableCallback mCb;
    /**
     * ObjectAnimator finds setRefreshToastOffsetY, setRefreshToastAlpha and the offset getter by
     * the property names used below, so renaming those methods stops the toast from moving.
     */
    ObjectAnimator            showAnimator;
    ObjectAnimator            hideAnimator;
    /**
     * Chooses the success or failure text, measured size and icon for the toast; set when
     * completion moves the state to 2 or 3.
     */
    boolean isSuccess;

    /**
     * Ball target offsets picked by setDescriptionTextInfo: the 26dp one when description text is
     * shown, the 18dp one otherwise.
     */
    public final static int BALL_MARING_V = UIResourceDimen.dip2px(18);
    public final static int BALL_MARGING_WITH_TEXT = UIResourceDimen.dip2px(26);

    public final static int TEXT_MARGING_WITH_BALL = UIResourceDimen.dip2px(6);

    /**
     * Height of the result toast strip; the toast is hidden at offset -CONTENT_HEIGHT and clipped
     * to this height when drawn.
     */
    public final static int CONTENT_HEIGHT = UIResourceDimen.dimen.uifw_recycler_refresh_text_height;

    /**
     * Horizontal gap used when centering the ball row in onDraw.
     */
    public final static int BALL_MARGIN_H = UIResourceDimen.dip2px(12);

    /**
     * Whether the toast draws an icon beside its text; a custom completion can turn it off, and
     * mStayRunnable turns it back on once the toast has hidden.
     */
    boolean                   mShowRefreshIcon                 = true;
    /**
     * Gap in pixels between the result icon and the toast text, part of the centered
     * icon-plus-text group.
     */
    public int mPullDownToRefreshDistanceBetweenIconText = UIResourceDimen.dimen.uifw_recycler_refresh_icon_distance_between_icon_text;

    /**
     * When set, this animation replaces the three balls for drawing, starting and stopping the
     * refresh animation.
     */
    QBRefreshAnimation mCustomAnimation = null;

    public String mPullDownToRefreshTextSuc = "刷新成功";
    /**
     * Width and height read by onDraw to center the success toast; they are recomputed whenever
     * the toast text changes, including for a custom completion text.
     */
    public QBUISize mPullDownToRefreshTextSucTextSize       = new QBUISize();

    public String mPullDownToRefreshTextFail = "刷新失败";

    public QBUISize mPullDownToRefreshTextFailTextSize      = new QBUISize();

    /**
     * Pull distance past which releasing starts a refresh, and the offset the list settles at
     * while refreshing.
     */
    public int mContentheight = CONTENT_HEIGHT;

    /**
     * Fill color for the exposed header area behind the balls.
     */
    public int refresh_bg_color = 0;
    /**
     * Cleared while the result header scrolls away in state 5 so the balls do not reappear during
     * that scroll, and set again when the scroll finishes.
     */
    public boolean         mShowRefreshBall          = true;
    boolean                   mEnableDescriptionText           = false;
    /**
     * Toast overrides from setRefreshToastInfo; 0 keeps the default text color, text size or
     * background. The color values are resource ids resolved through QBResource.
     */
    int                       mCustomTipTextColorID            = 0;
    int                       mCustomTipTextSize               = 0;
    int                       mCustomTipBackgroundColorID      = 0;
    /**
     * onDraw treats each entry as the range from its distance up to the next entry's distance, so
     * stages must be added in ascending distance order.
     */
    ArrayList<ExternalStageInfo> mExternalStageInfoList;
    HeaderDismissCallback mHeaderDismissCallback;
    /**
     * Holds a success or failure completion requested while not refreshing; entering state 1
     * replays it 50 ms later.
     */
    public PendingComplete mPendingCompleteObject;
    /**
     * Caller-supplied toast text that replaces the default success or failure wording;
     * mStayRunnable clears it after the toast hides.
     */
    String mCustomCompleteText;

    /**
     * Posted after completion with the display delay. It hides the toast, restores the default
     * texts, their sizes and the icon, then moves to state 5, which scrolls the header away. In
     * state 6 the hide is a reset, so the end step runs at once with no animation.
     */
    Runnable mStayRunnable = new Runnable() {
        @Override
        public void run() {
            hideToast(new Runnable() {
                @Override
                public void run() {
                    mCustomCompleteText = null;
                    gm.getStringWidthHeight(mPullDownToRefreshTextSuc, mPullDownToRefreshTextSucTextSize);
                    gm.getStringWidthHeight(mPullDownToRefreshTextFail, mPullDownToRefreshTextFailTextSize);
                    mShowRefreshIcon = true;
                    // From 2, 3 or 6, state 5 stops the animations and scrolls to the top, whose
                    // finish callback ends in state 0 and notifies mHeaderDismissCallback.
                    setRefreshState(5);
                }
            }, mRefreshState == 6);
        }
    };

    /**
     * Forwarded to each QBResource color and drawable lookup in this class.
     */
    private boolean mSupportSkin = true;

    public QBRefreshHeader(RefreshableCallback callback) {
        this(callback, true);
    }

    /**
     * Builds the three balls, colors them with type -1, parks the toast hidden above the header
     * and prepares the 200 ms show and hide animators. The callback must be non-null because the
     * toast setters already call it here.
     */
    public QBRefreshHeader(RefreshableCallback callback, boolean supportSkin) {
        mSupportSkin = supportSkin;
        // -1 means no external stage has been entered yet.
        mCurrentExternalStage = -1;
        isSuccess = false;
        mPaint = new Paint();
        mCb = callback;
        gm = new UIGdiMeasure();

        gm.setFontSize(UIResourceDimen.dip2px(12));
        gm.getStringWidthHeight(mPullDownToRefreshTextSuc, mPullDownToRefreshTextSucTextSize);
        gm.getStringWidthHeight(mPullDownToRefreshTextFail, mPullDownToRefreshTextFailTextSize);

        mBalls = new AnimatingBall[3];

        for (int i = 0; i < 3; i++) {
            final AnimatingBall ball = new AnimatingBall(QBRefreshHeader.this, i);
            mBalls[i] = ball;
        }
        // Must follow the ball creation, since setRefreshBallColor colors each ball.
        setRefreshBallColor(-1);

        // Starting at -CONTENT_HEIGHT keeps onDraw from painting the toast until the show animator
        // runs.
        setRefreshToastOffsetY(-CONTENT_HEIGHT);
        setRefreshToastAlpha(1);

        // The offset holder names only an end value, so the animation starts from whatever the
        // getter returns at start time; alpha rises from 0.5 to 1.
        showAnimator = ObjectAnimator
                .ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("refreshToastOffsetY", 0), PropertyValuesHolder
                        .ofFloat("refreshToastAlpha", 0.5f, 1f));

        showAnimator.setDuration(200);
        showAnimator.setEvaluator(new FloatEvaluator());
        showAnimator.setInterpolator(new CurvedInterpolator(2));

        // Mirror of the show animator: the offset moves from its current value back to
        // -CONTENT_HEIGHT while alpha falls from 1 to 0.5.
        hideAnimator = ObjectAnimator
                .ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("refreshToastOffsetY", -CONTENT_HEIGHT), PropertyValuesHolder
                        .ofFloat("refreshToastAlpha", 1f, 0.5f));

        hideAnimator.setDuration(200);
        hideAnimator.setEvaluator(new FloatEvaluator());
        hideAnimator.setInterpolator(new CurvedInterpolator(3));


        mExternalStageInfoList = new ArrayList<QBRefreshHeader.ExternalStageInfo>();
    }

    /**
     * Custom header mode needs both a view from setCustomRefreshHeader and the flag raised by
     * startRefreshWithType; entering state 0 lowers the flag again.
     */
    private boolean isCustomRefreshMode() {
        return mCustomRefreshHeaderView != null && mEnableCustomRefreshHeaderView;
    }

    public void addExternalStageInfo(ExternalStageInfo externalStageInfo) {
        mExternalStageInfoList.add(externalStageInfo);
    }

    /**
     * Cuts the result display short, only in states 2 or 3: it stops the animations, animates the
     * toast away and replaces the pending delayed mStayRunnable with an immediate one.
     */
    public void advancedStopRefresh() {
        if (mRefreshState == 2
                || mRefreshState == 3) {
            stopRefresh();
            hideToast(null, false);
            mCb.removeCallbacksDelegate(mStayRunnable);
            mCb.postDelayedDelegate(mStayRunnable, 0);
        }
    }

    /**
     * Drops a stored completion so that entering state 1 does not replay it, including a replay
     * already posted but not yet run.
     */
    public void clearCompletePending() {
        mPendingCompleteObject = null;
    }

    /**
     * Default completion: no custom text, icon shown, toast kept for 1200 ms.
     */
    public void completeRefresh(int refreshType) {
        completeRefresh(refreshType, null, true, 1200);
    }

    /**
     * 强行结束刷新
     */
    public void completeRefresh(int refreshType, String toast, boolean showRefreshIcon, long delay) {
        // refreshType 2 means success, 3 failure and 1 a finish without a result toast (state 6).
        // While refreshing, a non-empty toast replaces the default wording, and both size objects
        // are recomputed with the custom tip size or textsize_T1.
        if (mRefreshState == 1) {
            //如果有toast更新，则刷新toast上显示的内容
            if (!TextUtils.isEmpty(toast)) {
                mCustomCompleteText = toast;
                mShowRefreshIcon = showRefreshIcon;
                gm.setFontSize(mCustomTipTextSize == 0 ? UIResourceDimen.dimen.textsize_T1 : mCustomTipTextSize);
                gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextSucTextSize);
                gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextFailTextSize);
            }
            //如果在刷新中，立即显示
            if (mCb.getOffsetY() < 0) {
                if (refreshType == 2) {
                    setRefreshState(2);
                    isSuccess = true;
                } else if (refreshType == 3) {
                    setRefreshState(3);
                    isSuccess = false;
                } else if (refreshType == 1) {
                    setRefreshState(6);
                }
                mCb.removeCallbacksDelegate(mStayRunnable);
                //取消之前可能还没执行完的滚动
                mCb.removeOnScrollFinishListener();
                mCb.postDelayedDelegate(mStayRunnable, refreshType == 1 ? 0 : delay);
                return;
            } else {
                // The header is already out of view, so nothing is shown: the list jumps to the
                // top and the state resets to 0, which from state 1 also stops the animations.
                mCb.scrollToTopAtOnce();
                setRefreshState(0);
                return;
            }
        } else {
            // Already showing a result: a different non-empty text replaces the toast in place and
            // redraws it, without restarting the stay timer.
            if ((mRefreshState == 2
                    || mRefreshState == 3) && (refreshType == 2 || refreshType == 3)) {
                if (TextUtils.isEmpty(toast) == false) {
                    if (toast.equals(mCustomCompleteText) == false) {
                        mCustomCompleteText = toast;
                        mShowRefreshIcon = showRefreshIcon;
                        gm.setFontSize(mCustomTipTextSize == 0 ? UIResourceDimen.dimen.textsize_T1 : mCustomTipTextSize);
                        gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextSucTextSize);
                        gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextFailTextSize);
                        postInvalidate();
                    }
                }
            } else {
                // Not refreshing yet: a success or failure request is stored for replay when state
                // 1 starts, and type 1 is dropped. The type itself is not stored.
                if (refreshType != 1) {
                    if (mPendingCompleteObject == null) {
                        mPendingCompleteObject = new PendingComplete();
                    }
                    mPendingCompleteObject.setPendingCompleteInfo(toast, showRefreshIcon, delay);
                }
            }
        }

    }

    // force 为 true 时，即使头部没有露出也显示完成状态
    public void completeRefresh(int refreshType, String toast, boolean showRefreshIcon, long delay, boolean force) {
        if (mRefreshState == 1) {
            //如果有toast更新，则刷新toast上显示的内容
            if (!TextUtils.isEmpty(toast)) {
                mCustomCompleteText = toast;
                mShowRefreshIcon = showRefreshIcon;
                gm.setFontSize(mCustomTipTextSize == 0 ? UIResourceDimen.dimen.textsize_T1 : mCustomTipTextSize);
                gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextSucTextSize);
                gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextFailTextSize);
            }
            //如果在刷新中，立即显示
            if (mCb.getOffsetY() < 0 || force) {
                if (refreshType == 2) {
                    setRefreshState(2);
                    isSuccess = true;
                } else if (refreshType == 3) {
                    setRefreshState(3);
                    isSuccess = false;
                } else if (refreshType == 1) {
                    setRefreshState(6);
                }
                mCb.removeCallbacksDelegate(mStayRunnable);
                //取消之前可能还没执行完的滚动
                mCb.removeOnScrollFinishListener();
                mCb.postDelayedDelegate(mStayRunnable, refreshType == 1 ? 0 : delay);
            } else {
                mCb.scrollToTopAtOnce();
                setRefreshState(0);
            }
        } else {
            if ((mRefreshState == 2
                    || mRefreshState == 3) && (refreshType == 2 || refreshType == 3)) {
                if (TextUtils.isEmpty(toast) == false) {
                    if (toast.equals(mCustomCompleteText) == false) {
                        mCustomCompleteText = toast;
                        mShowRefreshIcon = showRefreshIcon;
                        gm.setFontSize(mCustomTipTextSize == 0 ? UIResourceDimen.dimen.textsize_T1 : mCustomTipTextSize);
                        gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextSucTextSize);
                        gm.getStringWidthHeight(mCustomCompleteText, mPullDownToRefreshTextFailTextSize);
                        postInvalidate();
                    }
                }
            } else {
                if (refreshType != 1) {
                    if (mPendingCompleteObject == null) {
                        mPendingCompleteObject = new PendingComplete();
                    }
                    mPendingCompleteObject.setPendingCompleteInfo(toast, showRefreshIcon, delay);
                }
            }
        }

    }

    public float getRefreshToastAlpha() {
        return mRefreshToastAlpha;
    }

    /**
     * Also read by the show and hide animators for their start offset, since their offset holders
     * give only an end value.
     */
    public float getRefreshToastOffsetY() {
        return mRefreshToastOffsetY;
    }

    /**
     * Cancels any show animation first. With isReset false it plays the hide animation and runs
     * endRunnable from a one-shot listener that removes itself; Android also calls onAnimationEnd
     * after a cancel, so cancelling the hide from showToast still runs endRunnable. With isReset
     * true the toast is not moved and endRunnable runs immediately.
     */
    void hideToast(final Runnable endRunnable, boolean isReset) {
        showAnimator.cancel();
        if (isReset == false) {
            hideAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (endRunnable != null) {
                        endRunnable.run();
                    }
                    hideAnimator.removeListener(this);
                    super.onAnimationEnd(animation);
                }

            });
            hideAnimator.start();
        } else {
            if (endRunnable != null) {
                endRunnable.run();
            }
        }
    }

    /**
     * True when the list is pulled down (negative offset) or when its height exceeds the total
     * height the callback reports.
     */
    public boolean isInRefreshArea() {
        int totalHeight = mCb.getTotalHeight();
        return mCb.getOffsetY() < 0 || mCb.getHeight() > totalHeight;
    }

    public boolean isRefreshHeaderShowing() {
        return mRefreshState != 0;
    }

    /**
     * The result display (2, 3) and the silent finish (6) still count as refreshing because
     * mStayRunnable has not yet returned the header to 0.
     */
    public boolean isRefreshing() {
        return mRefreshState == 1 || mRefreshState == 3
                || mRefreshState == 2
                || mRefreshState == 6;
    }

    /**
     * A cancelled touch during settling drops straight to 0 without waiting for the settle scroll
     * to finish.
     */
    public void onCancelTouch() {
        if (mRefreshState == 5) {
            setRefreshState(0);
        }
    }

    /**
     * Draws in header coordinates, where the exposed area runs from y 0 down to -offsetY. Order:
     * background fill, balls or custom animation with stage extras, then the toast on its own
     * alpha layer. In custom header mode it only forwards the pull distance while pulling or
     * settling and draws nothing itself.
     */
    public void onDraw(Canvas canvas) {

        // 自定义下拉html结果页面
        if (isCustomRefreshMode()) {
            if(mRefreshState == 4 || mRefreshState == 5) {
                mCustomRefreshHeaderView.onTranslating(-mCb.getOffsetY());
            }
            return;
        }

        int ballStartX;
        final int ii = canvas.save();

        mPaint.setColor(refresh_bg_color);
        // Fills only the exposed part; an offset of -150 gives a rect 150 pixels tall.
        canvas.drawRect(0, 0, mCb.getWidth(), -mCb.getOffsetY(), mPaint);

        // Centers the ball row, which spans two ball sizes plus two margins; a 1080-wide view with
        // a 112-pixel span starts the row at 484.
        ballStartX = (mCb.getWidth() - (2 * AnimatingBall.BALL_SIZE + 2 * BALL_MARGIN_H)) / 2;

        // Balls and stage extras are hidden while a result is shown (2 or 3) and while
        // mShowRefreshBall is off.
        if (mShowRefreshBall
                && (mRefreshState != 3
                        && mRefreshState != 2)) {

            boolean needShowLoadingBall = true;
            boolean    needShowDescriptionText          = false;
            boolean needShowBackgroundImage = false;
            // Stage i covers pull distances above its own mDistanceFromTop and below the next
            // stage's, the last being open-ended. With stages at 100 and 200 px, a pull of 150
            // selects stage 0 and 250 selects stage 1. A pull exactly at 200 matches neither,
            // keeping the previous index. Below the first stage the index resets to -1.
            if (mExternalStageInfoList.size() > 0) {
                int distanceFromTop = mExternalStageInfoList.get(0).mDistanceFromTop;

                if (-mCb.getOffsetY() > distanceFromTop) {
                    for (int index = 0; index < mExternalStageInfoList.size(); index++) {
                        int nextDistanceFromTop = Integer.MAX_VALUE;

                        if (index + 1 < mExternalStageInfoList.size()) {
                            nextDistanceFromTop = mExternalStageInfoList.get(index + 1).mDistanceFromTop;
                        }

                        if (-mCb.getOffsetY() > distanceFromTop && -mCb.getOffsetY() < nextDistanceFromTop) {
                            // onEnterStage fires only when moving up to a higher stage, not when
                            // pulling back into a lower one.
                            if (index > mCurrentExternalStage) {
                                mExternalStageInfoList.get(index).mExternalStageCallback.onEnterStage(index);
                            }
                            mCurrentExternalStage = index;
                            needShowLoadingBall = mExternalStageInfoList.get(index).mNeedLoadingRefreshBall;
                            needShowDescriptionText = mExternalStageInfoList.get(index).mNeedShowDescriptionText;
                            needShowBackgroundImage = mExternalStageInfoList.get(index).mNeedShowBackgroundImage;
                            break;
                        }
                    }
                } else {
                    mCurrentExternalStage = -1;
                }
            }

            // A custom animation is drawn regardless of the stage flags.
            if (mCustomAnimation != null) {
                mCustomAnimation.draw(canvas, mCb.getOffsetY(), Integer.MAX_VALUE, ballStartX);
            } else {
                for (int i = 0; i < mBalls.length; i++) {
                    // Without an active stage the balls are always drawn; inside a stage only when
                    // that stage asks for the loading ball.
                    if (mCurrentExternalStage < 0 || needShowLoadingBall) {
                        mBalls[i].draw(canvas, mCb.getOffsetY(), Integer.MAX_VALUE, ballStartX);
                    }
                }
            }

            // The general description text is drawn only when no stage is active; a stage may draw
            // its own text instead.
            if (mEnableDescriptionText && mDescriptionText != null && mCurrentExternalStage < 0) {
                mPaint.setTextSize(UIResourceDimen.dimen.textsize_T0);
                mPaint.setColor(mDescriptionTextColor);
                int textW = UIUtilBase.getTextWidth(mDescriptionText, mPaint, UIResourceDimen.dimen.textsize_T0);
                int textH = UIUtilBase.getTextHeight(mPaint, UIResourceDimen.dimen.textsize_T0);
                int textStartX = (mCb.getWidth() - textW) / 2;
                // Places the text just above the lower edge of the exposed area,
                // TEXT_MARGING_WITH_BALL above it.
                int textStartY = -mCb.getOffsetY() - textH - TEXT_MARGING_WITH_BALL;
                UIStringUtils.drawText(canvas, mPaint, textStartX, textStartY, mDescriptionText);
            }

            if (mCurrentExternalStage >= 0) {
                if (needShowDescriptionText) {
                    mPaint.setTextSize(UIResourceDimen.dimen.textsize_T0);
                    mPaint.setColor(mExternalStageInfoList.get(mCurrentExternalStage).mDescriptionTextColor);
                    int textW = UIUtilBase.getTextWidth(mExternalStageInfoList.get(mCurrentExternalStage).mDescriptionText, mPaint,
                            UIResourceDimen.dimen.textsize_T0);
                    int textH = UIUtilBase.getTextHeight(mPaint, UIResourceDimen.dimen.textsize_T0);
                    int textStartX = (mCb.getWidth() - textW) / 2;
                    int textStartY = -mCb.getOffsetY() - textH - TEXT_MARGING_WITH_BALL;
                    UIStringUtils.drawText(canvas, mPaint, textStartX, textStartY,
                            mExternalStageInfoList.get(mCurrentExternalStage).mDescriptionText);
                }
                
                if (needShowBackgroundImage) {
                    Drawable mBackgroundDrawable =  mExternalStageInfoList.get(mCurrentExternalStage).mBackgroundDrawable;
                    int ij = canvas.save();
                    // The image's bottom sits at the pull distance minus the stage start, so it
                    // slides down as the pull grows. Its height keeps the aspect ratio at full
                    // width: a 100x50 drawable on a 1080-wide view becomes 50 * 1080 / 100 = 540
                    // tall. Multiplying before dividing avoids integer truncation; a zero
                    // intrinsic width keeps the old bounds.
                    int startY = -mCb.getOffsetY() - mExternalStageInfoList.get(mCurrentExternalStage).mDistanceFromTop;

                    if (mBackgroundDrawable.getIntrinsicWidth() > 0) {
                        mBackgroundDrawable.setBounds(0, startY - mBackgroundDrawable.getIntrinsicHeight() * mCb.getWidth()
                                / mBackgroundDrawable.getIntrinsicWidth(), mCb.getWidth(), startY);
                    }
                    mBackgroundDrawable.draw(canvas);
                    canvas.restoreToCount(ij);
                }
            }
        }

        // Skipped while the toast is fully hidden. The layer applies the animated alpha to the
        // whole toast; alpha 0.5 becomes (int) 127.5 = 127.
        if (mRefreshToastOffsetY > -CONTENT_HEIGHT) {
            int i = canvas.saveLayerAlpha(0, mRefreshToastOffsetY, mCb.getWidth(), CONTENT_HEIGHT, (int) (255 * mRefreshToastAlpha),
                    Canvas.ALL_SAVE_FLAG);
            canvas.translate(0, mRefreshToastOffsetY);
            canvas.clipRect(0, 0, mCb.getWidth(), CONTENT_HEIGHT);
            canvas.drawColor(mCustomTipBackgroundColorID == 0 ? mTipsBgColor
                            : QBResource.getColor(mCustomTipBackgroundColorID, mSupportSkin));

            String toast;

            int toastW;
            int toastH;

            // A custom completion text wins over the default success or failure wording.
            if (TextUtils.isEmpty(mCustomCompleteText) == false) {
                toast = mCustomCompleteText;
            } else {
                if (isSuccess) {
                    toast = mPullDownToRefreshTextSuc;
                } else {
                    toast = mPullDownToRefreshTextFail;
                }
            }

            // Sizes follow isSuccess even for a custom text, which is why completeRefresh writes
            // the custom text's size into both size objects.
            if (isSuccess) {
                toastW = mPullDownToRefreshTextSucTextSize.mWidth;
                toastH = mPullDownToRefreshTextSucTextSize.mHeight;
            } else {
                toastW = mPullDownToRefreshTextFailTextSize.mWidth;
                toastH = mPullDownToRefreshTextFailTextSize.mHeight;
            }
            mPaint.setTextSize(mCustomTipTextSize == 0 ? UIResourceDimen.dimen.textsize_T1 : mCustomTipTextSize);
            mPaint.setColor(mCustomTipTextColorID == 0 ? mColor : QBResource.getColor(mCustomTipTextColorID, mSupportSkin));

            // Vertically centers the text in the strip; the subtraction and halving are integer
            // operations.
            float offsetH = (CONTENT_HEIGHT - toastH) / 2;
            if (mShowRefreshIcon) {
                final int iii = canvas.save();
                Drawable drawable;
                if (isSuccess) {
                    if (mPullDownToRefreshSucIcon == null) {
                        // Created on first use and cached until a color setter clears it.
                        mPullDownToRefreshSucIcon = UIBitmapUtilsBase.getColorImage(
                                QBResource.getDrawable(2131232188, mSupportSkin), mColor);
                    }
                    drawable = mPullDownToRefreshSucIcon;
                } else {
                    if (mPullDownToRefreshFailIcon == null) {
                        mPullDownToRefreshFailIcon = UIBitmapUtilsBase.getColorImage(
                                QBResource.getDrawable(2131232187, mSupportSkin), mColor);
                    }
                    drawable = mPullDownToRefreshFailIcon;
                }

                // Centers icon, gap and text as one group: with width 1080, icon 48, gap 12 and
                // text 200, the icon starts at 410 and the text at 410 + 48 + 12 = 470.
                int offsetX = (mCb.getWidth() - drawable.getIntrinsicWidth() - mPullDownToRefreshDistanceBetweenIconText - toastW) / 2;
                int offsetY = (CONTENT_HEIGHT - drawable.getIntrinsicHeight()) / 2;

                drawable.setBounds(offsetX, offsetY, offsetX + drawable.getIntrinsicWidth(), offsetY + drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                canvas.restoreToCount(iii);

                int textOffsetX = offsetX + drawable.getIntrinsicWidth() + mPullDownToRefreshDistanceBetweenIconText;
                UIStringUtils.drawText(canvas, mPaint, textOffsetX, offsetH, toast);
            } else {
                float offsetX = (mCb.getWidth() - toastW) / 2;
                UIStringUtils.drawText(canvas, mPaint, offsetX, offsetH, toast);
            }
            canvas.restoreToCount(i);
        }

        canvas.restoreToCount(ii);
    }

    public boolean onScrolled() {

        // A scroll inside the refresh area requests pulling, except while settling (5), whose
        // scroll end starts the refresh or the reset. With overscroll disabled
        // it returns false and leaves the state alone. Leaving the area resets to 0.
        if (isInRefreshArea()) {

            if (mCb.getOverScrollEnabled() == false) {
                return false;
            }
            if (mRefreshState != 5) {
                setRefreshState(4);
            }
        } else {
            setRefreshState(0);
        }

        return true;
    }

    public void onSwitchSkin() {
        if (mColorType != 3) {
            setRefreshBallColor(mColorType);
        }
    }

    /**
     * Handles finger release and returns true when it consumes it. In state 4 past mContentheight
     * it notifies the host, scrolls to show exactly the header and enters 5, becoming 1 when the
     * scroll ends; short of that it scrolls to the top and enters 5, becoming 0.
     */
    public boolean onUpAction(boolean canRefresh) {

        if (canRefresh == false) {
            return false;
        }

        if (isInRefreshArea()) {

            if (mRefreshState == 4) {
                // Offsets are negative when pulled, so with mContentheight 150 an offset of -200
                // starts a refresh and -100 does not.
                if (mCb.getOffsetY() < -mContentheight) {
                    //可以下拉刷新
                    mCb.onAboutToRefresh();
                    mCb.scrollToShowHeader(mContentheight, new RecyclerViewBase.OnScrollFinishListener() {

                        @Override
                        public void onScrollFinished() {
                            setRefreshState(1);
                        }
                    });
                    // State 5 keeps onScrolled from switching back to pulling while the settle
                    // scroll runs.
                    setRefreshState(5);
                    // An active external stage receives the release with its index; otherwise the
                    // internal callback is told 1 for refresh.
                    if (mExternalStageInfoList.size() > 0 && mCurrentExternalStage >= 0) {
                        mExternalStageInfoList.get(mCurrentExternalStage).mExternalStageCallback.onUpAction(mCurrentExternalStage);
                    } else if (mInternalStageCallback != null) {
                        mInternalStageCallback.onUpAction(1);
                    }
                } else {
                    mCb.scrollToTop(new RecyclerViewBase.OnScrollFinishListener() {

                        @Override
                        public void onScrollFinished() {
                            setRefreshState(0);
                        }
                    });
                    setRefreshState(5);
                    if (mInternalStageCallback != null) {
                        mInternalStageCallback.onUpAction(0);
                    }
                }
                return true;
            }

            // 刷新中或正在显示结果时消费松手事件
            return mRefreshState == 1 ||
                    mRefreshState == 2 ||
                    mRefreshState == 3;
        }

        return false;
    }

    @Override
    public void postInvalidate() {
        mCb.postInvalidate();
    }

    /**
     * Sets 0 directly, bypassing setRefreshState: animations, toast, scrolls and the custom header
     * view are left as they are.
     */
    public void resetRefreshState() {
        mRefreshState = 0;
    }

    /**
     * Restarts the refresh animation, only while in state 1; other states are ignored.
     */
    public void restoreRefresh() {
        if (mRefreshState == 1) {
            if (mCustomAnimation == null) {
                for (int i = 0; i < mBalls.length; i++) {
                    mBalls[i].animateRefresh();
                }
            } else {
                mCustomAnimation.animateRefresh();
            }
        }
    }

    /**
     * The header becomes the animation's invalidate callback so its frames redraw the host.
     */
    public void setCustomAnimation(AnimatingBall animatingBall) {
        mCustomAnimation = animatingBall;
        animatingBall.setInvalidateCallback(this);
    }

    public void setCustomRefreshBallColor(int color) {
        setCustomRefreshBallColor(color, 0, 0);
    }

    /**
     * Marks the colors as custom (type 3) so skin switches keep them. A zero background color
     * falls back to the resource default; the balls are recolored and the cached icons dropped.
     */
    public void setCustomRefreshBallColor(int color, int fullScreenColor, int refreshHeaderBgColor) {

        mColorType = 3;

        this.refresh_bg_color = fullScreenColor != 0 ? fullScreenColor
                : QBResource.getColor(2131100582, mSupportSkin);

        if (refreshHeaderBgColor != 0) {
            mTipsBgColor = refreshHeaderBgColor;
        } else {
            mTipsBgColor = QBResource.getColor(2131100584, mSupportSkin);
        }
        mColor = color;

        for (int i = 0; i < 3; i++) {
            mBalls[i].setInitialColor(mColor);
        }

        mPullDownToRefreshSucIcon = null;
        mPullDownToRefreshFailIcon = null;
    }

    private QBCustomRefreshHeader mCustomRefreshHeaderView = null;
    public void setCustomRefreshHeader(QBCustomRefreshHeader customRefreshHeaderView) {
        mCustomRefreshHeaderView = customRefreshHeaderView;
    }

    private boolean mEnableCustomRefreshHeaderView = false;

    /**
     * Besides storing the text, it moves the ball targets higher when the text is shown so the
     * text fits under them.
     */
    public void setDescriptionTextInfo(boolean needShow, String text) {
        mEnableDescriptionText = needShow;
        mDescriptionText = text;
        if (mEnableDescriptionText) {
            for (int i = 0; i < mBalls.length; i++) {
                mBalls[i].setTargetY(-BALL_MARGING_WITH_TEXT, i);
            }
        } else {
            for (int i = 0; i < mBalls.length; i++) {
                mBalls[i].setTargetY(-BALL_MARING_V, i);
            }
        }
    }

    /**
     * Changes state without telling the host or replaying a pending completion. Only the step from
     * 0 or 5 to 1 starts the ball animation, and a custom animation is not started.
     */
    public void setFakeRefreshState(int state) {
        if (state == mRefreshState) {
            return;
        }

        if ((mRefreshState == 0 || mRefreshState == 5)
                && state == 1) {
            for (int i = 0; i < mBalls.length; i++) {
                mBalls[i].animateRefresh();
            }
            mRefreshState = state;
            return;
        }

        mRefreshState = state;
    }

    public void setInternalStageCallback(InternalStageCallback callback) {
        mInternalStageCallback = callback;
    }

    /**
     * Types 0, 1, 2 and -1 each pick a ball color, and -1 also picks its own backgrounds. Any
     * other type keeps the previous ball color but still resets backgrounds and description color.
     */
    public void setRefreshBallColor(int ballType) {

        mColorType = ballType;

        refresh_bg_color = QBResource.getColor(2131100582, mSupportSkin);
        mTipsBgColor = QBResource.getColor(2131100584, mSupportSkin);
        mDescriptionTextColor = QBResource.getColor(2131100505, mSupportSkin);

        switch (mColorType) {
        case 0:

            mColor = QBResource.getColor(2131100580, mSupportSkin);
            break;
        case 1:
            mColor = QBResource.getColor(2131100577, mSupportSkin);
            break;
        case 2:
            mColor = QBResource.getColor(2131100581, mSupportSkin);
            break;
        case -1:
            mColor = QBResource.getColor(2131100579, mSupportSkin);
            refresh_bg_color = QBResource.getColor(2131100583, mSupportSkin);
            mTipsBgColor = QBResource.getColor(2131100585, mSupportSkin);
            break;
        default:
            break;
        }

        for (int i = 0; i < 3; i++) {
            mBalls[i].setInitialColor(mColor);
        }

        mPullDownToRefreshSucIcon = null;
        mPullDownToRefreshFailIcon = null;
    }

    public void setRefreshHeadListener(HeaderDismissCallback headerListener) {
        this.mHeaderDismissCallback = headerListener;
    }

    /**
     * Transition point for the header. A repeat of the current state is ignored. In custom header
     * mode the view is told first; then the old state decides: 0 or 5 to 1 starts animations,
     * calls onRefresh and schedules any pending completion; leaving 1 stops animations and shows
     * the toast for 2 or 3; from 2, 3 or 6, pulling hides the toast and 5 scrolls away.
     */
    void setRefreshState(int state) {
        if (state == mRefreshState) {
            return;
        }

        if (isCustomRefreshMode()) {
            switch (state) {
                // 拖拽结束
                case 0:
                    mCustomRefreshHeaderView.onFinishing();
                    // Leaving custom mode here means the next pull draws the regular header unless
                    // startRefreshWithType is called again.
                    mEnableCustomRefreshHeaderView = false;
                    break;
                // 开始刷新动画
                case 1:
                    mCustomRefreshHeaderView.startLoadingAnimation();
                    break;
                case 2:
                case 3:
                case 6:
                    mCustomRefreshHeaderView.endLoadingAnimation(mCustomCompleteText);
                    break;
                // 拖拽中
                case 4:
                    mCustomRefreshHeaderView.startPulling();
                    break;
                // 滑动到刷新距离
                case 5:
                    mCustomRefreshHeaderView.startSettling();
                    break;
                default:
                    break;
            }
        }

        switch (mRefreshState) {
        case 0:
        case 5:
            if (state == 1) {
                if (mCustomAnimation == null) {
                    for (int i = 0; i < mBalls.length; i++) {
                        mBalls[i].animateRefresh();
                    }
                } else {
                    mCustomAnimation.animateRefresh();
                }
                // The state must already be 1 when the replay runs, because completeRefresh acts
                // on a result only in state 1.
                mRefreshState = state;
                mCb.onRefresh();
                if (mPendingCompleteObject != null) {
                    // Rechecking the field inside the runnable lets clearCompletePending cancel
                    // the replay during the 50 ms wait.
                    mCb.postDelayedDelegate(new Runnable() {

                        @Override
                        public void run() {
                            if (mPendingCompleteObject != null) {
                                completeRefresh(2, mPendingCompleteObject.mCompleteToastString,
                                        mPendingCompleteObject.mShowRefreshIcon, mPendingCompleteObject.mCompleteToastLastTime);
                                mPendingCompleteObject = null;
                            }
                        }
                    }, 50);
                }
                break;
            } else {
                mRefreshState = state;
            }
            break;
        case 1:
            if (state == 2
                    || state == 3) {
                // Only results 2 and 3 show the toast; 6 finishes silently.
                showToast();
                mCb.onShowToast();
            }
            stopRefresh();
            mRefreshState = state;
            break;
        case 2:
        case 3:
        case 6:
            // Pulling again during a result hides the toast and cancels the stay timer so the new
            // pull is not interrupted.
            if (state == 4) {
                stopRefresh();
                hideToast(null, false);
                mCb.removeCallbacksDelegate(mStayRunnable);
                mRefreshState = state;
            } else if (state == 5) {
                stopRefresh();
                // The balls stay hidden until the scroll to the top finishes, where the listener
                // restores them and notifies mHeaderDismissCallback.
                mShowRefreshBall = false;
                mCb.scrollToTop(new RecyclerViewBase.OnScrollFinishListener() {

                    @Override
                    public void onScrollFinished() {
                        setRefreshState(0);
                        mShowRefreshBall = true;
                        if (mHeaderDismissCallback != null) {
                            mHeaderDismissCallback.onDismiss();
                        }
                    }
                })
                ;
                mRefreshState = state;
                return;
            } else {
                mRefreshState = state;
            }
            break;

        default:
            mRefreshState = state;
            break;
        }
    }

    /**
     * Both toast setters are called each animation frame, so each asks the host to redraw.
     */
    public void setRefreshToastAlpha(float alpha) {
        mRefreshToastAlpha = alpha;
        mCb.postInvalidate();
    }

    /**
     * Values take effect at the next completion with custom text and at each toast draw; 0 keeps
     * the defaults.
     */
    public void setRefreshToastInfo(int textColor, int textSize, int bgColor) {
        mCustomTipTextColorID = textColor;
        mCustomTipTextSize = textSize;
        mCustomTipBackgroundColorID = bgColor;
    }

    public void setRefreshToastOffsetY(float offsetY) {
        mRefreshToastOffsetY = offsetY;
        mCb.postInvalidate();
    }

    /**
     * Cancelling the hide animator first stops the two animators from writing the offset at the
     * same time.
     */
    void showToast() {
        hideAnimator.cancel();
        showAnimator.start();
    }

    /**
     * Refresh started by code, only from state 0: either jumps to the refresh offset and enters 1,
     * or scrolls there in state 5 and enters 1 when the scroll ends.
     */
    public void startRefresh(boolean immediately) {
        if (mRefreshState == 0) {
            if (immediately) {
                //直接运动至刷新位置
                mCb.scrollToShowHeaderAtOnce(mContentheight);
                setRefreshState(1);
            } else {
                //运动至结束时的刷新位置
                mCb.scrollToShowHeader(mContentheight, new RecyclerViewBase.OnScrollFinishListener() {
                    public void onScrollFinished() {
                        setRefreshState(1);
                    }
                });
                setRefreshState(5);
            }
        }
    }

    /**
     * Same movement as startRefresh but through setFakeRefreshState, so the host's onRefresh is
     * not called and no pending completion replays.
     */
    public void startRefreshOnlyWithAimation(boolean immediately) {
        if (mRefreshState == 0) {
            if (immediately) {
                //直接运动至刷新位置
                mCb.scrollToShowHeaderAtOnce(mContentheight);
                setFakeRefreshState(1);
            } else {
                //运动至结束时的刷新位置
                mCb.scrollToShowHeader(mContentheight, new RecyclerViewBase.OnScrollFinishListener() {
                    public void onScrollFinished() {
                        setFakeRefreshState(1);
                    }
                });
                setFakeRefreshState(5);
            }
        }
    }

    /**
     * Turns on custom header mode and scrolls by the custom view's own height; without a custom
     * view or outside state 0 nothing happens.
     */
    public void startRefreshWithType(boolean immediately) {
        if (mCustomRefreshHeaderView != null && mRefreshState == 0) {
            mEnableCustomRefreshHeaderView = true;
            if (immediately) {
                //直接运动至刷新位置
                mCb.scrollToShowHeaderAtOnce(mCustomRefreshHeaderView.getRefreshViewHeight());
                setRefreshState(1);
            } else {
                //运动至结束时的刷新位置
                mCb.scrollToShowHeader(mCustomRefreshHeaderView.getRefreshViewHeight(), new RecyclerViewBase.OnScrollFinishListener() {
                    public void onScrollFinished() {
                        setRefreshState(1);
                    }
                });
                setRefreshState(5);
            }
        }
    }

    /**
     * Readable names for the state numbers; unknown values give an empty string.
     */
    String stateToString(int state) {
        switch (state) {
        case 0:
            return "wait";

        case 3:
            return "failed";
        case 5:
            return "settlling";
        case 2:
            return "succ";
        case 4:
            return "pulling";
        case 1:
            return "refreshing";
        case 6:
            return "notcare";
        default:
            return "";
        }
    }

    /**
     * Stops whichever animation is in use, the custom one or each ball's.
     */
    public void stopRefresh() {

        if (mCustomAnimation != null) {
            mCustomAnimation.stopAllAnimators();
        } else {
            for (AnimatingBall ball : mBalls) {
                ball.stopAllAnimators();
            }
        }
    }

    /**
     * Receives stage events with the stage index from onDraw when a higher stage is entered and
     * from onUpAction when a refresh is released inside a stage.
     */
    public static interface ExternalStageCallback {
        /**
         * 进入该阶段的回调
         * @param index
         */
        void onEnterStage(int index);

        /**
         * 在该阶段中松手的回调
         * @param index
         */
        public void onUpAction(int index);
    }

    /**
     * Used by onUpAction only when no external stage is active.
     */
    public static interface InternalStageCallback {
        //只在刷新区域松手抬起时回调
        /**
         * @param refreshType 1 表示松手后进入刷新，0 表示松手后回到顶部
         * */
        public void onUpAction(int refreshType);
    }

    /**
     * Host side of the header: getOffsetY is negative while the list is pulled down, scrolls
     * report completion through OnScrollFinishListener, and the post and remove methods schedule
     * mStayRunnable and the pending replay.
     */
    public interface RefreshableCallback {
        int getTotalHeight();

        int getHeight();

        void postInvalidate();

        int getWidth();

        boolean getOverScrollEnabled();

        void onRefresh();

        void onShowToast();

        void onAboutToRefresh();

        int getOffsetY();

        void postDelayedDelegate(Runnable r, long time);

        void removeCallbacksDelegate(Runnable r);

        void scrollToShowHeader(int scroll, RecyclerViewBase.OnScrollFinishListener listener);

        void scrollToShowHeaderAtOnce(int scroll);

        void scrollToTop(RecyclerViewBase.OnScrollFinishListener listener);

        void scrollToTopAtOnce();

        void removeOnScrollFinishListener();

        void completeRefresh(int refreshType, String toast, boolean showRefreshIcon, long delay);

        void completeRefresh(int refreshType);
    }

    /**
     * Called after the result header has scrolled back to the top and the state has returned to 0.
     */
    public interface HeaderDismissCallback {
        public void onDismiss();
    }

    public static class ExternalStageInfo {

        ExternalStageCallback mExternalStageCallback;
        int                   mDistanceFromTop;
        boolean               mNeedLoadingRefreshBall;
        boolean               mNeedShowDescriptionText;
        boolean               mNeedShowBackgroundImage;
        // 描述文字
        String     mDescriptionText;
        Drawable   mBackgroundDrawable;
        int   mDescriptionTextColor;

        /**
         * distanceFromTop is given in dp and stored in pixels; backgroundDrawable is drawn only
         * when needShowBackgroundImage is true.
         */
        public ExternalStageInfo(ExternalStageCallback callback, int distanceFromTop, boolean loading, boolean needDescription,
                boolean needShowBackgroundImage, String descript, int descriptColor, Drawable backgroundDrawable) {
            mExternalStageCallback = callback;
            mDistanceFromTop = UIResourceDimen.dip2px(distanceFromTop);
            mNeedLoadingRefreshBall = loading;
            mNeedShowDescriptionText = needDescription;
            mNeedShowBackgroundImage = needShowBackgroundImage;
            mDescriptionText = descript;
            mDescriptionTextColor = descriptColor;
            mBackgroundDrawable = backgroundDrawable;
        }
    }

    /**
     * Holds the toast text, icon flag and display time of a completion requested before
     * refreshing; the completion type is not kept.
     */
    public static class PendingComplete {

        String mCompleteToastString;
        long   mCompleteToastLastTime;
        boolean mShowRefreshIcon;

        public void setPendingCompleteInfo(String toastString, boolean showIcon, long lastTime) {
            mCompleteToastString = toastString;
            mCompleteToastLastTime = lastTime;
            mShowRefreshIcon = showIcon;
        }
    }
}
