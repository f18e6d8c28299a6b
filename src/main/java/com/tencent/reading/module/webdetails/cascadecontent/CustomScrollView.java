/*
 * Stacks a web view holder on top of a bottom layout that holds a list, and scrolls its own
 * content between 0 (page fills the view) and the web view height (list at the top). Touches pass
 * through onInterceptTouchEvent, which decides from slop and the current position whether to take
 * a vertical drag, then onTouchEvent, which splits each move among the page's own scroll, this
 * container's scrollY and the list's top offset. On release the velocity goes to the page, the
 * list or flingScroller, and computeScroll advances that fling and passes leftover distance and
 * velocity to the page at the top edge or the list at the lower edge. Children report their own
 * over-scroll through onNestedChildScroll, and when enabled the scroll bar combines the page's and
 * list's extents, offsets and ranges. onFinishInflate, which addView reruns for a detail view,
 * must run before any touch or fling handling because it creates flingScroller and finds the
 * children.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.NewsDetailView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.WebDetailView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.webview.utils.WebViewUtil;

/**
 * 上下级联滑动容器
 * <p>上部为网页（WebViewScrollHolder），下部为包含列表的底部布局，统一处理两者之间的拖动、惯性滑动和滚动条。
 */
public class CustomScrollView extends ViewGroup {

    /**
     * Maximum fling speed in pixels per second from ViewConfiguration; it caps the velocity
     * tracker's readings, flingBy's velocity and the velocity handed off in computeScroll.
     */
    private int maxFlingVelocity;
    private int touchSlop; //超过touchSlop，就认为滑动了
    private int minFlingVelocity;

    // 控制整体惯性滑动
    FlingScroller flingScroller;
    private static final Interpolator scrollInterpolator = new ScrollInterpolator();

    /**
     * dispatchTouchEvent replays a negative accumulatedDy as a fling only while this is zero.
     */
    private int pendingFling;

    /**
     * 80dp in pixels; half of it is the slack used by shouldWrapListContent.
     */
    int overScrollDistance;
    /**
     * Example: at a density where 80dp is 160 px this is 80 px, which shouldWrapListContent adds
     * to the list's measured height before comparing it with this view's height.
     */
    int halfOverScrollDistance;

    /**
     * When true, interception, touch handling, flings and nested over-scroll reactions are all
     * bypassed, and setVerticalScrollBarEnabled forces the bar off.
     */
    private boolean disableInfoLayer = false;
    /**
     * Same effect as disableInfoLayer: every touch, fling and scroll-bar path checks both flags.
     */
    private boolean disableScrollOver = false;
    /**
     * Set to true by onContentChanged.
     */
    boolean contentResized;
    /**
     * Which part owns scrolling focus: set true when the page takes over at the top and false once
     * the container reaches the web view height.
     */
    public boolean isWebViewActive = true;
    /**
     * Obtained on DOWN in onInterceptTouchEvent or lazily in onTouchEvent, and recycled when a
     * drag ends; it can be null between gestures.
     */
    private VelocityTracker velocityTracker;
    //当前移动的一些变量，实时刷新
    private boolean isDragging = false; //滑动标识
    /**
     * True between DOWN and UP/CANCEL as recorded by dispatchTouchEvent after children have seen
     * the event; gates onNestedChildScroll, scrollToBoundary and the settle callbacks in
     * computeScroll.
     */
    boolean touching = false; //触摸标识
    /**
     * Set by scrollToBoundary or by the list-top pull check so that the next intercepted MOVE
     * starts a drag without waiting for touchSlop.
     */
    private boolean dragStarted = false;
    private int lastTouchY;  //上次触摸的Y坐标
    /**
     * Holds the scroll range last reported for the web page in onNestedChildScroll.
     */
    private int overScrollY;
    /**
     * -1 means no pointer is tracked; MOVE handling skips the event in that case.
     */
    private int activePointerId = -1; //当前手指id
    /**
     * Only positive velocities are stored, by onInterceptTouchEvent on UP; dispatchTouchEvent then
     * calls flingBy with the negated value.
     */
    private int remainingFling; //抬手时待处理的惯性速度
    /**
     * Zero or negative top offset given to listView.setSelectionFromTop(0, ...) when a drag
     * overshoots the web view height; reset to 0 on every DOWN.
     */
    private int listScrollOffset; //listview滑动距离
    /**
     * 3dp in pixels; scrollToBoundary parks the container this far inside an edge so it is
     * strictly between 0 and the web view height and the next MOVE drags the container.
     */
    int smallOffset;

    private boolean scrollBarEnabledState; //当前是否由本控件绘制滚动条

    /**
     * Receives onScrolledY from onScrollChanged, and onScrollInMiddle/onScrollAtTop from
     * computeScroll.
     */
    ScrollListener scrollListener; //滑动变动的监听类
    // 文字选择的监听，在点击列表控件的时候，如果正处于文字选择状态，会走到这里把文字选择浮窗干掉
    TextSelectionListener selectionListener;

    /**
     * Set to webViewHolder in onFinishInflate; the scroll-bar methods fall back to the View
     * defaults while it is null.
     */
    WebViewScrollHolder scrollSource;
    /**
     * Found by id in onFinishInflate; many methods dereference it without a null check, so the
     * layout must contain it.
     */
    WebViewScrollHolder webViewHolder;
    // 添加进来的详情页布局
    View detailView;
    // 网页下方的底部布局，包含推荐列表
    View bottomLayout;
    /**
     * When it is a CascadeScrollListView, flings can be handed to it and its scroll bar values
     * join the combined bar.
     */
    PullRefreshListView listView;

    /**
     * Reset on DOWN; a negative value at UP is replayed by dispatchTouchEvent as flingBy with its
     * negation, a positive velocity.
     */
    float accumulatedDy;
    private float scaleRatio;
    private boolean disallowIntercept; //不拦截触摸事件
    private boolean selectionEnabled = false;
    boolean detectContentSize; //网页内容大小变化检测开关
    /**
     * 1 stacks the bottom layout under the page and allows the combined scroll bar; 2 lays the
     * bottom layout over the full area; any value other than 1 turns the scroll bar off.
     */
    int layoutType = 1;

