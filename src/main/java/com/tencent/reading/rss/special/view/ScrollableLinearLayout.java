/*
 * A vertical LinearLayout that scrolls its own content by up to maxScrollDistance pixels and
 * shares vertical drags and flings with a nested ListView or RecyclerView reached through
 * OnScrollListener. onMeasure makes the layout taller by maxScrollDistance so that scroll range
 * exists. dispatchTouchEvent decides on each move whether to consume the drag itself or let the
 * children have it, using the listener's isAtTop and isAtBottom. On release it starts one of two
 * flings, and computeScroll advances them each frame, handing leftover distance and time from the
 * layout to the list, or from the list back to the layout through a third Scroller. Each change to
 * scrollY is reported through onScrollOffset; without a listener, touch handling, computeScroll
 * and scrollToTop add nothing to plain LinearLayout behaviour.
 */
package com.tencent.reading.rss.special.view;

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
     * Supplies the nested scrolling view and its boundary state. getScrollViewType picks which
     * child receives a handed-off fling: 0 uses getListView, 1 uses getRecyclerView, and -1 ends
     * computeScroll early. isAtTop and isAtBottom decide when the layout intercepts a drag and
     * when a fling changes owner.
     */
    public interface OnScrollListener {

        /**
         * Called on release only if the layout was consuming the drag at that moment.
         */
        void onSwipeEnd();

        int getScrollViewType();

        ListView getListView();

        RecyclerView getRecyclerView();

        ViewPager getViewPager();

        /**
         * Receives the new scrollY each time it differs from the last reported value.
         */
        void onScrollOffset(int offset);

        boolean isAtTop();

        boolean isAtBottom();
    }

    /**
     * Notified only after scrollToTop has reset both the nested list and the layout; it is not
     * called when the list has no children.
     */
    public interface ScrollToTopListener {

        void onScrollToTop();
    }

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float lastX;
    private float downX;
    private float downY;
    private OnScrollListener onScrollListener;
    private ScrollToTopListener scrollToTopListener;
    /**
     * Moves the layout's own scrollY on a decelerating curve; it is started only in computeScroll,
     * when a list fling reaches isAtBottom, to carry the remainder back toward 0.
     */
    private Scroller scroller;
    /**
     * Fling for a downward release that moves no view; it only tracks how far and how long the
     * fling would still run, so computeScroll can transfer the remainder to the layout.
     */
    private Scroller listScroller;
    /**
     * Fling for an upward release, counted from 0; its currY is added to flingStartScrollY to
     * place the layout, or its unused distance is passed to the list.
     */
    private Scroller flingScroller;
    private boolean isTouchIntercepted;
    private boolean isDragging;
    private boolean isScrollingDown;
    /**
     * Set to -1 on UP or CANCEL, after which MOVE events are ignored until the next DOWN.
     */
    private int activePointerId;
    /**
     * Upper bound for the layout's scrollY, and also the extra height onMeasure adds.
     */
    private int maxScrollDistance;
    private int flingDistance;
    private int flingDuration;
    private int flingStartScrollY;
    private long flingStartTime;
    private int listFlingFinalY;
    private int listFlingDuration;
    private long listFlingStartTime;
    /**
     * Last value sent to onScrollOffset; it starts at 0, so an initial offset of 0 is never
     * reported.
     */
    private int currentOffset;

    public ScrollableLinearLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public ScrollableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * Suppresses duplicate notifications. It assumes onScrollListener is non-null, which every
     * caller checks first.
     */
    private void updateScrollOffset(int offset) {
        if (currentOffset != offset) {
            onScrollListener.onScrollOffset(offset);
            currentOffset = offset;
        }
    }

    private void initScroller(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context, new DecelerateInterpolator());
        listScroller = new Scroller(context);
        flingScroller = new Scroller(context);
        // Keeps all pointers of a gesture on the same child, so the pointer bookkeeping sees one
        // consistent stream; the method exists only from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            setMotionEventSplittingEnabled(false);
        }
    }

    @Override
    public void computeScroll() {
        if (onScrollListener == null) {
            return;
        }
        boolean needsInvalidate = false;

        if (flingScroller.computeScrollOffset()) {
            boolean isAtTop = onScrollListener.isAtTop();
            if (!isAtTop) {
                // 停止主布局滑动
                flingDuration = (int) (flingDuration - (System.currentTimeMillis() - flingStartTime));
                if (flingDuration < 0) {
                    flingDuration = 0;
                }
                flingDistance = flingDistance - flingScroller.getCurrY();
                if (flingDistance < 0) {
                    flingDistance = 0;
                }
                flingScroller.forceFinished(true);

                // 对列表启动列表本身的fling
                int scrollViewType = onScrollListener.getScrollViewType();
                // Type -1 returns without postInvalidate, so scroller and listScroller are not
                // advanced in this frame.
                if (scrollViewType == -1) {
                    return;
                }
                if (scrollViewType == 0) {
                    ListView listView = onScrollListener.getListView();
                    if (listView != null) {
                        listView.smoothScrollBy(flingDistance, flingDuration);
                    }
                } else if (scrollViewType == 1) {
                    RecyclerView recyclerView = onScrollListener.getRecyclerView();
                    if (recyclerView != null) {
                        // RecyclerView's smoothScrollBy takes no duration, so the remaining time
                        // is not used here.
                        recyclerView.smoothScrollBy(0, flingDistance);
                    }
                }
            } else {
                // The fling offset is relative to the scrollY at release. Example: a start of 50
                // with currY 120 gives 170, capped at maxScrollDistance.
                int finalY = flingScroller.getCurrY() + flingStartScrollY;
                if (finalY > maxScrollDistance) {
                    finalY = maxScrollDistance;
                }
                scrollTo(0, finalY);
                updateScrollOffset(finalY);
            }
            needsInvalidate = true;
        }

        if (scroller.computeScrollOffset()) {
            int nowY = scroller.getCurrY();
            scrollTo(0, nowY);
            updateScrollOffset(nowY);
            needsInvalidate = true;
        }
        // While isAtBottom is false, this only keeps ticking; once it turns true, the rest of the
        // list fling is replayed on the layout.
        if (listScroller.computeScrollOffset()) {
            boolean isAtBottom = onScrollListener.isAtBottom();
            if (isAtBottom) {
                // 停止列表滑动
                listFlingDuration = (int) (listFlingDuration - (System.currentTimeMillis() - listFlingStartTime));
                if (listFlingDuration < 0) {
                    listFlingDuration = 0;
                }
                listFlingFinalY = listFlingFinalY - listScroller.getCurrY();
                if (listFlingFinalY < 0) {
                    listFlingFinalY = 0;
                }

                // 对主View滑动
                int nowY = getScrollY();
                listScroller.forceFinished(true);
                // If the leftover distance is less than scrollY, the layout moves up by that much
                // in the leftover time. Otherwise it stops at 0 and the time shrinks in
                // proportion: 400 px left over 500 ms from scrollY 200 gives 250 ms. The != 0
                // check guards the division.
                if (listFlingFinalY < nowY) {
                    scroller.startScroll(0, nowY, 0, -listFlingFinalY, listFlingDuration);
                } else if (listFlingFinalY != 0) {
                    listFlingDuration = listFlingDuration * nowY / listFlingFinalY;
                    scroller.startScroll(0, nowY, 0, -nowY, listFlingDuration);
                }
            }
            needsInvalidate = true;
        }

        // postInvalidate leads to another computeScroll call while any scroller is still running.
        if (needsInvalidate) {
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onScrollListener == null) {
            return super.dispatchTouchEvent(ev);
        }

        // The tracker is created lazily on the first event and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int originAction = ev.getAction();
        int action = originAction & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float y = ev.getY();
                float x = ev.getX();
                lastY = y;
                lastX = x;
                downX = x;
                downY = y;
                activePointerId = ev.getPointerId(0);

                // A new touch stops all three flings and zeroes their remainders, so nothing from
                // the previous gesture is handed off.
                scroller.forceFinished(true);
                listScroller.forceFinished(true);
                flingScroller.forceFinished(true);

                flingDistance = 0;
                flingDuration = 0;
                flingStartScrollY = 0;
                flingStartTime = 0;

                listFlingFinalY = 0;
                listFlingDuration = 0;
                listFlingStartTime = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    break;
                }
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0 || pointerIndex > ev.getPointerCount() - 1) {
                    break;
                }

                y = ev.getY(pointerIndex);
                x = ev.getX(pointerIndex);

                // dy and dx are measured from the down point, while lastYOffset is measured from
                // the previous handled move.
                int dy = (int) Math.abs(y - downY);
                int dx = (int) Math.abs(x - downX);

                int lastYOffset = (int) (y - lastY);

                if (!isDragging) {
                    // A drag starts only when vertical travel exceeds the touch slop and beats
                    // horizontal travel; the ViewPager is then asked not to take the gesture.
                    if (dy > touchSlop && dx < dy) {
                        isDragging = true;
                        ViewPager viewPager = onScrollListener.getViewPager();
                        if (viewPager != null) {
                            viewPager.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }

                // A negative offset means the finger moved up, which this class calls scrolling
                // down.
                isScrollingDown = lastYOffset < 0;

                if (isDragging) {
                    if (!isTouchIntercepted) {
                        // 还没拦截过，考虑是否要拦截
                        if ((isScrollingDown && onScrollListener.isAtTop())
                                || (!isScrollingDown && onScrollListener.isAtBottom())) {
                            // The action is restored right after the CANCEL because the same event
                            // object is dispatched again later.
                            isTouchIntercepted = true;
                            // 向子View（Listview）发送cancel事件
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(ev);
                            ev.setAction(originAction);
                        }
                    } else {
                        // 已经拦截过，考虑是否要放弃拦截
                        if ((isScrollingDown && !onScrollListener.isAtTop())
                                || (!isScrollingDown && !onScrollListener.isAtBottom())) {
                            // Releasing the drag turns this MOVE into a DOWN at the final
                            // dispatch, so the children start a fresh gesture from this point; the
                            // original action is put back afterwards.
                            isTouchIntercepted = false;
                            // 向子View（Listview）发送DOWN事件
                            ev.setAction(MotionEvent.ACTION_DOWN);
                        }
                    }

                    if (isTouchIntercepted) {
                        int scrollY;
                        lastYOffset = (int) (y - lastY);
                        // Example: scrollY 100 with the finger moving up 30 px gives 130, clamped
                        // to [0, maxScrollDistance]. Returning true keeps this move from the
                        // children.
                        scrollY = getScrollY() - lastYOffset;
                        if (scrollY > maxScrollDistance) {
                            scrollY = maxScrollDistance;
                        } else if (scrollY < 0) {
                            scrollY = 0;
                        }
                        scrollTo(0, scrollY);
                        invalidate();
                        updateScrollOffset(scrollY);
                        lastY = y;
                        return true;
                    } else {
                        updateScrollOffset(getScrollY());
                        lastY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int p_index = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointId = ev.getPointerId(p_index);
                if (pointId == activePointerId) {
                    // 当前触摸手指离开了屏幕，重新选择活动手指
                    int new_index = p_index == 0 ? 1 : 0;
                    if (new_index >= 0 && new_index <= ev.getPointerCount() - 1) {
                        lastY = ev.getY(new_index);
                        lastX = ev.getX(new_index);
                        activePointerId = ev.getPointerId(new_index);
                        if (velocityTracker != null) {
                            velocityTracker.clear();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int yVelocity = 0;
                if (velocityTracker != null) {
                    // Velocity is in pixels per second, capped at the system maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    yVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                }
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // A tap or a mostly horizontal gesture: the flags are cleared and the event passes
                // through unchanged.
                if (!isDragging) {
                    isDragging = false;
                    isTouchIntercepted = false;
                    break;
                }

                if (isTouchIntercepted && onScrollListener != null) {
                    onScrollListener.onSwipeEnd();
                }
                // Speeds below the minimum fling velocity count as 0. The sign is flipped, so a
                // finger flung upward (negative velocity) yields a positive value.
                yVelocity = Math.abs(yVelocity) > minFlingVelocity ? -yVelocity : 0;
                if (yVelocity > 0) {
                    listScroller.forceFinished(true);
                    scroller.forceFinished(true);
                    // 启动主布局滑动
                    flingScroller.fling(0, 0, 0, yVelocity, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                    flingDuration = flingScroller.getDuration();
                    flingDistance = flingScroller.getFinalY();
                    flingStartTime = System.currentTimeMillis();
                    flingStartScrollY = getScrollY();
                    invalidate();
                    isDragging = false;
                    isTouchIntercepted = false;

                    originAction = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (yVelocity < 0) {
                    flingScroller.forceFinished(true);
                    // 启动列表滑动
                    listScroller.fling(0, 0, 0, -yVelocity, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
                    listFlingDuration = listScroller.getDuration();
                    listFlingFinalY = listScroller.getFinalY();
                    listFlingStartTime = System.currentTimeMillis();
                    invalidate();
                    isDragging = false;
                    if (!isTouchIntercepted) {
                        updateScrollOffset(getScrollY());
                        isDragging = false;
                        isTouchIntercepted = false;
                    } else {
                        isTouchIntercepted = false;

                        originAction = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    // A slow release starts no fling; only the flags and the reported offset are
                    // settled.
                    isDragging = false;
                    if (!isTouchIntercepted) {
                        updateScrollOffset(getScrollY());
                        isDragging = false;
                        isTouchIntercepted = false;
                    } else {
                        isTouchIntercepted = false;

                        originAction = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            default:
                break;
        }

        // Every path that did not return early reaches the children here with the possibly
        // rewritten action, and the original action is then put back for the caller.
        boolean result = super.dispatchTouchEvent(ev);
        ev.setAction(originAction);
        return result;
    }

    public int getMaxScrollDistance() {
        return maxScrollDistance;
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度设为给定高度+maxScroll（后者是用来给内容滑动的）
        int contentSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 1000 px available with maxScrollDistance 200 is measured as exactly 1200 px, so
        // the bottom 200 px show only once scrollY reaches 200.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentSpecSize + maxScrollDistance, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setMaxScrollDistance(int maxScrollDistance) {
        this.maxScrollDistance = maxScrollDistance;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setScrollToTopListener(ScrollToTopListener listener) {
        this.scrollToTopListener = listener;
    }

    /**
     * Resets the list to its first item and the layout's scroll to 0 together. It does nothing
     * without a listener, for an unknown view type, or when the list has no children.
     */
    public void scrollToTop() {
        if (onScrollListener == null) {
            return;
        }

        int scrollViewType = onScrollListener.getScrollViewType();
        switch (scrollViewType) {
            case 0:
                ListView listView = onScrollListener.getListView();
                if (listView == null || listView.getChildCount() == 0) {
                    return;
                }
                listView.setSelectionFromTop(0, 0);
                scrollTo(0, 0);
                updateScrollOffset(0);
                if (scrollToTopListener == null) {
                    return;
                }
                scrollToTopListener.onScrollToTop();
                break;
            case 1:
                RecyclerView recyclerView = onScrollListener.getRecyclerView();
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    return;
                }
                recyclerView.scrollToPosition(0);
                scrollTo(0, 0);
                updateScrollOffset(0);
                if (scrollToTopListener == null) {
                    return;
                }
                scrollToTopListener.onScrollToTop();
                break;
            default:
                break;
        }
    }

}
