/*
 * A FrameLayout that gives its content an elastic vertical drag. The child is measured to its full
 * content height. Once a finger passes the slop, it scrolls the content at half the finger's speed
 * with scrollBy. On release, if scrollY lies outside 0..maxOverscroll, a ScrollController and a
 * Handler message animate it back. touchState runs through idle, pending, dragging and settling.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;

public class PullScrollView extends FrameLayout {
    /**
     * Read once at class load from the application context, so it is shared by all instances.
     */
    private static final int touchSlop;
    private int activePointerId;
    private float lastTouchY;
    private Handler settleHandler;
    /**
     * scrollY captured on release; it is the start value handed to the ScrollController.
     */
    int currentScrollY;
    ScrollController scrollController;
    private final int stateIdle = 0;
    private final int statePending = 1;
    private final int stateDragging = 2;
    private final int stateSettling = 3;
    /**
     * Largest in-range scrollY: how far the content overhangs the view, plus 49 dp. It is computed
     * on the first measure only.
     */
    int maxOverscroll;
    private int touchState;

    static {
        touchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
    }

    public PullScrollView(Context context) {
        super(context);
        initHandlers();
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandlers();
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandlers();
    }

    private void initHandlers() {
        this.settleHandler = new ScrollHandler(this);
        this.scrollController = new ScrollController(this);
    }

    final int scrollToOffset(int offset) {
        scrollTo(0, offset);
        return offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound lets the child take its full content height instead of being
        // clipped to the view.
        int maxHeight = 536870911;
        int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        // Only the first pass measures children. Example: 1200 px of content in a 1000 px view,
        // with 49 dp at 147 px, gives 347.
        if (this.maxOverscroll == 0) {
            super.onMeasure(widthMeasureSpec, heightSpec);
            int measuredHeight = getMeasuredHeight();
            int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            this.maxOverscroll = (measuredHeight - viewHeight) + DisplayUtils.dipToPx(49);
            // A negative value means the content and the margin fit, so the view takes the
            // parent-given height rather than the shorter content height.
            if (this.maxOverscroll < 0) {
                setMeasuredDimension(getMeasuredWidth(), viewHeight);
                return;
            }
            return;
        }
        // Later passes reuse the earlier measured size without measuring the children again.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN:
                this.touchState = this.statePending;
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                this.lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.currentScrollY = getScrollY();
                // A negative bound is clamped so the valid range is at least 0..0.
                if (this.maxOverscroll < 0) {
                    this.maxOverscroll = 0;
                }
                // Inside the range the content stays where the finger left it. For example,
                // scrollY -60 (pulled past the top) triggers a settle back.
                if (this.currentScrollY >= 0 && this.currentScrollY <= this.maxOverscroll) {
                    this.touchState = this.stateIdle;
                    break;
                }
                // Scrolled out of range: animate back
                this.touchState = this.stateSettling;
                this.scrollController.startScroll(this.currentScrollY);
                // The handler drives the settle animation, starting with message 0.
                this.settleHandler.sendEmptyMessage(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev)) == this.activePointerId) {
                    float y = ev.getY();
                    // The delta is positive when the finger moves up, which scrolls the content
                    // up.
                    int deltaY = (int) (this.lastTouchY - y);
                    // Crossing the slop sends one cancel to the children, and from then on this
                    // view drags.
                    if (this.touchState == this.statePending && Math.abs(deltaY) >= touchSlop) {
                        this.touchState = this.stateDragging;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                    }
                    if (this.touchState == this.stateDragging) {
                        this.lastTouchY = y;
                        // The content moves at half the finger's speed, so 40 px of finger travel
                        // scrolls 20 px. lastTouchY is updated only here, so travel accumulates
                        // while pending.
                        scrollBy(0, deltaY / 2);
                        return true;
                    }
                }
                // Move events are never passed on unchanged; only the single cancel above reaches
                // the children.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger restarts pending, so it must cross the slop again before dragging.
                this.touchState = this.statePending;
                int actionIndex = MotionEventCompat.getActionIndex(ev);
                this.activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                this.lastTouchY = MotionEventCompat.getY(ev, actionIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = MotionEventCompat.getActionIndex(ev);
                if (MotionEventCompat.getPointerId(ev, actionIndex) == this.activePointerId) {
                    // When the tracked finger lifts, the other of pointers 0 and 1 takes over and
                    // its Y becomes the reference.
                    int newIndex = actionIndex == 0 ? 1 : 0;
                    this.lastTouchY = MotionEventCompat.getY(ev, newIndex);
                    this.activePointerId = MotionEventCompat.getPointerId(ev, newIndex);
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
