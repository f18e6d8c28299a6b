/*
 * Draggable floating player widget holding two inflated layouts, miniView and expandedView, only
 * one visible at a time. expand and collapse flip isExpanded, report the mode to the
 * MiniModeListener, re-apply the stored progress and duration, and animate the layout width
 * between the two widths measured at construction. Touches are intercepted once the finger moves
 * more than 10 px; the widget then follows the finger and on release glides to the nearer side
 * edge through SmoothMoveRunnable. The play state decides which Lottie animation runs.
 */
package com.tencent.thinker.bizmodule.declaim.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.ui.view.CircleProgressBar;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DeviceUtilsHelper;
import com.tencent.thinker.bizmodule.declaim.DeclaimAnimationLoader;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;

/**
 * <pre>
 *     <p>
 *        播放暂停悬浮窗
 *     </p>
 * </pre>
 */

public class DeclaimFloatView extends FrameLayout {
    /**
     * 13 dp in pixels, e.g. density 3 gives 39 px; the gap kept to either side edge.
     */
    public static final int MARGIN = (int) (13 * DeviceUtilsHelper.getDensity());
    protected SmoothMoveRunnable mover = new SmoothMoveRunnable();
    protected int screenWidth;
    public View expandedView;
    public View miniView;
    public boolean isExpanded;
    private MiniModeListener miniModeListener;
    private float startX;
    private float startY;
    private float downRawX;
    private float downRawY;
    /**
     * Upper bound for y while dragging, the status bar height, so the widget cannot be dragged
     * under it.
     */
    private int topLimit = DeviceUtilsHelper.getStatusBarHeight();
    private int duration;
    private int progress;
    /**
     * expandedWidth and miniWidth are measured once in the constructor and are the endpoints of
     * both width animations.
     */
    private int expandedWidth;
    public int miniWidth;
    private boolean isPlaying;
    private LottieAnimationView miniAnimation;
    private LottieAnimationView expandedAnimation;
    private int screenHeight;
    private ImageView playIcon;
    private CircleProgressBar expandedProgressBar;
    private CircleProgressBar miniProgressBar;
    private View closeView;
    private View pauseView;
    private View playView;
    private View miniIconContainer;

    public DeclaimFloatView(@NonNull Context context) {
        super(context);

        initScreenSize();

        // Both layouts are added to this frame; findViews then hides expandedView so the widget
        // starts showing miniView.
        inflate(context, 2131559288, this);
        inflate(context, 2131559292, this);

        findViews();

        int maxWidth = DeviceUtilsHelper.getScreenWidth();
        // AT_MOST with the screen width lets each layout take its wrap size, capped at the screen.
        int spec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        miniView.measure(spec, spec);
        expandedView.measure(spec, spec);
        expandedWidth = expandedView.getMeasuredWidth();
        miniWidth = miniView.getMeasuredWidth();
        setupClick();
        registerCompositionListener();
        setClickable(true);
    }

    private void recordTouchDown(MotionEvent event) {
        // The widget position and the raw finger position are saved so dragTo can add the finger's
        // raw offset and keep the grip point under the finger.
        startX = getX();
        startY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
    }

    private void setAnimationComposition(LottieComposition composition) {
        if (composition == null) {
            return;
        }
        miniAnimation.setComposition(composition);
        expandedAnimation.setComposition(composition);
    }

    private void alignToEdge(int width) {
        //  Check whether the view is on the edge, right
        if (!isOnLeftHalf() && DeviceUtilsHelper.getScreenWidth() - (int) this.getX() - width != MARGIN) {
            setX(DeviceUtilsHelper.getScreenWidth() - width - MARGIN);
        }
    }

    private void dragTo(MotionEvent event) {
        // x is not clamped; y is kept between topLimit and screenHeight minus the widget height,
        // e.g. screen 2000 and height 150 turn a y of 1900 into 1850.
        setX(startX + event.getRawX() - downRawX);
        float y = startY + event.getRawY() - downRawY;
        if (y < topLimit) {
            y = topLimit;
        }
        if (y > screenHeight - getHeight()) {
            y = screenHeight - getHeight();
        }
        //    防止超出屏幕
        setY(y);
    }

    private void findViews() {
        expandedView = findViewById(2131365142);
        miniView = findViewById(2131365140);
        //    首先展示收起的
        expandedView.setVisibility(View.GONE);
        //    展开视图
        miniIconContainer = findViewById(2131365141);
        pauseView = findViewById(2131365139);
        closeView = findViewById(2131365143);
        playIcon = findViewById(2131363125);
        playView = findViewById(2131365155);
        miniAnimation = findViewById(2131365136);
        expandedAnimation = findViewById(2131365137);
        expandedProgressBar = findViewById(2131363923);
        miniProgressBar = findViewById(2131363924);
    }

    private void registerCompositionListener() {
        // Null compositions are ignored by setAnimationComposition, so the animations keep
        // whatever they had.
        DeclaimAnimationLoader.getInstance().onFloatCompositionLoaded(this::setAnimationComposition);
    }

    private void setupClick() {
        miniView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts while isExpanded: it collapses, which shows expandedView, and reports
                // a pause; otherwise the click is just recorded.
                if (isExpanded) {
                    collapse();
                    DeclaimReporter.reportAudioPause();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void updatePlayAnimation() {
        // Playing and not expanded runs only expandedAnimation; playing and expanded runs only
        // miniAnimation; not playing pauses both.
        if (isPlaying) {
            if (!isExpanded) {
                miniAnimation.pauseAnimation();
                expandedAnimation.playAnimation();
                return;
            }
            miniAnimation.playAnimation();
        } else {
            miniAnimation.pauseAnimation();
        }
        expandedAnimation.pauseAnimation();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        // Down is never intercepted so children still get taps; any later event is taken once the
        // finger is more than 10 px away on either axis, e.g. 8 px right and 12 px down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            recordTouchDown(ev);
            return false;
        } else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            float dx = Math.abs(downRawX - x);
            float dy = Math.abs(downRawY - y);
            if (Math.max(dx, dy) > 10) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Down stops a running glide, move drags, up glides to the nearer edge; returning true
        // keeps the rest of the gesture coming here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mover.cancel();
                break;
            case MotionEvent.ACTION_UP:
                snapToEdge();
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(event);
                break;
        }
        return true;
    }


