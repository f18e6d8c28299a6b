/*
 * Shows one pushed card at the top of its window, animates it in, hides it automatically and lets
 * the user drag, swipe or tap it away. The constructor picks a card class from CardData.cardType
 * and adds its view above its resting place and transparent; onAttachedToWindow slides it in and
 * schedules a delayed hide message that the main-looper handler turns into a slide-out animation.
 * onInterceptTouchEvent claims a gesture once a move passes touchSlop and fixes its direction in
 * scrollMode, and onTouchEvent drags the card upward and on release either calls the callback's
 * onError or hands the card to FlingRunner. The handler, the touch code and FlingRunner share
 * currentCard, scrollMode and needNotification, and all of them run on the main thread.
 */
package com.tencent.headsuprovider;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 普通状态栏通知
 */
public class HeadsUpView extends FrameLayout {
    // 推送信息
    CardData info;

    // 点击回调监听
    HeadsUpTypes.PresenterCallback clickListener;

    /**
     * Card built in the constructor; its view is the child that is animated in on attach and
     * scheduled for the automatic hide.
     */
    private HeadsUpCard card;

    /**
     * When true, the end of the hide animation reports event 9; FlingRunner clears it before
     * hiding a card itself, and setNeedNotification lets the owner change it.
     */
    boolean needNotification = true;

    // 手势处理
    private CardViewBase currentCard;
    private VelocityTracker velocityTracker;
    private float lastX, lastY;
    /**
     * -1 while no direction is chosen; otherwise 0 right-to-left, 1 left-to-right, 2 upward, 3
     * downward, as marked where it is set. UP and CANCEL reset it to -1.
     */
    private int scrollMode = -1;
    /**
     * One fifth of the platform touch slop, so a drag is recognised after less movement; e.g. a
     * scaled slop of 24 px gives 4.8, truncated to 4 px.
     */
    public int touchSlop;
    /**
     * Compared with the Y velocity computed per 1000 ms, so it is in pixels per second; an upward
     * release faster than this flings the card instead of snapping it back.
     */
    private int flingThreshold;
    private FlingRunner flingRunner;

    /**
     * 能否滑走，默认为1
     */
    private int canCancel = 1;

