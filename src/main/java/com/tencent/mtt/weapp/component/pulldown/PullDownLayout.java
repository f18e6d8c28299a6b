/*
 * Wraps content in a FrameLayout that watches every touch in dispatchTouchEvent and decides, once
 * per gesture, whether it is a pull-down. While a pull runs, finger travel is turned into the
 * host's pull distance, and the move is passed to children as a cancel. On release, animateTo
 * shrinks the distance every 16 ms, either to pullThreshold, where the host is told the pull
 * finished, or back to 0. The touch handler, the animation callbacks and finishPullDown all share
 * eventState. setHost must come before touches matter, and after a completed pull the host is
 * expected to call finishPullDown to retract.
 */
package com.tencent.mtt.weapp.component.pulldown;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PullDownLayout extends FrameLayout {

    /**
     * Per-gesture states: Unknown means the direction is not yet decided, IsNotPullDown passes the
     * rest of the gesture through, Running tracks the finger, WaitToFinish holds at the threshold
     * until finishPullDown or the next touch, and Finish means retracted.
     */
    private enum EventState {
        EventStateUnknown,
        EventStateIsNotPullDown,
        EventStatePullDownRunning,
        EventStatePullDownWaitToFinish,
        EventStatePullDownFinish,
    }

    /**
     * Used in px both as the indicator height and as the host distance that counts as a full pull.
     * The host distance is a third of finger travel, so the finger must move at least 450 px to
     * reach 150.
     */
    private final int pullThreshold = 150;

    private PullDownHost host;
    private PulldownIndicator indicator;

    private boolean touchStartPullable = false;
    private float touchStartY = 0f;
    private EventState eventState = EventState.EventStateUnknown;

    public PullDownLayout(Context context) {
        super(context);

        indicator = new PulldownIndicator(context);
        // Added first, so children added later are drawn above this strip.
        addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pullThreshold));
    }

    /**
     * With no host, touches pass straight through, animateTo returns without running its callback,
     * and setTheme does nothing.
     */
    public void setHost(PullDownHost host) {
        this.host = host;
    }

    public void finishPullDown() {
        // Acts only while a pull is held; a new touch may already have snapped it closed.
        if (eventState != EventState.EventStatePullDownWaitToFinish) return;
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                eventState = EventState.EventStatePullDownFinish;
            }
        });
    }

    /**
     * 启动下拉：把下拉位移设为阈值并回调 host 的 onPullFinished。
     * 之后需调用 finishPullDown 收回下拉。
     */
    public void startPullDownAnimation() {
        // The distance is set straight to the threshold, so the animateTo call below finds it
        // already reached and runs its callback synchronously: the state becomes WaitToFinish and
        // onPullFinished fires at once.
        host.setPullDistance(pullThreshold);
        animateTo(pullThreshold, new Runnable() {
            @Override
            public void run() {
                Log.i("PullDownLayout", "startPullDownAnimation, animation finish 1.");
                eventState = EventState.EventStatePullDownWaitToFinish;
                host.onPullFinished();
                indicator.stopAnimation();
            }
        });
    }

    /**
     * 拦截触屏事件以处理下拉
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // 1.下拉开关控制，总体拦截点
        if (host == null || !host.isPullDownEnabled()) {
            return super.dispatchTouchEvent(e);
        }

        // 2. 如果上次下拉没有完成，强制结束
        if (eventState == EventState.EventStatePullDownWaitToFinish) {
            // A touch during a held pull snaps the distance to 0 with no animation, so a later
            // finishPullDown becomes a no-op.
            host.setPullDistance(0);
            eventState = EventState.EventStatePullDownFinish;
            Log.i("PullDownLayout", "dispatchTouchEvent, Finish last pulldown forced!");
        }

        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Whether this gesture may become a pull is latched here from the host's state; it
                // is not rechecked during the move.
                touchStartPullable = host.getPullState() == 0;
                touchStartY = y;
                eventState = touchStartPullable ? EventState.EventStateUnknown : EventState.EventStateIsNotPullDown;
                Log.i("PullDownLayout", "dispatchTouchEvent, ACTION_DOWN, mEventState:" + eventState);
                break;

            case MotionEvent.ACTION_MOVE:
                // Once classified as not a pull, the rest of the gesture reaches the children
                // unchanged.
                if (eventState == EventState.EventStateIsNotPullDown) {
                    return super.dispatchTouchEvent(e);
                }
                // Positive when the finger has moved down from the touch-down point, since y grows
                // downward.
                float distance = y - touchStartY;
                if (eventState == EventState.EventStateUnknown) {
                    // Because a non-pullable down already set IsNotPullDown, in practice this else
                    // fires on an upward first move. A downward move while canPullDown is false
                    // keeps Unknown, so the check repeats on the next move.
                    if (touchStartPullable && !(distance < 0)) {
                        if (distance > 0 && host.canPullDown()) {
                            eventState = EventState.EventStatePullDownRunning;
                        }
                    } else {
                        eventState = EventState.EventStateIsNotPullDown;
                        return super.dispatchTouchEvent(e);
                    }
                }
                if (eventState == EventState.EventStatePullDownRunning) {
                    // A third of the finger travel, clamped at 0 if the finger goes back above its
                    // start; for example, 90 px down gives a distance of 30.
                    host.setPullDistance(Math.max(distance / 3.0f, 0));
                    // Children get a cancel instead of the move, so the content does not scroll
                    // along with the pull.
                    e.setAction(MotionEvent.ACTION_CANCEL);
                    // Compares raw finger travel, not the divided host distance: at 300 px the
                    // dots animate, but the host is at only 100.
                    if (distance > pullThreshold) indicator.startAnimation();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i("PullDownLayout", "dispatchTouchEvent, action:" + e.getAction() + ", mEventState:" + eventState);
                if (eventState == EventState.EventStatePullDownRunning) {
                    eventState = EventState.EventStatePullDownWaitToFinish;
                    // For example, a release at host distance 160 settles at 150 and counts as a
                    // pull; at 120 it retracts to 0.
                    if (host.getPullDistance() >= pullThreshold) {
                        // The callback here leaves the state at WaitToFinish, so the pull stays
                        // open until finishPullDown or a new touch.
                        animateTo(pullThreshold, new Runnable() {
                            @Override
                            public void run() {
                                Log.i("PullDownLayout", "startPullDownAnimation, animation finish 1.");
                                host.onPullFinished();
                                indicator.stopAnimation();
                            }
                        });
                    } else {
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                Log.i("PullDownLayout", "startPullDownAnimation, animation finish 2.");
                                eventState = EventState.EventStatePullDownFinish;
                                indicator.stopAnimation();
                            }
                        });
                    }
                } else {
                    // Gestures that were not a running pull reset to Unknown for the next touch.
                    eventState = EventState.EventStateUnknown;
                }
                break;
        }
        // Every event reaches the children, including a move rewritten as a cancel.
        return super.dispatchTouchEvent(e);
    }

    // 每 16ms 缩小一次下拉位移，直到不大于 distance，然后执行 onFinish
    private void animateTo(final float distance, final Runnable onFinish) {
        if (host == null) return;

        // Only ever shrinks: a current distance at or below the target runs onFinish at once, in
        // the same call.
        float currentDis = host.getPullDistance();
        if (currentDis <= distance) {
            onFinish.run();
            return;
        }

        // Each step divides by 1.2 and is clamped at the target; for example, 300 gives 250,
        // 208.3, 173.6, then 150 in place of 144.7, and the next tick runs onFinish.
        float nextDis = currentDis / 1.2f;
        // The repeated division never reaches 0 by itself, so values under 1 snap to 0 and a
        // retract to 0 can end.
        if (nextDis < 1) nextDis = 0;
        host.setPullDistance(Math.max(nextDis, distance));

        // Each step is posted to this view's message queue, so the animation runs on the UI
        // thread.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(distance, onFinish);
            }
        }, 16);
    }

    public void setTheme(String theme) {
        if (host == null) return;
        indicator.setTheme(theme);
    }
}
