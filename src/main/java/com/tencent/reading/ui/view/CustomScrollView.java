/*
 * A vertical container that stacks a detail view, a comment view and any other children top to
 * bottom, and drives them all from one virtual offset kept in an OverScroller. Touches are
 * intercepted once a pointer passes the touch slop and the touched child agrees. Drag steps then
 * move the offset at once, and lifting the finger starts a fling. On each frame, computeScroll
 * maps the offset onto three bands: the detail view scrolling its own content, this container
 * scrolling across the detail and comment boundary, and the comment view scrolling its own list. A
 * measure pass must run before touches are handled, since it fills the child list and the heights
 * the bands are built from.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Build;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.videoalbum.VideoAlbumDetailView;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 可上下滑动的ViewGroup，包括上下两部分，上面是详情，下面是评论
 */
public class CustomScrollView extends ViewGroup implements DetailScrollListener {

    /**
     * 自动移动的Y轴距离
     */
    private static final int DEFAULT_OFFSET_DP = DisplayUtils.dpToPx(55);

    /**
     * 按下的坐标（上一次事件）
     */
    private SparseArray<Float> lastTouchY = new SparseArray<Float>();

    /**
     * 系统认定为触摸或者滑动的临界值
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * 允许的最大滑动速度，超过这个值的速度会被修正为这个值
     */
    private int maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();

    /**
     * 辅助滑动的对象
     */
    public OverScroller scroller;

    /**
     * 是否处于活动状态，活动时才测量子视图
     */
    private boolean ifActive = true;

    /**
     * 是否需要拦截触摸事件
     */
    private boolean ifInterceptTouch = true;

    /**
     * 容纳可滚动子列表项的列表
     */
    private ArrayList<ScrollChild> contentViews;

    /**
     * 全部内容总高度
     */
    private int totalHeight;

    /**
     * 子列表项的个数
     */
    private int childCount = 0;

    /**
     * 触摸事件的子列表索引号，是上面还是下面？
     */
    private int touchedChildIndex;

    /**
     * 是否首次滑动
     */
    private boolean firstScroll = true;

    /**
     * 是否正在向下滑
     */
    private boolean scrollingDown = false;

    /**
     * 详情视图的测量高度
     */
    protected int detailHeight;

    /**
     * Set during measurement to the CommentView child. It and detailView must both be non-null
     * before computeScroll maps any offset.
     */
    ScrollChild commentView;

    /**
     * Measured height of the comment view, used as a band width in computeScroll, expandComments
     * and scrollToDetail.
     */
    int commentHeight;

    /**
     * Measured height of the last child that is neither comment nor detail view. It is added to
     * the comment band width, so with several such children only the last one counts.
     */
    int otherHeight;

    /**
     * 无效的需要追踪的触摸事件ID
     */
    private final int invalidPointerId = -1;

    /**
     * 最大滑动范围值
     */
    private int scrollRange;

    /**
     * 滑动轻击速度跟踪器
     */
    private VelocityTracker velocityTracker;

    /**
     * 是否由本视图显示滚动条，为true时子视图不显示滚动条
     */
    public boolean scrollBarsEnabled = true;

    /**
     * Touch phase: 0 after a down, 2 while moving, 1 after a lift or a programmatic scroll, and 3
     * after a cancel. computeScroll keeps requesting frames by itself only in state 1, because
     * during a drag each move invalidates.
     */
    private int scrollState;
    /**
     * Set by expandComments and cleared on every down. While it is true, the comment band hands
     * positioning to the comment view's expanded mode and pins a video album detail to its bottom.
     */
    private boolean commentExpanded = false;

    /**
     * Ids of pointers lifted during this gesture, skipped when a new active pointer is chosen. It
     * is cleared on each down.
     */
    private Set<Integer> removedPointerIds = new HashSet<Integer>();

    /**
     * Passed to the comment view on every active measure pass.
     */
    private SelectionListener selectionListener = new ScrollSelectionRelay(this);

    /**
     * Container scroll for the comment band: the offset minus the point where the detail band
     * ends.
     */
    private int detailScrollY;

