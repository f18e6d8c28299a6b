/*
 * Gives a vertical LinearLayout its own scroll range of 0 to maxScrollDistance, on top of an inner
 * ListView or RecyclerView reached through ScrollListener. dispatchTouchEvent watches every
 * gesture. Once a vertical drag is under way and the listener allows it, the layout moves itself
 * and cancels the touch for its children; otherwise events pass through unchanged. On release,
 * computeScroll drives three Scrollers. An upward fling moves the layout first, then hands the
 * leftover distance and time to the list. A downward fling is timed while the list scrolls, then
 * the layout settles back toward 0. All scroll positions are reported through
 * dispatchScrollChanged, and setOnScrollListener must be called first, since every path returns
 * early without a listener.
 */
package com.tencent.reading.rss.special.younglist.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.support.v7.widget.RecyclerView;

public class ScrollableLinearLayout extends LinearLayout {

    /**
     * Set on a MOVE whose distance from the down point passes touchSlop and is more vertical than
     * horizontal; cleared on UP or CANCEL.
     */
    private boolean isBeingDragged;

    private int touchSlop;

    /**
     * Position of the last motion event.
     */
    private float lastY;

    /**
     * Position of the last motion event.
     */
    private float lastX;

    private float downX;

    private float downY;

    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    private int activePointerId;

    /**
     * The only scroller whose offsets are applied directly as scrollY; used to settle the layout
     * down after a downward fling.
     */
    private Scroller settleScroller;

    /**
     * Only measures a downward fling's progress and never moves the layout; its offsets are
     * subtracted from downDistance when the handoff happens.
     */
    private Scroller downScroller;

    /**
     * Flings from 0, so its current Y is the distance travelled since release and is added to
     * flingStartScrollY.
     */
    private Scroller upScroller;

    private long flingStartTime;

    /**
     * Remaining time and distance of the upward fling, recomputed at handoff and passed to the
     * list's smoothScrollBy.
     */
    private int upDuration;

    private int upDistance;

    private long secondFlingStartTime;

    private int downDuration;

    private int downDistance;

    private int maxFlingVelocity;

    private int minFlingVelocity;

    private int maxScrollDistance;

    private boolean isDragUp;

    /**
     * True while moves in the current drag direction are applied to this layout's scrollY instead
     * of being passed to the children.
     */
    private boolean isExpandDragging;

    /**
     * Layout scrollY at the moment of an upward fling; upScroller offsets are relative to it.
     */
    private int flingStartScrollY;

    private ScrollListener scrollListener;

    /**
     * Last value sent to onScrollChanged, so repeated positions are not reported twice.
     */
    private int lastScrollY;

    private VelocityTracker velocityTracker;

    private ScrollToTopListener scrollToTopListener;