    public HeadsUpView(Context context, CardData info,
                       HeadsUpTypes.PresenterCallback onClickCallback) {
        super(context);

        touchSlop = (int) (ViewConfiguration.get(getContext()).getScaledTouchSlop() * 0.2);
        this.info = info;
        clickListener = onClickCallback;
        flingThreshold = getResources().getDimensionPixelOffset(R.dimen.headsup_vision_card_threshold);
        flingRunner = new FlingRunner(context);
        canCancel = info.canCancel;

        setPadding(0, 0, 0, 0);

        new FragmentUtils();

        // A card type of 0 means unspecified: one specific host package name resolves to type 3
        // and every other package to type 1. The result is written back into info, so later
        // readers see the resolved type.
        if (info.cardType == 0) {
            String packageName = context.getPackageName();
            if (TextUtils.equals(packageName, "com.tencent.weishi")) {
                info.cardType = 3; // 纯视频
            } else {
                info.cardType = 1; // 默认资讯
            }
        }

        // Type 3 gets one card class and every other type gets the other; both receive this view
        // and the callback.
        card = (info.cardType != 3) ? new CardViewKuaiBao(context, this, info, onClickCallback) : new CardViewWeiShi(context, this, info, onClickCallback);
        if (card == null) {
            return;
        }
        // Starting one card height above its resting place and fully transparent lets
        // onAttachedToWindow animate it to translation 0 and alpha 1.
        card.getView().setTranslationY(-card.getCustomHeight());
        card.getView().setAlpha(0f);
        addView(card.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Log.d("HeadsUpView", "heads up start show...");
        StatReporter.dispatchEvent(5, 0, info.pushScheme);
        StatReporter.reportStat(5, 0, true);
    }

    /**
     * Main-looper handler that acts only on message 4369 whose obj is a CardViewBase. It slides
     * that view up by its own height while fading it out over 300 ms, and reports and calls
     * onHidden only once the animation has ended. A message whose obj is any other type is
     * ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 4369 && msg.obj instanceof CardViewBase) {

                final View view = (View) msg.obj;
                view.animate()
                        .translationY(-view.getHeight())
                        .alpha(0f)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Log.d("HeadsUpView", "destroy by auto ...");
                                // False once FlingRunner has hidden the card itself, so that
                                // dismissal is not also reported as an automatic one.
                                if (needNotification) {
                                    StatReporter.dispatchEvent(9, 0, info.pushScheme);
                                    StatReporter.reportStat(9, 0, false);
                                }
                                if (clickListener != null)
                                    clickListener.onHidden();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .setDuration(300)
                        .start();
            }
        }
    };

    /**
     * Cancels any pending hide message and queues one for hideTask after delay ms, so at most one
     * hide is pending at a time. from is stored in arg1: 0 from the auto timer, 1 from a touch
     * below the card or a finished snap-back.
     */
    private void scheduleHide(View hideTask, int delay, int from){
        handler.removeMessages(4369);
        handler.removeMessages(4369);
        Message msg = handler.obtainMessage(4369);
        msg.obj = hideTask;
        msg.arg1 = from;
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posting defers the slide-in to a later pass of the main loop, after attachment has
        // completed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                card.getView().animate()
                        .translationY(0)
                        .alpha(1f)
                        .setDuration(300)
                        .start();
            }
        });

        // Auto-hide after 5 seconds; a later scheduleHide replaces this message and a callback
        // release cancels it.
        scheduleHide(card.getView(), 5000, 0);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the zero padding set in the constructor after a configuration change.
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("Commercial", "onDetachedFromWindow...");

        // Dropping pending hide messages keeps the handler from animating a detached view; the
        // tracker is recycled and nulled so the next DOWN obtains a new one.
        handler.removeMessages(4369);
        handler.removeMessages(4369);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Decides whether this container takes the gesture from its children: a DOWN below the card
     * hides it at once, a DOWN on the card records the start point, and the first MOVE past the
     * slop fixes scrollMode and returns true so onTouchEvent receives the rest.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - lastX;
                float deltaY = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                Log.d("xaviersun-----", "deltaX:" + deltaX + ", deltaY:" + deltaY + ", slop:" + touchSlop);
                // Deltas are measured from the previous event, not from DOWN, and only the first
                // qualifying move sets a mode. With slop 4, a move of (2, -3) is ignored, while
                // (1, -6) is vertical with a negative Y delta and so picks mode 2.
                if (currentCard == null || scrollMode != -1
                        || (Math.abs(deltaX) <= touchSlop && Math.abs(deltaY) <= touchSlop)) {
                    break;
                }
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    Log.d("xaviersun-----", "mode horizontal");
                    scrollMode = deltaX >= 0 ? 1/*hlr*/ : 0/*hrl*/;
                } else {
                    Log.d("xaviersun-----", "mode vertical");
                    scrollMode = deltaY <= 0 ? 2/*vbt*/ : 3/*vtb*/;
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                int count = getChildCount();
                int lastHeight = 0;
                // Every child is cast to CardViewBase here, so each child added to this view must
                // be one.
                if (count > 0) {
                    int lastIndex = count - 1;
                    CardViewBase last;
                    // The loop ends at index 0, so lastHeight is the height of the first child; a
                    // DOWN whose Y lies below it counts as a touch outside the card.
                    for (int i = lastIndex; i >= 0; i--) {
                        last = (CardViewBase) getChildAt(i);
                        lastHeight = last.getBottom() - last.getTop();
                    }
                    if (event.getY() > lastHeight) {
                        // Each scheduleHide call replaces the previous message, so with several
                        // children only the hide for child 0 remains pending; the zero delay makes
                        // it run on the next pass of the main loop.
                        for (int j = lastIndex; j >= 0; j--) {
                            last = (CardViewBase) getChildAt(j);
                            scheduleHide(last, 0, 1);
                        }
                        return true;
                    }
                    // The gesture tracks the last-added child. The VelocityTracker is obtained
                    // once and cleared on every later DOWN.
                    currentCard = (CardViewBase) getChildAt(lastIndex);
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends a gesture this container did not take over: mode and target are reset for
                // the next DOWN.
                velocityTracker.clear();
                scrollMode = -1;
                currentCard = null;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Receives the gesture after interception. MOVE drags the card only in upward mode 2, and UP
     * or CANCEL uses the current velocity, scrollMode, canCancel and the report flags to pick a
     * callback call, a fling or a snap-back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX, moveY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                float deltaY = moveY - lastY;
                lastX = moveX;
                lastY = moveY;
                if (currentCard == null) {
                    return super.onTouchEvent(event);
                }
                velocityTracker.addMovement(event);
                if (scrollMode == 2) {
                    //vbt
                    deltaY = currentCard.getTranslationY() + deltaY > 0 ? -currentCard.getTranslationY() : deltaY;
                    currentCard.setTranslationY((int) currentCard.getTranslationY() + deltaY);
                    // Alpha falls linearly with how far the card is pushed up: at translation
                    // -height/2 it is 0.5, and at 0 it is fully opaque.
                    currentCard.setAlpha(1 - Math.abs(currentCard.getTranslationY() / currentCard.getHeight()));
                } else {
                    return super.onTouchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentCard != null) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Units of 1000 give pixels per second, the same scale as flingThreshold.
                    velocityTracker.computeCurrentVelocity(1000);
                    if (scrollMode == 0 || scrollMode == 1 ||
                            scrollMode == 2 || scrollMode == 3) {
                        // 点击，滑动消失
                        Log.d("xaviersun-----", "in slde mode...");
                        // Each direction reports event 7 plus its own event; posting runs the
                        // reports after this touch event has been handled.
                        switch (scrollMode) {
                            case 0:
                                //hrl
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("HeadsUpView", "heads up slided horizontal left now...");
                                        StatReporter.dispatchEvent(7, 0, info.pushScheme);
                                        StatReporter.reportStat(7, 0, false);
                                        StatReporter.dispatchEvent(10, 0, info.pushScheme);
                                        StatReporter.reportStat(10, 0, false);
                                    }
                                });
                                break;
                            case 1:
                                //hlr
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("HeadsUpView", "heads up slided horizontal right now...");
                                        StatReporter.dispatchEvent(7, 0, info.pushScheme);
                                        StatReporter.reportStat(7, 0, false);
                                        StatReporter.dispatchEvent(12, 0, info.pushScheme);
                                        StatReporter.reportStat(12, 0, false);
                                    }
                                });
                                break;
                            case 2:
                                //vbt
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("HeadsUpView", "heads up slided vertial top now...");
                                        StatReporter.dispatchEvent(7, 0, info.pushScheme);
                                        StatReporter.reportStat(7, 0, false);
                                        StatReporter.dispatchEvent(11, 0, info.pushScheme);
                                        StatReporter.reportStat(11, 0, false);
                                    }
                                });
                                break;
                            case 3:
                                //vtb
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("HeadsUpView", "heads up slided vertial bottom now...");
                                        StatReporter.dispatchEvent(7, 0, info.pushScheme);
                                        StatReporter.reportStat(7, 0, false);
                                        StatReporter.dispatchEvent(13, 0, info.pushScheme);
                                        StatReporter.reportStat(13, 0, false);
                                    }
                                });
                                break;
                        }
                        // With reporting on, a per-direction flag from pushInfo chooses between
                        // the callback's onError and the fling or snap-back decision below.
                        if (HeadsUpConfig.getInstance().reportEnabled) {
                            boolean report = false;
                            switch (scrollMode) {
                                case 0:
                                    report = HeadsUpConfig.getInstance().pushInfo.level3Enabled;
                                    break;
                                case 1:
                                    report = HeadsUpConfig.getInstance().pushInfo.level4Enabled;
                                    break;
                                case 2:
                                    report = HeadsUpConfig.getInstance().pushInfo.level5Enabled;
                                    break;
                                case 3:
                                    report = HeadsUpConfig.getInstance().pushInfo.level6Enabled;
                                    break;
                            }
                            if (report) {
                                if (clickListener != null) {
                                    Log.d("HeadsUpView", "heads up click now...");
                                    // The auto-hide is cancelled after the callback is called, so
                                    // the card is no longer hidden by the timer.
                                    clickListener.onError(4096, info.pushScheme);
                                    StatReporter.reportStat(6, 0, true);
                                    handler.removeMessages(4369);
                                    handler.removeMessages(4369);
                                } else {
                                    Log.d("HeadsUpView", "heads up  click helper is null...");
                                }
                            } else {
                                // fling
                                int velocityY = (int) velocityTracker.getYVelocity();
                                // Flings when moving up faster than the threshold or when already
                                // more than half the card height up; e.g. with height 200,
                                // translation -120 flings even at zero speed, while -80 with a
                                // slow release snaps back.
                                if (velocityY < -flingThreshold || currentCard.getTranslationY() < -currentCard.getHeight() / 2F) {
                                    flingRunner.fling(velocityY);
                                } else {
                                    flingRunner.scrollBack();
                                }
                            }
                        } else if (scrollMode == 2 && canCancel == 2) {
                            // fling
                            int velocityY = (int) velocityTracker.getYVelocity();
                            // Without reporting, only an upward drag on a card whose canCancel is
                            // 2 gets this fling or snap-back choice, with the same threshold and
                            // half-height rule.
                            if (velocityY < -flingThreshold || currentCard.getTranslationY() < -currentCard.getHeight() / 2f) {
                                flingRunner.fling(velocityY);
                            } else {
                                flingRunner.scrollBack();
                            }
                        } else {
                            // Every other release with a set direction ends here, e.g. a
                            // horizontal swipe or a downward drag while reporting is off, or an
                            // upward drag when canCancel is not 2; the callback gets onError with
                            // 4096 and the auto-hide is cancelled.
                            if (clickListener != null) {
                                clickListener.onError(4096, info.pushScheme);
                                StatReporter.reportStat(6, 0, true);
                                Log.d("HeadsUpView", "heads up click now...");
                                handler.removeMessages(4369);
                                handler.removeMessages(4369);
                            } else {
                                Log.d("HeadsUpView", "heads up  click helper is null...");
                            }
                        }
                    }
                    invalidate();
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        // 手动重置速度追踪与滑动模式
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        // Only UP and CANCEL reach this point, because the MOVE branch and the default case return
        // earlier.
        scrollMode = -1;
        return super.onTouchEvent(event);
    }

    /**
     * Setting false suppresses the event 9 report made when the automatic hide animation ends.
     */
    public void setNeedNotification(boolean needNotification) {
        this.needNotification = needNotification;
    }

    /**
     * Moves the card after release using a Scroller, stepping once per animation frame through
     * postOnAnimation. Each step applies only the change since the previous frame, kept in
     * lastOffset, to the card's translation. When the scroll stops, the end-of-scroll checks in
     * run decide whether the card is snapped back, hidden or reported to the callback as hidden.
     */
    private final class FlingRunner implements Runnable {

        private Scroller scroller;
        private int lastOffset;

        public FlingRunner(Context context) {
            // Ease-out curve 1 + (t - 1)^5: at t = 0.5 it gives 1 - 0.03125 = 0.96875, so almost
            // all of the distance is covered in the first half of the duration.
            scroller = new Scroller(context, new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return (input - 1) * (input - 1) * (input - 1) * (input - 1) * (input - 1) + 1;
                }
            });
        }

        /**
         * Scrolls from 0 to minus the current translation in 200 ms, so the per-frame deltas in
         * run sum back to zero; e.g. translation Y -80 scrolls Y from 0 to 80. This relies on
         * lastOffset being 0, which run restores before any restart.
         */
        private void scrollBack() {
            Log.d("xaviersun", "X:" + currentCard.getTranslationX() + ", Y:" + currentCard.getTranslationY());
            int calcX = -(int) currentCard.getTranslationX();
            int calcY = -(int) currentCard.getTranslationY();
            scroller.startScroll(0, 0, calcX, calcY, 200);
            HeadsUpView.this.postOnAnimation(this);
        }

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                if (currentCard == null) return;
                // The axis is chosen by whether the scroller's X position is nonzero; fling and a
                // purely vertical snap-back keep X at 0, so they take the Y branch.
                if (scroller.getCurrX() != 0) {
                    int delta = scroller.getCurrX() - lastOffset;
                    lastOffset = scroller.getCurrX();
                    currentCard.setTranslationX((int) currentCard.getTranslationX() + delta);
                    currentCard.setAlpha(1 - Math.abs(currentCard.getTranslationX() / currentCard.getWidth()));
                    // Stepping stops once the card is more than one full width off either side;
                    // otherwise the next frame is queued.
                    if (currentCard.getTranslationX() < -currentCard.getWidth() || currentCard.getTranslationX() > currentCard.getWidth()) {
                        Log.d("xaviersun", "start scroll...finish");
                    } else {
                        HeadsUpView.this.postOnAnimation(this);
                        Log.d("xaviersun", "start scroll...continue");
                        return;
                    }
                } else {
                    int delta = scroller.getCurrY() - lastOffset;
                    lastOffset = scroller.getCurrY();
                    currentCard.setTranslationY((int) currentCard.getTranslationY() + delta);
                    currentCard.setAlpha(1 - Math.abs(currentCard.getTranslationY() / currentCard.getHeight()));
                    // Stepping continues until the card is more than its own height above the
                    // origin or the scroller has finished; either way control then falls through
                    // to the end-of-scroll checks.
                    if (!(currentCard.getTranslationY() < -currentCard.getHeight())) {
                        HeadsUpView.this.postOnAnimation(this);
                        return;
                    }
                }
            }
            // Reset before any restart, so the next scroll's deltas are measured from zero.
            lastOffset = 0;
            scroller.forceFinished(true);
            if (currentCard != null) {
                // A card left partly up, or partly sideways within one width, snaps back again.
                // One exactly at the origin is hidden after 300 ms and released as the gesture
                // target. Any other position gets onHidden directly; e.g. a fling that carries the
                // card past -height ends in that branch.
                if ((currentCard.getTranslationY() > -currentCard.getHeight() && currentCard.getTranslationY() != 0)) {
                    scrollBack();
                } else if (currentCard.getTranslationX() != 0 && (currentCard.getTranslationX() > -currentCard.getWidth() && currentCard.getTranslationX() < currentCard.getWidth())) {
                    scrollBack();
                } else if (currentCard.getTranslationY() == 0 && currentCard.getTranslationX() == 0) {
                    needNotification = false;
                    scheduleHide(currentCard, 300, 1);
                    currentCard = null;
                } else if (clickListener != null) {
                    needNotification = false;
                    clickListener.onHidden();
                }
            }
        }

        public void fling(int velocityY) {
            Log.d("xaviersun", "start fling...");
            // Starts at 0 with unbounded limits, so only the position checks in run stop the fling
            // early; an upward velocity produces negative Y offsets.
            scroller.fling(0, 0, 0, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            HeadsUpView.this.postOnAnimation(this);
        }
    }
}
