/*
 * Implements an edge-swipe gesture: a touch that starts in a thin strip at the left edge is
 * captured, its x position is streamed to a SwipeListener, and on release an animation carries x
 * either back to 0 or out to the full width. dispatchTouchEvent drives the flow, shouldClose picks
 * the end point, and CancelableAnimator lets the end callback tell a cancel from a normal finish.
 * While an animation runs, all touches are consumed and dropped.
 */
package com.tencent.mtt.weapp;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.tencent.mtt.weapp.util.DeviceUtils2;

public class SwipeBackLayout extends FrameLayout {

    private int topOffset = 0;

    private int edgeWidth = 0;

    private int distanceThreshold = 0;

    private int velocityThreshold = 0;

    private VelocityTracker velocityTracker = null;

    private CancelableAnimator animator = null;

    private SwipeListener listener;

    private boolean dragging = false;

    private int downX = 0;

    private float lastX = 0;

    private float deltaX = 0;

    private boolean shouldClose = false;

    public SwipeBackLayout(Context context) {
        super(context);

        // The 15dp strip, 25dp of travel and 400dp per second are converted to pixels once, so the
        // checks below compare raw pixel values.
        edgeWidth = DeviceUtils2.dpToPx(context, 15);
        distanceThreshold = DeviceUtils2.dpToPx(context, 25);
        velocityThreshold = DeviceUtils2.dpToPx(context, 400);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Until onAnimationEnd or onAnimationCancel clears animator, every event is swallowed, so
        // no new drag can begin mid-animation.
        if (animator != null) {
            return true;
        }

        int action = event.getAction();
        float x = event.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            // A down outside the strip, or at a y not above topOffset, leaves dragging false and
            // the event goes on to the children.
            if (x < edgeWidth && event.getY() > topOffset) {
                downX = (int) x;
                lastX = x;
                dragging = true;

                if (listener != null) {
                    listener.onDragStart();
                }

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);

            }

            if (animator != null) {
                animator.cancel();
                animator = null;
                dragging = true;
            }
        }

        // While dragging, every event, the down included, reports x to the listener and is
        // consumed so children never see it.
        if (dragging) {
            if (listener != null) {
                listener.onDrag(x);
            }

            if (action == MotionEvent.ACTION_MOVE) {
                deltaX = x - lastX;
                lastX = x;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;

                float velocity = 0;
                if (velocityTracker != null) {
                    // Units of 1000 give pixels per second, matching velocityThreshold; the
                    // tracker is released here and obtained again on the next captured down.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getXVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (action == MotionEvent.ACTION_CANCEL) {
                    if (listener != null) {
                        listener.onDrag(0);
                        listener.onFinish(true);
                    }
                } else {
                    shouldClose = shouldClose(x, deltaX, velocity);

                    if (listener != null) {
                        listener.onSettle(shouldClose);
                    }

                    // Duration scales with the remaining distance on a 400ms full-width basis.
                    // With width 1000 and release at x 300, ending at 0 gives 400 * 0.3 = 120ms
                    // and ending at the width gives 400 * 0.7 = 280ms; a negative result is
                    // clamped to 0.
                    float percent = 0;
                    if (shouldClose) {
                        percent = x / (float) getWidth();
                    } else {
                        percent = 1.0f - x / (float) getWidth();
                    }
                    long duration = (long) (400 * percent);
                    if (duration < 0) {
                        duration = 0;
                    }

                    animator = CancelableAnimator.create(x, shouldClose ? 0 : getWidth()).setDuration(duration);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) ((CancelableAnimator) animation).getAnimatedValue();
                            if (listener != null) {
                                listener.onDrag(value);
                            }
                        }

                    });
                    animator.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // ValueAnimator also calls onAnimationEnd after onAnimationCancel, and
                            // cancel sets the flag before that happens, so this return keeps a
                            // cancel from reporting a second finish.
                            if (((CancelableAnimator) animator).isCancelled()) {
                                return;
                            }
                            if (listener != null) {
                                listener.onFinish(shouldClose);
                            }
                            SwipeBackLayout.this.animator = null;
                            dragging = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            if (listener != null) {
                                listener.onDrag(0);
                                listener.onFinish(true);
                            }
                            SwipeBackLayout.this.animator = null;
                            dragging = false;
                        }

                    });
                    animator.start();
                }
            }
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * True means animate back to 0, false means animate to the full width. Any leftward last move
     * gives true. Otherwise a fling, more than distanceThreshold from downX and faster than
     * velocityThreshold either way, gives false. A slow release gives true at or left of the
     * midpoint: with width 1080, x 540 gives true and x 541 gives false.
     */
    private boolean shouldClose(float x, float deltaX, float velocity) {
        if (deltaX < 0) {
            // 往右滑过程中，有偶发的向左的移动，表明实际上无法确定真实的意图
            // 方案是，向左滑动直接回弹
            return true;
        } else {
            if (Math.abs(x - downX) > distanceThreshold && Math.abs(velocity) > velocityThreshold) {
                // 快速滑动
                return false;
            } else {
                // 慢速滑动，看距离
                if ((int) x <= getWidth() / 2) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public interface SwipeListener {

        void onDragStart();

        void onDrag(float x);

        void onSettle(boolean direct);

        void onFinish(boolean direct);
    }

    /**
     * Records whether cancel was called, since the end listener runs both on cancel and on a
     * normal finish.
     */
    static class CancelableAnimator extends ValueAnimator {

        private boolean cancelled = false;

        public static CancelableAnimator create(float... values) {
            CancelableAnimator animator = new CancelableAnimator();
            animator.setFloatValues(values);
            return animator;
        }

        @Override
        public CancelableAnimator setDuration(long duration) {
            super.setDuration(duration);
            return this;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
            super.cancel();
        }
    }

}