    public void setDuration(int duration) {
        this.duration = duration;
        // Goes to expandedProgressBar when isExpanded is false and to miniProgressBar when true;
        // the stored value lets each mode switch re-apply it to the other bar.
        if (!isExpanded) {
            expandedProgressBar.setMax(duration);
        } else {
            miniProgressBar.setMax(duration);
        }
    }

    public void setListener(OnClickListener clickListener) {
        // One listener serves four views, so it must tell them apart by the view it receives.
        closeView.setOnClickListener(clickListener);
        pauseView.setOnClickListener(clickListener);
        playView.setOnClickListener(clickListener);
        miniIconContainer.setOnClickListener(clickListener);
    }

    public void setMiniModeListener(MiniModeListener listener) {
        this.miniModeListener = listener;
    }

    public void setPlayState(boolean isPlaying) {
        this.isPlaying = isPlaying;
        playIcon.setImageResource(isPlaying ? 2131232236 : 2131232238);
        updatePlayAnimation();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Same bar choice as setDuration; the stored progress is re-applied on each mode switch.
        if (!isExpanded) {
            expandedProgressBar.setProgress(progress);
        } else {
            miniProgressBar.setProgress(progress);
        }
    }

    public void collapse() {
        isExpanded = false;
        if (miniModeListener != null) {
            miniModeListener.onMiniModeChanged(false);
        }
        setProgress(progress);
        setDuration(duration);
        updatePlayAnimation();
        expandedView.setVisibility(View.VISIBLE);
        miniView.setVisibility(View.GONE);
        // The width grows from miniWidth to expandedWidth over 100 ms, which needs layout params,
        // so the widget must be attached. Each frame, if the right edge plus MARGIN passes the
        // screen, x moves left by the overflow: screen 1080, x 900, width 300, MARGIN 39 gives
        // 159, so x becomes 741.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(miniWidth, expandedWidth);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = (int) animation.getAnimatedValue();
                float dx = getX() + layoutParams.width + MARGIN - DeviceUtilsHelper.getScreenWidth();
                if (dx > 0) {
                    setX(getX() - dx);
                }
                requestLayout();
            }
        });
        valueAnimator.start();
    }

    public void moveBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    public void resizeWidth(int width) {
        // After the width change, a widget on the right half is pulled back to the right margin.
        getLayoutParams().width = width;
        requestLayout();
        alignToEdge(width);
    }

    public void expand(boolean isAnimationEnable) {
        isExpanded = true;
        if (miniModeListener != null) {
            miniModeListener.onMiniModeChanged(true);
        }
        setProgress(progress);
        setDuration(duration);
        updatePlayAnimation();
        // With animation the width shrinks through resizeWidth and the layouts swap only on the
        // frame whose value equals miniWidth, the end value; without animation the swap is
        // immediate.
        if (isAnimationEnable) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedWidth, miniWidth);
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    resizeWidth(value);
                    if (value == miniWidth) {
                        expandedView.setVisibility(View.GONE);
                        miniView.setVisibility(View.VISIBLE);
                    }
                }
            });
            valueAnimator.start();
        } else {
            resizeWidth(miniWidth);
            expandedView.setVisibility(View.GONE);
            miniView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isOnLeftHalf() {
        /** What's more, it cares about width */
        int middlePoint = screenWidth / 2;
        int halfWidth = getWidth() / 2;
        return (int) this.getX() + halfWidth < middlePoint;
    }

    protected void initScreenSize() {
        screenWidth = DeviceUtilsHelper.getScreenWidth();
        screenHeight = DeviceUtils2.getScreenHeight();
    }

    public void moveToEdge(boolean left) {
        // Target x is MARGIN on the left or screenWidth minus MARGIN and width on the right; y
        // stays as it is.
        float x = left ? MARGIN : screenWidth - MARGIN - this.getWidth();
        mover.start(x, this.getY());
    }

    public void snapToEdge() {
        moveToEdge(isOnLeftHalf());
    }

    public interface MiniModeListener {
        void onMiniModeChanged(boolean isMiniMode);
    }

    /**
     * Each run moves by a share of the remaining distance equal to the elapsed time over 400 ms,
     * capped at 1, then reposts until that share reaches 1. At 100 ms with 400 px left it moves
     * 100 px; at 400 ms or later it covers the rest.
     */
    protected class SmoothMoveRunnable implements Runnable {
        private Handler handler = new Handler(Looper.getMainLooper());
        private long startTime;
        private float y;
        private float x;

        void start(float x, float y) {
            this.x = x;
            this.y = y;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops when the widget's root view has no parent, so a detached widget stops gliding.
            if ((getRootView() == null) || (getRootView().getParent() == null)) {
                return;
            }
            long pastTime = System.currentTimeMillis() - startTime;
            float percent = (float) pastTime / 400;
            percent = Math.min(1F, percent);
            float dx = (x - DeclaimFloatView.this.getX()) * percent;
            float dy = (y - DeclaimFloatView.this.getY()) * percent;
            moveBy(dx, dy);
            if (percent < 1F) {
                handler.post(this);
            }
        }

        public void cancel() {
            // Removes pending runs so a new touch stops the glide where it is.
            handler.removeCallbacks(this);
        }
    }
}