    public ScrollableLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public ScrollableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        settleScroller = new Scroller(context, new DecelerateInterpolator());
        downScroller = new Scroller(context);
        upScroller = new Scroller(context);
        // With splitting off, every pointer arrives in one event, which the POINTER_UP branch
        // relies on to find the other pointer by index.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setMotionEventSplittingEnabled(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures exactly maxScrollDistance taller than offered, so when scrolled fully by
        // maxScrollDistance the lower edge is still covered by content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollDistance,
                MeasureSpec.EXACTLY));
    }

    public int getMaxScrollDistance() {
        return maxScrollDistance;
    }

    public void setMaxScrollDistance(int maxScrollDistance) {
        this.maxScrollDistance = maxScrollDistance;
    }

    public ScrollListener getOnScrollListener() {
        return scrollListener;


    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void computeScroll() {
        if (scrollListener == null) {
            return;
        }
        boolean redraw = false;
        if (upScroller.computeScrollOffset()) {
            if (!scrollListener.canScrollUp()) {
                // Handoff once the layout can no longer scroll up: with a fling of 1200 px over
                // 800 ms, reaching here after 300 ms at currY 700 leaves upDuration 500 and
                // upDistance 500 for the list.
                upDuration -= System.currentTimeMillis() - flingStartTime;
                if (upDuration < 0) {
                    upDuration = 0;
                }
                int delta = upScroller.getCurrY();
                upDistance -= delta;
                if (upDistance < 0) {
                    upDistance = 0;
                }

                upScroller.forceFinished(true);

                // An unknown list type returns before postInvalidate, so no further frames are
                // requested.
                switch (scrollListener.getListType()) {
                    case ScrollListener.LISTTYPE_UNKONW:
                        return;
                    case ScrollListener.LISTTYPE_LISTVIEW:
                        final ListView listView = scrollListener.getListView();
                        if (listView != null) {
                            listView.smoothScrollBy(upDistance, upDuration);
                        }
                        break;
                    case ScrollListener.LISTTYPE_RECYCLERVIEW:
                        final RecyclerView recyclerView = scrollListener.getRecyclerView();
                        if (recyclerView != null) {
                            // RecyclerView.smoothScrollBy takes only the distance, so upDuration
                            // is not used on this path.
                            recyclerView.smoothScrollBy(0, upDistance);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                int nextScrollY = upScroller.getCurrY();
                // Clamped to maxScrollDistance only; the fling starts from a non-negative scrollY
                // and only adds to it.
                nextScrollY += flingStartScrollY;
                if (nextScrollY > maxScrollDistance) {
                    nextScrollY = maxScrollDistance;
                }

                scrollTo(0, nextScrollY);
                dispatchScrollChanged(nextScrollY);
            }
            redraw = true;
        }
        if (settleScroller.computeScrollOffset()) {
            int nextScrollY = settleScroller.getCurrY();
            scrollTo(0, nextScrollY);
            dispatchScrollChanged(nextScrollY);
            redraw = true;
        }
        if (downScroller.computeScrollOffset()) {
            // Once the layout may scroll down, the rest of the downward fling is turned into a
            // settle from the current scrollY toward 0.
            if (scrollListener.canScrollDown()) {
                downDuration -= System.currentTimeMillis() - secondFlingStartTime;
                if (downDuration < 0) {
                    downDuration = 0;
                }

                int delta = downScroller.getCurrY();
                downDistance -= delta;
                if (downDistance < 0) {
                    downDistance = 0;
                }

                int startScrollY = getScrollY();

                downScroller.forceFinished(true);

                // If less distance remains than the layout is scrolled, for example 200 px left at
                // scrollY 300, it settles by 200 px over the remaining time.
                if (downDistance < startScrollY) {
                    settleScroller.startScroll(0, startScrollY, 0, -downDistance, downDuration);
                } else {
                    if (downDistance != 0) {
                        // Otherwise it settles the full scrollY in a matching share of the time:
                        // 900 px left over 600 ms at scrollY 300 gives 600*300/900 = 200 ms. A
                        // distance of 0 starts no settle.
                        downDuration = downDuration * startScrollY / downDistance;
                        settleScroller.startScroll(0, startScrollY, 0, -startScrollY, downDuration);
                    }
                }
            }
            redraw = true;
        }
        if (redraw) {
            // Requests the next frame so computeScroll keeps running until every scroller has
            // finished.
            postInvalidate();
        }
    }

    private void dispatchScrollChanged(int nextScrollY) {
        // Drops repeated positions so listeners hear only real changes.
        if (lastScrollY != nextScrollY) {
            scrollListener.onScrollChanged(nextScrollY);
            lastScrollY = nextScrollY;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a listener, the layout never scrolls itself and behaves as a plain LinearLayout.
        if (scrollListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int oldAction = ev.getAction();
        // The action may be rewritten below before super is called; oldAction is restored
        // afterwards so callers see the event unchanged.
        final int action = oldAction & MotionEvent.ACTION_MASK;
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final float y = ev.getY();
                final float x = ev.getX();
                lastY = y;
                lastX = x;
                downX = x;
                downY = y;
                activePointerId = ev.getPointerId(0);
                // A new touch stops any fling or settle in progress and clears all handoff state,
                // so an old fling cannot resume mid-gesture.
                settleScroller.forceFinished(true);
                downScroller.forceFinished(true);
                upScroller.forceFinished(true);
                upDistance = 0;
                upDuration = 0;
                flingStartScrollY = 0;
                flingStartTime = 0;
                downDistance = 0;
                downDuration = 0;
                secondFlingStartTime = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once UP or CANCEL has cleared the pointer, later moves are passed through
                // untouched.
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    result = super.dispatchTouchEvent(ev);
                    ev.setAction(oldAction);
                    return result;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0 || pointerIndex > ev.getPointerCount() - 1) {
                    result = super.dispatchTouchEvent(ev);
                    ev.setAction(oldAction);
                    return result;
                }

                final float moveY = ev.getY(pointerIndex);
                final float moveX = ev.getX(pointerIndex);
                final int xDiff = (int) Math.abs(moveX - downX);
                final int yDiff = (int) Math.abs(moveY - downY);
                final int deltaY = (int) (moveY - lastY);
                // The drag test uses the total offset from the down point, while the direction
                // uses only the change since the last event. The ViewPager is told not to steal
                // the gesture once the drag is vertical.
                if (!isBeingDragged && yDiff > touchSlop && xDiff < yDiff) {
                    isBeingDragged = true;
                    ViewPager viewPager = scrollListener.getViewPager();
                    if (viewPager != null) {
                        viewPager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Recomputed on every move, so reversing the finger can switch between layout
                // scrolling and child scrolling within one drag.
                isDragUp = deltaY < 0;
                if (isBeingDragged) {
                    if (!isExpandDragging) {
                        if ((isDragUp && scrollListener.canScrollUp()) || (!isDragUp && scrollListener.canScrollDown())) {
                            isExpandDragging = true;
                            int myEventAction = ev.getAction();
                            // Children get a CANCEL so their own press or scroll ends before the
                            // layout starts moving.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            // cancel content view's touch.
                            super.dispatchTouchEvent(ev);
                            ev.setAction(myEventAction);
                        }
                    } else {
                        if ((isDragUp && !scrollListener.canScrollUp()) || (!isDragUp && !scrollListener.canScrollDown())) {
                            isExpandDragging = false;
                            // When the layout can no longer move this way, the children receive
                            // this event as a DOWN and start a new gesture from here.
                            ev.setAction(MotionEvent.ACTION_DOWN);
                        }
                    }
                    if (isExpandDragging) {
                        // The finger delta is inverted into scroll: at scrollY 100, moving from
                        // lastY 500 to 480 gives deltaScroll 20 and scrollY 120, clamped to
                        // 0..maxScrollDistance.
                        final int deltaScroll = (int) (lastY - moveY);
                        int nextScrollY = getScrollY() + deltaScroll;
                        if (nextScrollY > maxScrollDistance) {
                            nextScrollY = maxScrollDistance;
                        } else if (nextScrollY < 0) {
                            nextScrollY = 0;
                        }

                        scrollTo(0, nextScrollY);
                        invalidate();
                        dispatchScrollChanged(nextScrollY);
                        lastY = moveY;
                        // The move is consumed here and never reaches the children while the
                        // layout scrolls.
                        return true;
                    } else {
                        dispatchScrollChanged(getScrollY());
                    }
                    lastY = moveY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int initialVelocityY = 0;
                if (velocityTracker != null) {
                    // Velocity in pixels per second, capped at maxFlingVelocity; read before the
                    // tracker is recycled.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    initialVelocityY = (int) velocityTracker.getYVelocity(activePointerId);
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (isBeingDragged) {
                    if (isExpandDragging && scrollListener != null) {
                        scrollListener.onExpandScrollIdle();
                    }
                    if (Math.abs(initialVelocityY) > minFlingVelocity) {
                        // Inverted so that a positive value means the finger moved up, which grows
                        // scrollY.
                        initialVelocityY = -initialVelocityY;
                        if (initialVelocityY > 0) {
                            downScroller.forceFinished(true);
                            settleScroller.forceFinished(true);
                            // Flings from 0 with an open range, so the final Y and duration give
                            // the full fling distance and time for a later handoff. The children
                            // get a CANCEL so they do not fling too.
                            upScroller.fling(0, 0, 0, initialVelocityY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                            upDuration = upScroller.getDuration();
                            upDistance = upScroller.getFinalY();
                            flingStartTime = System.currentTimeMillis();
                            flingStartScrollY = getScrollY();
                            invalidate();
                            isBeingDragged = false;
                            isExpandDragging = false;
                            int myEventAction = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            result = super.dispatchTouchEvent(ev);
                            ev.setAction(myEventAction);
                            return result;
                        } else if (initialVelocityY < 0) {
                            upScroller.forceFinished(true);
                            // Downward fling: only measured here. If the layout was not scrolling
                            // itself, the UP still reaches the children so the list can fling on
                            // its own.
                            downScroller.fling(0, 0, 0, -initialVelocityY, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                            downDuration = downScroller.getDuration();
                            downDistance = downScroller.getFinalY();
                            secondFlingStartTime = System.currentTimeMillis();
                            invalidate();
                            isBeingDragged = false;
                            if (isExpandDragging) {
                                isExpandDragging = false;
                                int myEventAction = ev.getAction();
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                result = super.dispatchTouchEvent(ev);
                                ev.setAction(myEventAction);
                                return result;
                            }
                        }
                    } else {
                        isBeingDragged = false;
                        if (isExpandDragging) {
                            isExpandDragging = false;
                            int myEventAction = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            result = super.dispatchTouchEvent(ev);
                            ev.setAction(myEventAction);
                            return result;
                        }
                    }
                    // Reports the position after a slow release or a downward fling that fell
                    // through.
                    dispatchScrollChanged(getScrollY());
                }
                isBeingDragged = false;
                isExpandDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Finds which pointer lifted. If it was the active one, tracking moves to the
                // other of the first two, and the velocity is reset so the switch does not read as
                // a jump.
                final int pointerIndexUp = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerIdUp = ev.getPointerId(pointerIndexUp);
                if (pointerIdUp == activePointerId) {
                    final int newPointerIndex = pointerIndexUp == 0 ? 1 : 0;
                    if (newPointerIndex < 0 || newPointerIndex > ev.getPointerCount() - 1) {
                        break;
                    }
                    lastY = ev.getY(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                }
                break;
            default:
                break;
        }
        // Every case that did not return goes to the children here, possibly with a rewritten
        // action, which is then restored.
        result = super.dispatchTouchEvent(ev);
        ev.setAction(oldAction);
        return result;
    }

    /**
     * Supplies the inner list and decides per direction whether the layout or the list takes a
     * drag. getListType chooses which of the list getters computeScroll and scrollToTop use.
     */
    public interface ScrollListener {
        int LISTTYPE_LISTVIEW = 0;

        int LISTTYPE_RECYCLERVIEW = 1;

        int LISTTYPE_UNKONW = -1;

        void onScrollChanged(int y);

        void onExpandScrollIdle();

        boolean canScrollUp();

        boolean canScrollDown();

        ViewPager getViewPager();

        ListView getListView();

        RecyclerView getRecyclerView();

        int getListType();
    }

    /**
     * Jumps the list to its first item and resets the layout to 0 at once. Nothing happens for an
     * unknown type or a list with no children; the top listener is told only when the jump was
     * made.
     */
    public void scrollToTop() {
        if (scrollListener == null) {
            return;
        }
        switch (scrollListener.getListType()) {
            case ScrollListener.LISTTYPE_LISTVIEW:
                final ListView listView = scrollListener.getListView();
                if (listView != null && listView.getChildCount() != 0) {
                    listView.setSelectionFromTop(0, 0);
                    scrollTo(0, 0);
                    dispatchScrollChanged(0);
                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop();
                    }
                }
                break;
            case ScrollListener.LISTTYPE_RECYCLERVIEW:
                final RecyclerView recyclerView = scrollListener.getRecyclerView();
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    recyclerView.scrollToPosition(0);
                    scrollTo(0, 0);
                    dispatchScrollChanged(0);
                    if (scrollToTopListener != null) {
                        scrollToTopListener.onScrollToTop();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setScrollToTopListener(ScrollToTopListener scrollToTopListener) {
        this.scrollToTopListener = scrollToTopListener;
    }

    public interface ScrollToTopListener {
        void onScrollToTop();
    }
}