    /**
     * Each constructor runs init; children are not resolved until onFinishInflate.
     */
    public CustomScrollView(Context context) {
        super(context);
        init(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 初始化
    private void init(Context context) {
        // All pointers go to a single child, and multi-finger input is tracked here through
        // activePointerId.
        setMotionEventSplittingEnabled(false);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // dipToPx turns dp into pixels for the current density.
        overScrollDistance = DisplayUtils.dipToPx(80.0F);
        halfOverScrollDistance = overScrollDistance / 2;
        smallOffset = DisplayUtils.dipToPx(3.0F);
        scaleRatio = 300f/DisplayUtils.dipToPx(420.0F);
    }

    // 判断是否是需要测量的子对象（webview，底部布局，详情页布局）
    private boolean isTrackedChild(View view) {
        // Only these three are measured in onMeasure; onLayout gives any other child a zero-size
        // frame.
        return view != null && (view == webViewHolder || view == bottomLayout || view == detailView);
    }

    // 监听子对象的多触点滑动抬起，为了保持正常的上下滑动
    private void handlePointerUp(MotionEvent event) {
        // If the lifted pointer is the active one, tracking moves to index 1 when index 0 lifts
        // and to index 0 otherwise; e.g. active pointer at index 2 lifts and index 0 takes over.
        // The tracker is cleared so the old finger's samples do not skew the release velocity.
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchY = (int) event.getY(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    // 滑动到边界附近，并标记开始拖动
    private void scrollToBoundary(boolean bottomBoundary) {
        // Acts only while a finger is down, a pointer is tracked and no drag is in progress.
        // Example: web view height 1000 and smallOffset 9 put the container at 991 for the lower
        // boundary or at 9 for the upper one.
        if (!isDragging && touching && activePointerId != -1) {
            if (bottomBoundary) {
                scrollTo(0, getWebViewHeight() - smallOffset);
            } else {
                scrollTo(0, smallOffset);
            }
            dragStarted = true;
        }
    }

    // 速度追踪器创建或清空
    private void resetVelocityTracker() {
        // A fresh gesture starts with no samples from the previous one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    // 速度追踪器存在则不做处理，不存在则创建
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    // 速度追踪器回收
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // 当前惯性速度，不超过最大抛动速度
    private int getCappedCurVelocity() {
        // Example: scroller velocity 9000 with a maximum of 8000 gives 8000.
        return Math.min((int) flingScroller.getCurrVelocity(), maxFlingVelocity);
    }

    private int getWebViewHeight() {
        // Effective web view height for the current container height.
        return getEffectiveHeight(getHeight());
    }
    private int getEffectiveHeight(final int height) {
        if (null != webViewHolder) {
            // MATCH_PARENT and WRAP_CONTENT are negative, so they fall back to the given height;
            // e.g. layout height 1500 gives 1500, MATCH_PARENT gives the container height.
            final int wvh = webViewHolder.getLayoutParams().height;
            return (wvh > 0) ? wvh : height;
        }
        return height;
    }
    private int getListViewHeight() {
        // Uses a positive layout height first, then the measured height, then this view's own
        // height; e.g. collapseBottomLayer's height of 2 is returned as 2.
        int lvh = 0;
        if (null != bottomLayout) {
            final ViewGroup.LayoutParams lp = bottomLayout.getLayoutParams();
            if (null != lp && lp.height > 0) {
                lvh = lp.height;
            } else {
                lvh = bottomLayout.getMeasuredHeight();
            }
        }
        // 取自身高度
        return ((lvh <= 0) ? this.getHeight() : lvh);
    }
    private int getScrollRange() {
        // Example: web view 1000, list 1000, container 1000 gives 1000. Taking the current scrollY
        // as a floor keeps the range from shrinking below the present position, so clamping never
        // jumps back; the result is never below 0.
        int scrollRange = Math.max(getWebViewHeight() + getListViewHeight() - getHeight(),
                getScrollYExt());
        if (scrollRange < 0) {
            scrollRange = 0;
        }
        return scrollRange;
    }
    /**
     * Ends a drag and releases the velocity tracker; the next gesture obtains a new one.
     */
    private void resetDragState() {
        isDragging = false;
        recycleVelocityTracker();
    }

    // 子对象（网页或列表）越界滚动时的回调
    void onNestedChildScroll(View target, int dy, boolean slow, int scrollY, int scrollRange) {
        // Reacts only while a finger is down, no fling is running and neither disable flag is set.
        // For the page: with the container at 0, a slow positive over-scroll past the page bottom
        // nudges the container to smallOffset so the next MOVE drags it toward the list. For the
        // list: with the container at the web view height, an upward over-scroll at the list top
        // (dy < 0, or slow negative scrollY with the list unscrolled) nudges it back inside and
        // gives focus to the list.
        if (touching && !disableScrollOver && !disableInfoLayer && Build.VERSION.SDK_INT >= 9 && flingScroller.isFinished()) {
            if (target == webViewHolder.getWebView()) {
                if (getScrollYExt() == 0) {
                    if (target.getScrollY() >= 0 && slow && scrollY > 0) {
                        scrollToBoundary(false);
                        isWebViewActive = true;
                    }
                }
                // Recorded for every page report that passes the gate, whether or not the
                // container moved.
                overScrollY = scrollRange;
            } else {
                if (target == listView) {
                    if (getScrollYExt() == getWebViewHeight()) {
                        if (dy < 0) {
                            isWebViewActive = false;
                            scrollToBoundary(true);
                        } else if (target.getScrollY() == 0) {
                            if (slow && scrollY < 0) {
                                scrollToBoundary(true);
                                isWebViewActive = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fling the scroll view
     */
    protected void flingBy(int velocityY, boolean isInterceptChild) {
        // Ignored when there are no children, either disable flag is set or the velocity is zero.
        // A positive velocity moves the container toward the list.
        int childCount = getChildCount();
        if (childCount > 0 && !disableScrollOver && !disableInfoLayer && velocityY != 0) {
            int startX = getScrollX();
            // 当前Y轴位置
            int startY = getScrollYExt();
            // 限制惯性的最大速度
            int vy = velocityY > 0 ? Math.min(velocityY, maxFlingVelocity) : Math.max(velocityY, -maxFlingVelocity);
            int lh;
            // When the list can still fling, the lower bound is removed so computeScroll sees the
            // container pass the range and hands the rest to the list instead of stopping there.
            if (listView instanceof CascadeScrollListView && ((CascadeScrollListView) listView).canFlingList()) {
                // 不限制下边界，越界后交给列表继续抛动
                lh = Integer.MAX_VALUE;
            } else {
                lh = Math.max(0, getScrollRange());
            }
            // With the page visible the fling may go negative down to minus the page height, so
            // computeScroll can detect crossing the top and give the leftover to the page.
            int topY = webViewHolder.getVisibility() == VISIBLE ? -webViewHolder.getChildHeight() : 0;
            flingScroller.startFling(startX, startY, 0, vy, 0, 0, topY, lh);
            // Schedules the next frame so computeScroll steps the fling.
            ViewCompat.postInvalidateOnAnimation(CustomScrollView.this);
            scrollHelper.updateScrollState(isInterceptChild, this);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only MarginLayoutParams are accepted; the generate methods below always produce them.
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    /**
     * Called for each drawn frame. While the fling runs, each step is clamped to the scroll range
     * and crossing an edge hands the rest to the page (top) or the list (web view height). When
     * the fling is over and no finger is down, the listener is told whether the container rests in
     * the middle or at the top, and the scroll helper settles.
     */
    @Override
    public void computeScroll() {
        boolean needSettle = true;
        if (!flingScroller.isFinished() && flingScroller.computeScrollOffset()) {
            // The web view height is where the list reaches the top, while scrollRange is the
            // whole distance the container can move.
            int scrollRangeY = getWebViewHeight();
            int scrollRange = getScrollRange();
            int startX = getScrollX();
            int startY = getScrollYExt();

            final int currX = flingScroller.getCurrX();
            final int currY = flingScroller.getCurrY();

            // 向下越过滚动范围时交给列表继续抛动，向上越过顶部时停止
            if (currY > startY && startY >= scrollRange && listView instanceof CascadeScrollListView) {
                // Only a visible list that accepts a nonzero velocity takes over; otherwise the
                // step falls through to normal clamping.
                if (listView.getVisibility() == VISIBLE) {
                    int curVelocity = getCappedCurVelocity();
                    if (curVelocity != 0 && ((CascadeScrollListView) listView).flingList(curVelocity)) {
                        flingScroller.forceFinished(true);
                        return;
                    }
                }
            } else if (currY < startY && startY <= 0 && webViewHolder.getVisibility() == VISIBLE) {
                flingScroller.forceFinished(true);
                return;
            }

            // 限制在滚动范围内
            int targetY = Math.max(0, Math.min(currY, scrollRange));
            if (startX != currX || startY != targetY) {
                if (targetY == 0 && currY <= targetY) {
                    // 到达顶部，剩余距离和速度交给网页
                    if (currY - targetY != 0 && webViewHolder.canScrollVertically(currY - targetY)) {
                        // Example: page scrolled 30 and overshoot -50 gives dy -30, so the page
                        // stops at its own top.
                        int dy = webViewHolder.getWebViewScrollY() + (currY - targetY) < 0 ? -webViewHolder.getWebViewScrollY() : currY - targetY;
                        webViewHolder.scrollBy(0, dy);
                    }
                    // Whatever speed remains continues as a page fling with the negated capped
                    // velocity.
                    int curVelocity = getCappedCurVelocity();
                    if (curVelocity != 0) {
                        flingScroller.forceFinished(true);
                        webViewHolder.fling(-curVelocity, 0);
                    }
                } else if (targetY == scrollRangeY && currY >= scrollRangeY) {
                    // 到达列表顶部，剩余距离和速度交给列表
                    if (targetY - currY != 0) {
                        // The overshoot past the web view height reaches the list as a negative
                        // delta.
                        listView.scrollListBy(0, targetY - currY, false);
                    }

                    int curVelocity = getCappedCurVelocity();
                    if (curVelocity != 0) {
                        flingScroller.forceFinished(true);
                        if (listView instanceof CascadeScrollListView) {
                            ((CascadeScrollListView) listView).flingList(curVelocity);
                        }
                    }
                }

                // Applies the clamped position even after a hand-off, so the container rests
                // exactly on the edge.
                scrollTo(currX, targetY);

                // 滑动焦点的变更
                if (targetY == scrollRangeY) {
                    isWebViewActive = false;
                }
            }

            // Keeps frames coming while the fling steps.
            ViewCompat.postInvalidateOnAnimation(this);
            needSettle = false;
        } else if (flingScroller.isFinished() && !touching && getHeight() > 0 && getScrollYExt() > 0 && getScrollYExt() < getHeight()) {
            if (null != scrollListener) {
                scrollListener.onScrollInMiddle();
            }
            needSettle = true;
        } else {
            // isAtTop also requires the web view to be at least as tall as this view.
            if (flingScroller.isFinished() && !touching && isAtTop() && null != scrollListener) {
                scrollListener.onScrollAtTop();
            }
            needSettle = true;
        }

        if (needSettle) {
            scrollHelper.settle();
        }
    }

    // overridden vertical scrollBar methods
    @Override
    protected int computeVerticalScrollExtent() {
        // Sums the page and list extents and caches the total for computeVerticalScrollOffset;
        // with no scrollSource or the bar off the View default is used.
        if (scrollBarEnabledState && scrollSource != null) {
            int extent = getWebViewVerticalScrollExtent();
            int offset = listView instanceof CascadeScrollListView ? ((CascadeScrollListView) listView)
                    .computeVerticalScrollExtent() : 0;
            totalScrollExtent = extent + offset;
            return totalScrollExtent;
        } else {
            return super.computeVerticalScrollExtent();
        }
    }

    private int getWebViewVerticalScrollExtent() {
        int extent = scrollSource.computeVerticalScrollExtent();
        // A web view under 5 px tall counts as zero so the bar reflects only the list.
        if (getWebViewHeight() < 5) {
            extent = 0;
        }
        return extent;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        if (scrollBarEnabledState && scrollSource != null) {
            // The list offset counts only once the container has scrolled away from 0.
            int webviewOffset = getWebViewVerticalScrollOffset();
            int offset = 0;
            if (getScrollYExt() > 0 && listView instanceof CascadeScrollListView)
                offset = ((CascadeScrollListView) listView).computeVerticalScrollOffset();
            // With the page unscrolled the bar shows just the list offset.
            if (webviewOffset == 0) {
                return offset;
            } else {
                // Example: cached range 5000 and extent 1000 give 4000; with a bottom range of
                // 1000 and a summed offset of 800 the result is 800 * 4000 / 5000 = 640.
                int range = totalScrollRange - totalScrollExtent;
                int bottomRange = super.computeVerticalScrollRange();
                return (int) ((offset + webviewOffset + getScrollYExt())*((float) range / (range + bottomRange)));
            }
        } else {
            return super.computeVerticalScrollOffset();
        }
    }

    private int getWebViewVerticalScrollOffset() {
        int offset = scrollSource.computeVerticalScrollOffset();
        if (getWebViewHeight() < 5) {
            offset = 0;
        }
        return offset;
    }

    /**
     * Totals cached by the range and extent methods for use by the offset method.
     */
    private int totalScrollRange;
    private int totalScrollExtent;

    @Override
    protected int computeVerticalScrollRange() {
        if (scrollBarEnabledState && scrollSource != null) {
            int range = getWebViewVerticalScrollRange();
            int offset = listView instanceof CascadeScrollListView ? ((CascadeScrollListView) listView)
                    .computeVerticalScrollRange() : 0;
            // Cached for computeVerticalScrollOffset.
            totalScrollRange = range + offset;
            return totalScrollRange;
        } else {
            return super.computeVerticalScrollRange();
        }
    }

    private int getWebViewVerticalScrollRange() {
        int range = scrollSource.getComputedVerticalScrollRange();
        if (getWebViewHeight() < 5) {
            range = 0;
        }
        return range;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts each gesture with the list unshifted, before any child or onInterceptTouchEvent
        // sees the DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listScrollOffset = 0;
        }

        boolean b = false;
        try {
            // An exception thrown during the children's dispatch is printed and the event reported
            // as unhandled.
            b = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the children and this view's own handlers, so touching and the replay fields
        // are updated for the next event, not this one.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                accumulatedDy = 0;
                remainingFling = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Example: onInterceptTouchEvent stored remainingFling 3000 on UP, so
                // flingBy(-3000) runs here. onTouchEvent zeroes both values, so this replay only
                // applies when this view did not handle the UP itself.
                if (accumulatedDy < 0 && pendingFling == 0) {
                    flingBy((int) -accumulatedDy, false);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && remainingFling > 0) {
                    flingBy(-remainingFling, false);
                }
                break;
        }
        return b;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the whole container.
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height from p.
        return new ViewGroup.MarginLayoutParams(p.width, p.height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // flingScroller is created here, and touch and fling handling dereference it, so this must
        // run before any gesture reaches this view.
        flingScroller = new ContentFlingScroller(this, getContext());
        webViewHolder = (WebViewScrollHolder) findViewById(R.id.detail_content_top_webview);
        listView = (PullRefreshListView) findViewById(R.id.detail_content_bottom_listview);
        bottomLayout = findViewById(R.id.detail_bottom_listview_layout);
        if (Build.VERSION.SDK_INT >= 9) {
            if (webViewHolder != null) {
                // The page reports over-scroll, scroll-bar visibility and content size changes
                // back to this view through these listeners.
                scrollSource = webViewHolder;
                scrollSource.setOnOverScrolledListener(new OverScrollListener2(this));
                scrollSource.setOverScrollModeAndComputeVerticalScrollRange();
                scrollSource.setContentSizeChangeListener(new ContentSizeChangeListener(this));
                if (scrollSource != null) {
                    scrollSource.setDetectContentSize(detectContentSize);
                    // disableAutoScroll is read only here, so setDisableAutoScroll must be called
                    // before inflation or before addView of a detail view.
                    scrollSource.setScrollDisallowed(disableAutoScroll);
                }
            }
            if (listView instanceof CascadeScrollListView) {
                ((CascadeScrollListView) listView).setOnOverScrolledListener(new ListOverScrollListener(this));
            }
        }
        // Reapplies the layout type so a type other than 1 turns the scroll bar off now that the
        // children exist.
        setLayoutType(layoutType);
        // With MATCH_PARENT (negative) heights, getListViewHeight falls back to the measured
        // height.
        if (bottomLayout != null && bottomLayout.getLayoutParams() != null && bottomLayout.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            bottomLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (listView != null && listView.getLayoutParams() != null && listView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            listView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

    }

    // 文字选择条件下，按下列表区域时关掉文字选择浮窗
    private void hideSelectionOnTouch(MotionEvent e) {
        // Fires only on DOWN while interception is disallowed and no selection drag is running;
        // raw screen coordinates are tested against the list's on-screen rectangle.
        if (e.getAction() == MotionEvent.ACTION_DOWN && disallowIntercept && !textSelectionDragging &&
                selectionListener != null) {
            final int[] coords = new int[2];
            final View v = listView;
            v.getLocationOnScreen(coords);
            final RectF des = new RectF(coords[0], coords[1], coords[0] + v.getWidth(), coords[1]
                    + v.getHeight());
            if (des.contains(e.getRawX(), e.getRawY())) {
                selectionListener.removeSelectionLayer();
            }
        }
    }

    /**
     * 接管了上下滑动手势，判断方式是看Y轴上的滑动距离和当前所处的位置
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs before the early return, so the selection layer can be removed even when
        // interception is off.
        hideSelectionOnTouch(ev);
        // SDK 小于9时不拦截
        if (disableScrollOver || disableInfoLayer || disallowIntercept || Build.VERSION.SDK_INT < 9) {
            return false;
        }

        // Once dragging, every later MOVE stays with this view.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isDragging) {
            return isDragging;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // No tracked pointer, or the pointer is not in this event, leaves the event to the
                // children.
                if (activePointerId == -1) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final int y = (int) ev.getY(pointerIndex);
                // Absolute distance from the last stored Y, compared with touchSlop below.
                final int dy = Math.abs(y - lastTouchY);
                if (!isDragging && flingScroller.isFinished()) {
                    int scrollYExt = getScrollYExt();
                    // True when the finger is below the web view's visible bottom, i.e. over the
                    // bottom layout.
                    boolean bottomArea = y > webViewHolder.getChildBottom() - scrollYExt;
                    // At the top with the finger on a page that fills the view, the page keeps the
                    // gesture; lastTouchY follows so slop is measured from here later.
                    if (scrollYExt == 0 && !bottomArea && webViewHolder.getChildBottom() >= getHeight()) {
                        lastTouchY = y;
                        break;
                    }
                    // At the list top, a finger moving down by more than touchSlop while the
                    // list's first child sits at the top starts a drag; otherwise the move is only
                    // recorded and the list keeps the gesture.
                    if (scrollYExt == getWebViewHeight()) {
                        View lastVisibleChild = null;
                        if (listView.getFirstVisiblePosition() == 0 && listView.getFooterViewsCount() > 0) {
                            lastVisibleChild = listView.getChildAt(0);
                        }
                        if (dy > touchSlop && y > lastTouchY && listView.getScrollY() == 0 && lastVisibleChild != null
                                && lastVisibleChild.getTop() == 0 && lastVisibleChild.getParent() == listView) {
                            dragStarted = true;
                        }
                        if (!dragStarted) {
                            velocityTracker.addMovement(ev);
                            break;
                        }
                    }
                }

                // A drag flagged by scrollToBoundary or the check above starts without waiting for
                // touchSlop, and the parent is told not to intercept.
                if (!isDragging && dragStarted) {
                    velocityTracker.addMovement(ev);
                    isDragging = true;
                    lastTouchY = y;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                }
                dragStarted = false;
                // Y轴方向滑动超过阈值
                if (dy > touchSlop) {
                    isDragging = true;
                    lastTouchY = y;
                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            // Resets state for a new gesture; if a fling is still running the gesture is
            // intercepted at once so the finger can catch the content.
            case MotionEvent.ACTION_DOWN:
                dragStarted = false;
                lastTouchY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                resetVelocityTracker();
                velocityTracker.addMovement(ev);
                // 惯性滑动未结束时直接拦截
                isDragging = !flingScroller.isFinished();
                break;
            // The newest finger becomes the active pointer.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                lastTouchY = (int) ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                // After handPointerUp picks a new pointer, lastTouchY is re-read from it so the
                // next MOVE has no jump.
                lastTouchY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                break;
            // On UP the velocity is stored for dispatchTouchEvent only when shouldInterceptDrag
            // accepts the net move and the Y velocity (pixels per second) is positive.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragStarted = false;
                isDragging = false;
                if (activePointerId != -1) {
                    int pointerIndex2 = ev.findPointerIndex(activePointerId);
                    if (pointerIndex2 != -1) {
                        int scrollY = (int) ev.getY(pointerIndex2);
                        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {

                            if (shouldInterceptDrag(scrollY - lastTouchY)) {
                                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                                int vy = (int) velocityTracker.getYVelocity(activePointerId);
                                if (vy > 0) {
                                    remainingFling = vy;
                                }
                            }
                        }
                    }
                }
                activePointerId = -1;
                // The tracker survives only when a fling is pending; the next DOWN clears it.
                if (remainingFling <= 0) {
                    recycleVelocityTracker();
                }
                break;
        }

        // True makes the framework send CANCEL to the child and route later events to
        // onTouchEvent.
        return isDragging;
    }

    // 抬手时是否需要记录惯性速度的判断
    private boolean shouldInterceptDrag(int dragDy) {
        // False at the top. True anywhere between the edges. At the web view height, true only for
        // a downward move with the list's first child at its top, the same test as the list-top
        // pull in onInterceptTouchEvent.
        boolean shouldIntercept = false;
        if (!isAtTop()) {
            if (isWebViewFullyScrolled()) {
                if (dragDy > 0) {
                    View lastVisibleChild = null;
                    if (listView.getFirstVisiblePosition() == 0 && listView.getFooterViewsCount() > 0) {
                        lastVisibleChild = listView.getChildAt(0);
                    }
                    shouldIntercept = listView.getScrollY() == 0 && lastVisibleChild != null
                            && lastVisibleChild.getTop() == 0 && lastVisibleChild.getParent() == listView;
                }
            } else {
                shouldIntercept = true;
            }
        }
        return shouldIntercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: h 1000, web view layout height 1500, list 800 place the page at 0..1500 and the
        // bottom layout at 1500..2300 for layout type 1.
        final int count = getChildCount();
        // 排列布局
        int w = r - l;
        int h = b - t;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == webViewHolder || child == detailView) {
                child.layout(0, 0, w, getEffectiveHeight(h));
            } else if (child == bottomLayout) {
                if(2 == layoutType){
                    child.layout(0, 0, w, h);
                }else {
                    int listViewHeight = getListViewHeight();
                    child.layout(0, getEffectiveHeight(h), w, listViewHeight + getEffectiveHeight(h));
                }
            } else {
                child.layout(0, 0, 0, 0);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int resultWidth = 0;
        int resultHeight = 0;
        // 宽或高未指定时尺寸为0，且不测量子view
        if (widthMode == 0 || heightMode == 0) {
            resultWidth = 0;
            resultHeight = 0;
        } else {
            resultWidth = widthSize;
            resultHeight = heightSize;

            // 直接对子view进行measure
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(resultWidth, View.MeasureSpec.EXACTLY);
            int childHeightSpec = View.MeasureSpec.makeMeasureSpec(resultHeight, View.MeasureSpec.EXACTLY);
            int lvHeightSpec = View.MeasureSpec.makeMeasureSpec(resultHeight, View.MeasureSpec.AT_MOST);
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                if (isTrackedChild(child)) {
                    if (child == bottomLayout && isBottomWrapContent()) {
                        child.measure(childWidthSpec, lvHeightSpec);
                    } else {
                        child.measure(childWidthSpec, childHeightSpec);
                    }
                }
            }
        }

        if (isBottomWrapContent()) {
        }

        setMeasuredDimension(resultWidth, resultHeight);
    }

    // bottomLayout 的高度是否为 wrap_content
    private boolean isBottomWrapContent() {
        // Layout params must already be set on bottomLayout when this is called.
        return null != bottomLayout && bottomLayout.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Passes the new scrollY to the listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            scrollListener.onScrolledY(t);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableScrollOver || disableInfoLayer || Build.VERSION.SDK_INT < 9) {
            return false;
        }
        // Zeroed on every event so dispatchTouchEvent does not replay a fling that this method
        // already handles on UP.
        accumulatedDy = 0;
        remainingFling = 0;

        ensureVelocityTracker();
        // Every event, including DOWN, is fed to the tracker before the switch.
        velocityTracker.addMovement(ev);
        int pointerIndex;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                dragStarted = false;
                // With no children there is nothing to scroll, so the gesture is declined.
                if (getChildCount() == 0) {
                    return false;
                }

                int scrollYExt = getScrollYExt();
                //在网页顶部或列表顶部时，不处理此次触摸
                if (flingScroller.isFinished() && (scrollYExt == 0 || (scrollYExt == getWebViewHeight() && canContentScroll()))) {
                    isDragging = false;
                    return false;
                } else {
                    // 惯性滑动未结束时继续拖动
                    isDragging = !flingScroller.isFinished();
                    if (isDragging) {
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // 停止惯性滑动
                    if (!flingScroller.isFinished()) {
                        flingScroller.abortFling();
                    }

                    lastTouchY = (int) ev.getY();
                    activePointerId = ev.getPointerId(0);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                pointerIndex = ev.getActionIndex();
                lastTouchY = (int) ev.getY(pointerIndex);
                activePointerId = ev.getPointerId(pointerIndex);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                lastTouchY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                break;

            case MotionEvent.ACTION_MOVE:
                pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                int scrollYDelta = 0;
                final int y = (int) ev.getY(pointerIndex);
                // Positive when the finger moves up.
                int dy = lastTouchY - y;
                // Example: slop 16 and dy 30 leave 14, so the content does not jump by the slop
                // once the drag starts.
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isDragging = true;
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }

                if (isDragging) {
                    dragStarted = false;
                    // Scroll to follow the motion event
                    lastTouchY = y;
                    scrollYDelta = dy;
                    scrollYExt = getScrollYExt();
                    int scrollYExt2 = scrollYExt + scrollYDelta;
                    final int webViewHeight = getWebViewHeight();
                    int webviewOffset = webViewHolder.getWebViewScrollY();

                    // 手指向下移动
                    if (dy < 0) {

                        // Example: offset -50 and dy -20 move the list to -30 and return; dy -80
                        // first resets the list to 0 and leaves -30 for the container.
                        if (listScrollOffset < 0) { // 列表视图还没完全归位
                            if (dy >= listScrollOffset) { // 优先处理listview的位置
                                listScrollOffset -= dy;
                                listView.setSelectionFromTop(0, listScrollOffset);
                                return true;
                            }

                            dy -= listScrollOffset;
                            listView.setSelectionFromTop(0, 0);
                            listScrollOffset = 0;
                        }

                        // 上边界处理：滑动后超过了顶部，则只滚动到0
                        if (scrollYExt2 < 0) {
                            // Example: scrollY 10 and dy -25 give -10, stopping exactly at 0.
                            scrollYDelta = 0 - scrollYExt;
                        } else {
                            scrollYDelta = dy;
                        }
                        if (scrollYDelta != 0) {
                            scrollBy(0, scrollYDelta);
                        }

                        // 已在顶部时滚动网页内容，最多滚动到网页头部
                        if (scrollYDelta == 0 && dy < 0 && scrollYExt == 0 && webviewOffset > 0) {
                            // Example: page offset 40 and dy -60 scroll the page by only -40.
                            if (dy < -webviewOffset) {
                                dy = -webviewOffset;
                            }
                            webViewHolder.scrollBy(0, dy);
                        }

                    // 手指向上移动
                    } else if (dy > 0) {
                        boolean manipulated = false;

                        // At the top the page scrolls first; example: range 3000, height 1000,
                        // offset 1900, dy 200 gives ty 100.
                        if (scrollYExt == 0 && scrollSource != null) {
                            int computedRange = scrollSource.getComputedVerticalScrollRange();
                            if (webviewOffset + webViewHeight < computedRange) {
                                // 不超过网页内容底部
                                int ty = (webViewHeight + dy + webviewOffset) > computedRange
                                        ? computedRange - webviewOffset - webViewHeight: dy;
                                webViewHolder.scrollBy(0,ty );
                                manipulated = true;
                            }
                        }
                        if (!manipulated) {
                            // 滑动后超过了网页底部，超出部分交给列表
                            if (scrollYExt2 > webViewHeight) {
                                // Example: web view 1000, scrollY 950, dy 80 give delta 50 and
                                // move the list offset by -30.
                                scrollYDelta = webViewHeight - scrollYExt;
                                listScrollOffset -= (scrollYExt2 - webViewHeight);
                                listView.setSelectionFromTop(0, listScrollOffset);
                            }
                            // Moves the container only when it overshot the web view height
                            // (already clamped) or stays within the full range.
                            if (scrollYDelta != 0 && (scrollYExt2 > webViewHeight || scrollYExt2 <= getScrollRange())) {
                                scrollBy(0, scrollYDelta);
                            }
                            // Reaching the web view height passes focus to the list.
                            if (scrollYDelta + scrollYExt == getWebViewHeight()) {
                                isWebViewActive = false;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is abandoned with no fling.
                dragStarted = false;
                if (isDragging) {
                    activePointerId = -1;
                    resetDragState();
                }
                break;
            case MotionEvent.ACTION_UP:
                dragStarted = false;
                // 处理抬手后的惯性
                if (isDragging) {
                    // Velocity in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity(activePointerId);
                    boolean flinged = false;
                    if (getChildCount() > 0) {
                        scrollYExt = getScrollYExt();
                        int webViewHeight = getWebViewHeight();
                        // At the top the page flings first: for a positive velocity only while
                        // page content remains below the visible part, otherwise only while the
                        // page is scrolled past its top.
                        if (scrollYExt == 0) {
                            // Fling the web view with velocity
                            int topOffset = webViewHolder.getWebViewScrollY();
                            if (velocity > 0) {
                                int computedRange = scrollSource.getComputedVerticalScrollRange();
                                if (topOffset + webViewHeight < computedRange) {
                                    webViewHolder.fling(-velocity, 0);
                                    flinged = true;
                                }
                            } else if (topOffset > 0) {
                                webViewHolder.fling(-velocity, 0);
                                flinged = true;
                            }
                        } else if (scrollYExt == getWebViewHeight() && velocity > 0 && listScrollOffset < 0
                                && listView instanceof CascadeScrollListView) {
                            ((CascadeScrollListView) listView).flingList(-velocity);
                            flinged = true;
                        }
                        // Anything not handed off becomes a container fling; flingBy ignores zero
                        // velocity.
                        if (!flinged) {
                            flingBy(-velocity, false);
                        }
                    }
                    activePointerId = -1;
                    resetDragState();
                }
                break;
        }
        return true;
    }

    // 底部布局不是wrap_content，或列表高于自身时，内容可滚动
    private boolean canContentScroll() {
        // False only when the bottom layout wraps content and the list is not taller than this
        // view.
        return !isBottomWrapContent()
                || null == listView
                || listView.getMeasuredHeight() > getHeight();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    	// Forwards to the parent without calling super, so children cannot stop this view's
    	// onInterceptTouchEvent; that switch is setDisallowIntercept.
    	final ViewParent parent = getParent();
    	if (parent != null) {
    		parent.requestDisallowInterceptTouchEvent(disallowIntercept);
    	}
    }

    /**
     * Clearing the flag later does not turn the scroll bar back on.
     */
    public void setDisableInfoLayer(boolean disable) {
        disableInfoLayer = disable;
        if (disableInfoLayer) {
            setVerticalScrollBarEnabled(false);
        }
    }

    private boolean textSelectionDragging = false;
    /**
     * Read by hideSelectionOnTouch, which skips the list check while a selection drag runs.
     */
    public void setTextSelectionDragging(boolean dragging) {
        this.textSelectionDragging = dragging;
    }

    public void setDisableScrollOver(boolean disable) {
        disableScrollOver = disable;
        if (disableScrollOver) {
            setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * When true, onInterceptTouchEvent returns false at once and hideSelectionOnTouch becomes
     * active.
     */
    public void setDisallowIntercept(boolean disallow) {
        disallowIntercept = disallow;
    }

    /**
     * Kept for onFinishInflate and forwarded at once if the page holder already exists.
     */
    public void setEnableDetectContentSizeChange(boolean enable) {
        detectContentSize = enable;
        if (scrollSource != null) {
            scrollSource.setDetectContentSize(enable);
        }
    }

    /**
     * A type other than 1 turns the scroll bar off; setting 1 does not turn it back on.
     */
    public void setLayoutType(int type) {
        this.layoutType = type;
        if (type != 1) {
            setVerticalScrollBarEnabled(false);
        }
    }

    // 设置文字选择监听
    public void setTextSelectionListener(TextSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * computeScroll runs for each drawn frame, so onScrollInMiddle and onScrollAtTop may fire
     * repeatedly while their state holds.
     */
    public interface ScrollListener {
        void onScrolledY(int scrolledY);

        void onScrollInMiddle();

        void onScrollAtTop();
    }

    public interface TextSelectionListener {
        void removeSelectionLayer();
    }


    public void setMyOnChangedListener(ScrollListener onChangedListener) {
        this.scrollListener = onChangedListener;
    }

    // 启用时由本控件绘制整体滚动条，并关闭网页和列表各自的滚动条
    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // Either disable flag or a layout type other than 1 forces the request to false.
        if (disableInfoLayer || disableScrollOver || layoutType != 1) {
            verticalScrollBarEnabled = false;
        }
        // 状态变化时才更新
        if (scrollBarEnabledState != verticalScrollBarEnabled) {
            // Work is done only on a change; the state actually applied is read back from the
            // View.
            super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
            boolean enabled = isVerticalScrollBarEnabled();
            // This view draws only while it shows the combined bar.
            setWillNotDraw(!enabled);
            ScrollBarShowListener2 listener = enabled ? new ScrollBarShowListener2(this) : null;
            if (scrollSource != null) {
                // The page and list bars are the inverse of the container's, and both share one
                // listener.
                scrollSource.setVerticalScrollBarEnabled(!enabled);
                scrollSource.setOnScrollBarShowListener(listener);
            }
            if (listView instanceof CascadeScrollListView) {
                listView.setVerticalScrollBarEnabled(enabled ? false : true);
                ((CascadeScrollListView) listView).setOnScrollBarShowListener(listener);
            }
            scrollBarEnabledState = enabled;
        }
    }

    /**
     * True when the list has reached the top.
     */
    public boolean isWebViewFullyScrolled() {
        return getScrollYExt() == getWebViewHeight();
    }

    public boolean isAtTop() {
        // A web view shorter than this view never counts as at the top.
        return getScrollYExt() == 0 && getWebViewHeight() >= getHeight();
    }

    /**
     * Asks the page to recompute its height, then records that content changed.
     */
    public void onContentChanged() {
        updateContentHeight();
        contentResized = true;
    }

    // 滚动控件，但滚动后不能小于webview的高
    public void scrollContentBy(int delta) {
        // Example: web view 1000, scrollY 1100, delta -200 gives 900, which is below 1000, so the
        // container snaps to 1000.
        if (getScrollYExt() + delta >= getWebViewHeight()) {
            scrollBy(0, delta);
        } else if (getScrollYExt() > getWebViewHeight()) {
            scrollTo(0, getWebViewHeight());
        }
    }

    /**
     * 添加子view
     */
    @Override
    public void addView(View child, int index) {
        // Only a NewsDetailView or WebDetailView triggers rewiring; other children are added as
        // is.
        super.addView(child, index);
        if (child instanceof NewsDetailView || child instanceof WebDetailView) {
            detailView = child;
            if (child instanceof NewsDetailView) {
                ((NewsDetailView) child).showDetailContent();
            }
            // Rerun so the children inside the detail view are found by id and wired.
            onFinishInflate();
            // Dereferences webViewHolder and listView, so the detail view must contain both ids.
            scrollHelper.bindParents(webViewHolder.getParent(), listView.getParent());
            setVerticalScrollBarEnabled(true);
        }
    }

    public void scrollToTop() {
        // Resets both the container and the page's own scroll.
        scrollTo(0, 0);
        WebViewUtil.scrollToTop(webViewHolder.getWebView());
    }

    public void updateContentHeight() {
        // Only a holder whose own scrolling is disallowed gets its page script function run.
        if (webViewHolder.isScrollDisallowed()) {
            // 让网页重新设置内容高度
            webViewHolder.getWebView().loadUrl("javascript:setContentHeight();");
        }
    }

    private boolean disableAutoScroll;

    /**
     * Read only in onFinishInflate, so it must be set before inflation or addView.
     */
    public void setDisableAutoScroll(boolean disable) {
        disableAutoScroll = disable;
    }

    public void scrollToBottom() {
        if (null != webViewHolder) {
            webViewHolder.refreshContentSize();
        }
        scrollTo(0, getWebViewHeight());
    }

    public void collapseBottomLayer() {
        if (bottomLayout != null && listView != null) {
            // A positive height of 2 is used directly by getListViewHeight.
            listView.getLayoutParams().height = 2;
            listView.setLayoutParams(listView.getLayoutParams());
            bottomLayout.getLayoutParams().height = 2;
            bottomLayout.setLayoutParams(bottomLayout.getLayoutParams());
        }
    }

    public void setBottomLayoutExpanded(boolean expanded) {
        if (bottomLayout != null && listView != null) {
            if (expanded) {
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                // Params are reassigned only when they differ, avoiding needless layout requests.
                if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    listView.setLayoutParams(layoutParams);
                }
                layoutParams = bottomLayout.getLayoutParams();
                if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    bottomLayout.setLayoutParams(layoutParams);
                }
            } else {
                // Collapsing to wrap-content happens only for a short list; otherwise nothing
                // changes.
                if (shouldWrapListContent()) {
                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(params);
                    params = bottomLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    bottomLayout.setLayoutParams(params);
                }
            }
        }
    }

    public void resetBottomLayout() {
        setBottomLayoutExpanded(false);
    }

    private int measureListHeight() {
        int listHeight = 0;
        try {
            // Measures the list at this view's width exactly and at most this view's height.
            int extraSpace = getMeasuredWidth();
            int childWidth = MeasureSpec.makeMeasureSpec(extraSpace, MeasureSpec.EXACTLY);
            int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
            listView.measure(childWidth, childHeight);
            listHeight = listView.getMeasuredHeight();
        } catch (Exception e) {
            // Falling back to this view's height makes shouldWrapListContent return false.
            listHeight = getMeasuredHeight();
            e.printStackTrace();
        }
        return listHeight;
    }

    private boolean shouldWrapListContent() {
        int listCount = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
        // Example: height 1000, half slack 80 and a list of 850 gives 930 < 1000, so with fewer
        // than 10 items and the bottom not already wrap-content the list wraps.
        return !isBottomWrapContent() && listCount < 10 && measureListHeight() + halfOverScrollDistance < getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Each absolute scroll, including fling steps, passes the helper's check on the target Y.
        if (!scrollHelper.isScrollBlocked(y)) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // canScrollBy returns true when the target position is blocked, so the move happens only
        // when it returns false.
        if (!scrollHelper.canScrollBy(y, this)) {
            super.scrollBy(x, y);
        }
    }

    /**
     * Every position read in this class goes through the helper.
     */
    final int getScrollYExt() {
        return scrollHelper.getViewScrollY(this);
    }

    static class ScrollHelper {
        private int savedScrollY = -1;
        private int savedRange = -1;

        private ScrollHelper() {
        }

        // 滑动状态更新
        private void updateScrollState(final boolean slow, final View customScrollView) {
        }

        final void settle() {
        }

        // 设置parent列表
        private void bindParents(final ViewParent parent, final ViewParent parent2) {
        }

        // 是否阻止滚动到该位置
        private boolean isScrollBlocked(final int y) {
            return false;
        }

        // 是否阻止按该距离滚动
        private boolean canScrollBy(int y, View customScrollView) {
            // Tests the position the scroll would end at, e.g. scrollY 300 and y 50 tests 350.
            return isScrollBlocked(getViewScrollY(customScrollView) + y);
        }

        private int getViewScrollY(View view) {
            return view.getScrollY();
        }
    }

    // scroll/touch helper instance
    ScrollHelper scrollHelper = new ScrollHelper();

}