    /**
     * True once the active pointer has moved past the touch slop in onTouchEvent. Until then,
     * moves do not change the offset.
     */
    private boolean dragging;

    /**
     * Pointer whose last y in lastTouchY drives the drag. It is -1 after a lift or cancel.
     */
    private int activePointerId;

    /**
     * Optional view scrolled to the same virtual offset on every frame, so it moves with the
     * content.
     */
    private View floatPlayerView;

    /**
     * 自定义滑动ViewGroup
     * @param context 目标上下文
     * @param attrs 属性
     * @param defStyle 样式
     */
    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor builds the scroller, so the touch and scroll methods can use it
        // without a null check.
        initScroller(context);
    }

    /**
     * 自定义滑动ViewGroup
     * @param context 目标上下文
     * @param attrs 属性
     */
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * 自定义滑动ViewGroup
     * @param context 目标上下文
     */
    public CustomScrollView(Context context) {
        super(context);
        initScroller(context);
    }

    private void initScroller(Context context) {
        // The scroller's current y is the single virtual offset for the detail content, this
        // container and the comment list together.
        scroller = new OverScroller(context);
        setupScrollBars();
    }

    /**
     * 设置滚动条
     */
    public void setupScrollBars() {
        if (scrollBarsEnabled) {
            // A ViewGroup skips drawing by default. Clearing that flag lets the scrollbars drawn
            // by this view appear.
            setWillNotDraw(false);
            setVerticalScrollBarEnabled(true);
        }
    }

    public void setFloatPlayerView(View floatPlayerView) {
        this.floatPlayerView = floatPlayerView;
    }

    /**
     * Measures each child by type and records the band heights, but only while active. When
     * inactive, the previous child list and heights are kept and only this view's own size is set.
     * Example: detail 1000, comment 800 and other 200 in a 1000 px tall view give totalHeight 2000
     * and scrollRange 1000.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST with the full height lets the comment view and the video album detail be shorter
        // than this view but never taller.
        int compHeightMode = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.AT_MOST);
        // 如果是存活状态的，需要都measure一下
        if (ifActive) {

            // The list is rebuilt on each active pass so its order follows child order.
            // onInterceptTouchEvent reads index 0 as the first scroll child.
            if (contentViews == null)
                contentViews = new ArrayList<ScrollChild>();
            else
                contentViews.clear();

            totalHeight = 0;

            // 所有的子列表项都要measure
            childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                if (v instanceof CommentView) {
                    v.measure(widthMeasureSpec, compHeightMode);
                    commentView = (ScrollChild) v;
                    commentView.setSelectionListener(selectionListener);
                    commentHeight = v.getMeasuredHeight();
                } else if (v instanceof NewsDetailView || v instanceof WebDetailView) {
                    v.measure(widthMeasureSpec, heightMeasureSpec);
                    detailView = (ScrollChild) v;
                    detailHeight = v.getMeasuredHeight();
                } else if (v instanceof VideoAlbumDetailView) {
                    v.measure(widthMeasureSpec, compHeightMode);
                    detailView = (ScrollChild) v;
                    detailHeight = v.getMeasuredHeight();

                } else {
                    int childHeight = v.getLayoutParams().height;

                    // Other children are measured from their layout height against this view's
                    // spec with zero padding, as a plain ViewGroup would do.
                    int heightMode = getChildMeasureSpec(heightMeasureSpec, 0,
                            childHeight);
                    v.measure(widthMeasureSpec, heightMode);
                    otherHeight = v.getMeasuredHeight();
                }
                // Only ScrollChild instances join contentViews, so touch indices count those and
                // not all children.
                if (v instanceof ScrollChild) {
                    contentViews.add((ScrollChild) v);
                }
                totalHeight += v.getMeasuredHeight();
            }
            scrollRange = totalHeight - height;

            // When this view draws the scrollbars, the two children hide theirs, and the reverse.
            if (commentView != null && detailView != null) {
                commentView.setScrollBarVisible(!scrollBarsEnabled);
                detailView.setScrollBarVisible(!scrollBarsEnabled);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Stacks the children top to bottom at their measured sizes, all from the left edge. Scrolling
     * the container then reveals the lower children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            int childHeight = v.getMeasuredHeight();
            v.layout(0, top, v.getMeasuredWidth(), top + childHeight);
            top += childHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Nothing is intercepted until a measure pass has created the child list.
        if (contentViews == null)
            return false;

        final int action = MotionEventCompat.getActionMasked(event);
        // Clearing the drag flag on lift or cancel makes the next gesture pass the slop again
        // before it scrolls.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                scrollState = 2;
                // Intercepts only when some pointer moved past the slop, interception is enabled,
                // and the touched child agrees given the active pointer's last y.
                // hasMovedBeyondSlop may switch the active pointer before the lookup.
                if (hasMovedBeyondSlop(event) && ifInterceptTouch && contentViews.get(touchedChildIndex).shouldInterceptTouch(event, lastTouchY.get(activePointerId))) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                commentExpanded = false;
                removedPointerIds.clear();
                scrollState = 0;
                // 按下时停下滑动，并且保存按下时的位置
                if (scroller != null) {
                    // Stopping the scroller on down lets a touch catch a running fling.
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }
                }
                activePointerId = event.getPointerId(MotionEventCompat.getActionIndex(event));
                final int pointerIndex = event.findPointerIndex(activePointerId);
                lastTouchY.put(activePointerId, event.getY(pointerIndex));
                // 确定touch事件发生在哪一个list item上
                if (contentViews == null)
                    contentViews = new ArrayList<ScrollChild>();
                // Finds the touched child by raw screen coordinates. If no child contains the
                // point, the index from the previous gesture is kept.
                for (int i = 0; i < contentViews.size(); i++) {
                    if (isPointInView(event.getRawX(), event.getRawY(), (View) contentViews.get(i))) {
                        touchedChildIndex = i;
                    }
                }
                // On the first touch on the top child, the offset jumps to that child's current
                // scroll top with zero duration, so the offset matches content that is already
                // scrolled. This needs at least one measured ScrollChild.
                if (contentViews.get(0).getScrollTop() >= 0 && firstScroll && touchedChildIndex == 0) {
                    firstScroll = false;
                    scroller.startScroll(0, 0, 0, contentViews.get(0).getScrollTop(), 0);
                    scroller.computeScrollOffset();
                }
                break;
            // A new finger becomes the active pointer and is taken out of the lifted set in case
            // its id is reused.
            case MotionEventCompat.ACTION_POINTER_DOWN:
                final int index = MotionEventCompat.getActionIndex(event);
                activePointerId = MotionEventCompat.getPointerId(event, index);
                removedPointerIds.remove(activePointerId);
                lastTouchY.put(activePointerId, MotionEventCompat.getY(event, index));
                break;
            case MotionEventCompat.ACTION_POINTER_UP: {
                final int removedIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, removedIndex);
                lastTouchY.remove(pointerId);
                removedPointerIds.add(pointerId);
                // Check if our active pointer went up, if yes, then switch pointers.
                if (pointerId == activePointerId) {
                    activePointerId = getFirstActivePointerId(event);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                scrollState = 1;
                break;
        }

        // Returns the superclass result, which does not intercept by default, so only the move
        // case above takes the gesture.
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Returns the first pointer id in the event that is not in the lifted set, or -1. On a
     * pointer-up event the lifting pointer is still present, but its id was added to the set just
     * before, so it is skipped.
     */
    private int getFirstActivePointerId(MotionEvent event) {
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            final int pointerId = event.getPointerId(i);
            if (!removedPointerIds.contains(pointerId)) {
                return pointerId;
            }
        }
        return invalidPointerId;
    }

    /**
     * Checks every pointer against its last recorded y. A pointer with no entry reads the default
     * -1 and fails the positive test. The first pointer past the slop becomes active: with
     * touchSlop 8, a last y of 300 and a current y of 290, 10 > 8 gives true.
     */
    private boolean hasMovedBeyondSlop(MotionEvent event) {
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            final int pointerId = event.getPointerId(i);
            float lastY = lastTouchY.get(pointerId, -1.0f);
            if (lastY > 0 && Math.abs(event.getY(i) - lastY) > touchSlop) {
                activePointerId = pointerId;
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns true, so this view keeps receiving the rest of the gesture once it gets the
     * down or an intercepted move.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, down included, feeds the velocity tracker. The tracker is obtained lazily
        // and freed on lift.
        addVelocityMovement(event);
        // 滑动控制在这里 不是onInterceptHoverEvent
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                commentExpanded = false;
                removedPointerIds.clear();
                scrollState = 0;
                activePointerId = event.getPointerId(MotionEventCompat.getActionIndex(event));
                lastTouchY.put(activePointerId, event.getY(event.getActionIndex()));
                break;
            case MotionEvent.ACTION_MOVE: {
                scrollState = 2;
                int pointerIndex;
                pointerIndex = event.findPointerIndex(activePointerId);
                // If the active pointer is gone from the event, the first pointer in the event
                // takes over.
                if (pointerIndex == -1) {
                    pointerIndex = 0;
                    activePointerId = event.getPointerId(pointerIndex);
                }
                final float y = (int) event.getY(pointerIndex);
                // dy is positive when the finger moves up, which moves the offset forward toward
                // the comments.
                int dy = (int)(lastTouchY.get(activePointerId) - y);
                scrollingDown = dy > 0;
                // The first step past the slop is cut by the slop so the content does not jump: dy
                // 30 with a slop of 8 scrolls 22.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }

                // y is stored only after a scroll, so small moves add up against the down position
                // until dragging begins.
                if (dragging) {
                    // 从当前位置立即滑动dy的距离
                    scroller.startScroll(0, scroller.getCurrY(), 0, dy, 0);
                    lastTouchY.put(activePointerId, y);
                    invalidateView();
                }
                break;
            }
            // A fling starts only when the offset is above 0, so a lift at the very top does
            // nothing.
            case MotionEvent.ACTION_UP:
                scrollState = 1;
                dragging = false;
                // 滚动，在fling里会滚动
                if (scroller.getCurrY() > 0) {

                    // The velocity is negated because a fast upward swipe gives a negative y
                    // velocity but must move the offset forward. The fling's floor is 0 and it has
                    // no top bound, so the end of the comment list is handled in computeScroll's
                    // last band.
                    int initialVelocity = Math.min(getScrollVelocity(), maxFlingVelocity);
                    scroller.forceFinished(true);
                    scroller.fling(scroller.getCurrX(), scroller.getCurrY(), 0, -initialVelocity, 0, 0, 0, Integer.MAX_VALUE);
                    invalidateView();
                }
                // Pointer data is dropped and the tracker recycled so the next gesture starts
                // clean.
                activePointerId = -1;
                lastTouchY.clear();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without starting a fling.
                scrollState = 3;
                dragging = false;
                activePointerId = -1;
                lastTouchY.clear();
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:{
                final int index = MotionEventCompat.getActionIndex(event);
                activePointerId = MotionEventCompat.getPointerId(event, index);
                lastTouchY.put(activePointerId, MotionEventCompat.getY(event, index));
                removedPointerIds.remove(activePointerId);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                final int removedIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, removedIndex);
                lastTouchY.remove(pointerId);
                removedPointerIds.add(pointerId);

                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    activePointerId = getFirstActivePointerId(event);
                    if (activePointerId != -1) {
                        // The new active pointer's y is recorded again, so the next move's dy is
                        // measured from where that finger is now.
                        final float y = event.getY(event.findPointerIndex(activePointerId));
                        lastTouchY.put(activePointerId, y);
                    }
                }
                break;
            }
        }
        return true;
    }

    /**
     * Maps the offset onto the children on each frame while the scroller runs. Let D be the detail
     * content height minus detailHeight and C be commentHeight plus otherHeight. The bands are [0,
     * D), [D, D + C) and beyond. Example: content 3000, detailHeight 1000, comment 800 and other
     * 200 give bands ending at 2000 and 3000.
     */
    @Override
    public void computeScroll() {
        if (scroller != null &&
                detailView != null &&
                commentView != null &&
                scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            if (currY < 0) { //小于0时，回到起始状态
                if (scroller != null) {
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }
                }
                // Restarting at 0 with zero duration and stepping once pins the offset to 0 before
                // it stops, so a negative offset never reaches the children.
                scroller.startScroll(0, 0, 0, 0, 0);
                scroller.computeScrollOffset();
                scroller.forceFinished(true);

                detailView.scrollContent(0, 0);
                scrollTo(0, 0);
                commentView.scrollContent(0, -commentView.getScrollTop());
            } else if (currY >= 0 && currY < detailView.getContentHeight() - detailHeight) {
                // 此区间为详情部分，由详情视图自身滚动，本视图保持在顶部
                detailView.scrollContent(0, currY);
                commentView.scrollContent(0, -commentView.getScrollTop());
                scrollTo(0, 0);
            } else if (currY >= detailView.getContentHeight() - detailHeight && currY < detailView.getContentHeight() - detailHeight + commentHeight + otherHeight) {
                // 此区间为评论列表
                detailScrollY = currY + detailHeight - detailView.getContentHeight();
                scrollTo(0, detailScrollY);
                // In expanded mode the comment view positions itself. Otherwise it is held at its
                // top.
                if (commentExpanded && commentView instanceof CommentView) {
                    ((CommentView) commentView).onExpandedScroll();
                } else {
                    commentView.scrollContent(0, -commentView.getScrollTop());
                }
                if (commentExpanded && detailView instanceof VideoAlbumDetailView) {
                    ((VideoAlbumDetailView) detailView).scrollToBottom();
                } else {
                    // Outside expanded album mode, the detail view is held at its bottom, which is
                    // its content height minus its measured height.
                    detailView.scrollContent(0, detailView.getContentHeight() - detailHeight);
                }
            } else if (currY >= detailView.getContentHeight() - detailHeight + commentHeight + otherHeight) {
                // When moving down, the list cannot scroll further and the scroller still aims at
                // or past here, the offset is reset to the list's exact scroll top in offset
                // space, which ends the fling at the list's end.
                if (scrollingDown && !canCommentScroll(1) && scroller.getFinalY() >= currY) {
                    int top = commentView.getPreciseScrollTop();
                    commentView.setScrollTop(top);
                    scroller.forceFinished(true);
                    scroller.startScroll(0, 0, 0, top + detailView.getContentHeight() + otherHeight + commentHeight - getHeight(), 0);
                    scroller.computeScrollOffset();
                } else {
                    // Otherwise the list scrolls by the offset beyond the band minus its current
                    // scroll top. For example, offset 3200 with the band ending at 3000 and a
                    // scroll top of 150 scrolls it by 50.
                    commentView.scrollContent(0, scroller.getCurrY() + detailHeight - detailView.getContentHeight() - commentHeight - otherHeight - commentView.getScrollTop());
                }
                // In this band the container stays at its lowest position: the sum of the three
                // measured heights minus the view height.
                scrollTo(0, detailHeight + otherHeight + commentHeight - getHeight());
                detailView.scrollContent(0, detailView.getContentHeight() - detailHeight);
            }
            // After a lift or programmatic scroll, frames are requested here until the scroller
            // finishes.
            if (scrollState == 1) {
                invalidateView();
            }
            if (this.floatPlayerView != null) {
                this.floatPlayerView.scrollTo(0, scroller.getCurrY());
            }

            if (scrollBarsEnabled) {
                awakenScrollBars();
            }
        }
    }

    /**
     * Retrieves the current cordinate info for the scroller.
     *
     * @return int  Y coordinate.
     */
    public int getScrollerCurrY() {
        if (this.scroller != null) {
            return this.scroller.getCurrY();
        }
        return 0;
    }

    /**
     * 展开评论，滚动到评论部分
     */
    public void expandComments() {
        if (scroller != null && detailView != null) {
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            // As on the first touch, the first programmatic scroll first syncs the offset to the
            // detail view's scroll top.
            if (firstScroll && detailView != null && detailView.getScrollTop() >= 0) {
                firstScroll = false;
                scroller.startScroll(0, 0, 0, detailView.getScrollTop(), 0);
                scroller.computeScrollOffset();
            }
            commentExpanded = true;
            scrollState = 1;
            // 根据滑动范围与详情高度选择滚动的目标位置
            if (scrollRange < detailHeight) {
                // When the scroll range is smaller than the detail height, the target is the start
                // of the comment list band, reached over 500 ms. For example, D 2000, other 200
                // and comment 800 give a target of 3000.
                scroller.startScroll(0, scroller.getCurrY(), 0, detailView.getContentHeight() - detailHeight + otherHeight + commentHeight - scroller.getCurrY(), 500);
            } else {
                // Otherwise the target is D plus the comment height, less DEFAULT_OFFSET_DP, which
                // holds a pixel value from dpToPx(55). With the numbers above that is 2800 minus
                // that offset.
                scroller.startScroll(0, scroller.getCurrY(), 0, detailView.getContentHeight() - detailHeight - DEFAULT_OFFSET_DP + commentHeight - scroller.getCurrY(), 500);
            }

            // Posting a frame starts computeScroll, which keeps posting by itself because
            // scrollState is 1.
            invalidateView();
        }
    }

    /**
     * 折叠评论，回到起始位置
     */
    public void collapseComments() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        if (detailView != null && detailView.getScrollTop() >= 0 && firstScroll) {
            firstScroll = false;
            scroller.startScroll(0, 0, 0, detailView.getScrollTop(), 0);
            scroller.computeScrollOffset();
        }

        scrollState = 1;
        // Animates the offset from its current value back to 0 over 500 ms. computeScroll pins any
        // value below 0.
        scroller.startScroll(0, scroller.getCurrY(), 0, -scroller.getCurrY(), 500);

        invalidateView();
    }

    /**
     * Adds a movement to the velocityTracker. Ensures a tracker is in place.
     *
     * @param ev The MotionEvent containing the movement to track.
     */
    private void addVelocityMovement(final MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }


    /**
     * Recycles the velocityTracker in preparation for a new drag action.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollVelocity() {
        int velocity = 0;
        if (velocityTracker != null) {
            // The velocity is in pixels per second and capped at the maximum fling velocity. It is
            // 0 when no tracker exists.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            velocity = (int) velocityTracker.getYVelocity();
        }
        return velocity;
    }

	/*
     * ************************************************************************
	 * Getter And Setter
	 * ***********************************************************
	 */

    /**
     * 设置是否处于活动状态，活动时才测量子视图
     */
    public void setIfActive(boolean ifActive) {
        // When this is false, later measure passes keep the last child list and heights.
        this.ifActive = ifActive;
    }

    @Override
    public void restoreScrollPosition() {
        // Moves the container to its full scroll range, the bottom of the stacked children,
        // without touching the virtual offset.
        if (getScrollY() != scrollRange)
            scrollTo(0, scrollRange);
    }

    @Override
    public void onScrollReset() {
        // A reset and a finish both snap to the start of the comment list band through
        // scrollToDetail.
        scrollToDetail();
    }

    @Override
    public void onScrollFinish() {
        scrollToDetail();
    }

    /**
     * 设置是否要拦截滑动事件
     */
    public void setIfInterceptTouch(boolean iftouch) {
        this.ifInterceptTouch = iftouch;
    }

    /**
     * used to find the list item the touch event happened on
     */
    public static boolean isPointInView(float x, float y, View v) {
        int[] location = new int[2];
        // Compares raw screen coordinates with the view's on-screen bounds. The tests are strict,
        // so points exactly on an edge do not count.
        v.getLocationOnScreen(location);
        int minX = location[0];
        int minY = location[1];
        if (x > minX && x < minX + v.getWidth() && y > minY && y < minY + v.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Sums the content heights of the first two scroll children minus the view height. It expects
     * touchedChildIndex to be 0 or 1.
     */
    private int getMaxOffset() {
        ScrollChild si = null;
        ScrollChild lv = null;
        if (touchedChildIndex == 0) {
            si = contentViews.get(touchedChildIndex);
            lv = contentViews.get(touchedChildIndex + 1);
        } else if (touchedChildIndex == 1) {
            si = contentViews.get(touchedChildIndex - 1);
            lv = contentViews.get(touchedChildIndex);
        }
        return si.getContentHeight() + lv.getContentHeight() - getHeight();
    }

    private boolean canCommentScroll(int direction) {
        // Requires the comment view to be a CommentView.
        return ((CommentView) commentView).canListScroll(direction);
    }

    public boolean isDetailVisible() {
        // True while the container's own scroll is less than the detail view's measured height.
        return getScrollY() < detailHeight;
    }

    public void scrollToDetail() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        if (detailView != null) {
            // Moves the container to its bottom and sets the offset to D plus the comment and
            // other heights, the first offset of the comment list band, without animating.
            scrollTo(0, scrollRange);
            scroller.startScroll(0, 0, 0, detailView.getContentHeight() - detailHeight + commentHeight + otherHeight, 0);
            scroller.computeScrollOffset();
            scroller.abortAnimation();//保证 computeScrollOffset() 返回false 且mScroller 处于 finished 状态
        }
    }

    public int getWholeContentHeight() {
        int detailViewContentHeight = 0;
        if (detailView != null) {
            detailViewContentHeight = detailViewContentHeight + detailView.getContentHeight();
        }
        if (commentView != null) {
            detailViewContentHeight = detailViewContentHeight + commentView.getContentHeight();
        }
        detailViewContentHeight += otherHeight;
        // The sum falls back to at least 1 so the scrollbar range is never zero or negative. An
        // empty view reports its measured height instead.
        detailViewContentHeight = detailViewContentHeight <= 0 ? Math.max(1, getMeasuredHeight()) : detailViewContentHeight;
        return detailViewContentHeight;

    }

    @Override
    protected int computeVerticalScrollRange() {
        // The scrollbar compares the virtual offset with the summed content heights, using the
        // view height as the visible extent.
        return getWholeContentHeight();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getMeasuredHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return scroller.getCurrY();
    }

    /**
     * Set in onMeasure to the NewsDetailView, WebDetailView or VideoAlbumDetailView child.
     */
    public ScrollChild detailView;

    public void invalidateView() {
        // Both branches post an invalidation for the next animation frame, which makes
        // computeScroll run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.postInvalidateOnAnimation();
        } else {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The heights and scrollTop arrive in dp. If the offset is past the end of the old detail
     * band, it shifts at once by the height change in px, and a growth also scrolls the detail
     * content by that amount in a posted task. Otherwise a shrink resets the offset to scrollTop
     * in a posted task.
     */
    public void adjustScroll(final int oldHeight, final int newHeight, final int scrollTop) {
        if (scroller.getCurrY() > DisplayUtils.dpToPx(oldHeight) - detailHeight) {
            if (newHeight > oldHeight) {
                Application.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        detailView.scrollContent(0, detailView.getScrollTop() + DisplayUtils.floatDpToPx((newHeight - oldHeight)));
                    }
                });
            }
            scroller.startScroll(0, scroller.getCurrY(), 0, DisplayUtils.floatDpToPx((newHeight - oldHeight)), 0);
            scroller.computeScrollOffset();
        } else if (oldHeight > newHeight) {
            Application.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    scroller.startScroll(0, 0, 0, DisplayUtils.dpToPx(scrollTop), 0);
                    scroller.computeScrollOffset();
                }
            });
        }
    }

    @Override
    public void realignDetail() {
        // If the offset is past the detail band, the container returns to its top and the offset
        // snaps to D, the detail view's last position.
        if(detailView != null && scroller.getCurrY() > detailView.getContentHeight() - detailHeight) {
            scrollTo(0, 0);
            scroller.startScroll(0, 0, 0, detailView.getContentHeight() - detailHeight, 0);
            scroller.computeScrollOffset();
        }
    }

}
