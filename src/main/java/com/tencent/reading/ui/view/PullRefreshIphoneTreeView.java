/*
 * Extends a tree list with a pull-down header that starts a refresh and a footer bar that loads
 * more rows. dispatchTouchEvent follows each gesture through the pull states. A press with the
 * first row at the top edge moves to PREPARE. A first downward move of at least the touch slop
 * moves to PREPARE_OVER and cancels the list's own scrolling. Later moves resize the header, and
 * lifting the finger hands over to releaseHeader. The list is its own scroll listener, so onScroll
 * asks the foot-click listener for more rows near the end and then forwards each callback to the
 * added ScrollListeners; setFootViewAddMore resets the footer flags after each page arrives.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.core.view.MotionEventCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class PullRefreshIphoneTreeView extends IphoneTreeView implements AbsListView.OnScrollListener, Reloadable {
    /**
     * Values kept in state. NORMAL is idle and PREPARE means pressed at the top. PREPARE_OVER
     * means the header is being dragged. REFRESHING follows a release past the refresh point, and
     * while it holds dispatchTouchEvent skips all pull handling.
     */
    protected static final int PULL_STATE_NORMAL = 0;
    protected static final int PULL_STATE_PREPARE = 1;
    public static final int PULL_STATE_PREPARE_OVER = 2;
    protected static final int PULL_STATE_REFRESHING = 3;
    /**
     * Id of the pointer whose Y is tracked. It is -1 after ACTION_UP or ACTION_CANCEL, which makes
     * ACTION_MOVE skip the pull logic until the next ACTION_DOWN.
     */
    protected int activePointerId;
    protected boolean autoLoadMore;
    /**
     * Cleared once a load-more is requested by scrolling, by a footer tap or by a load error, so
     * onScroll does not ask again. Only setFootViewAddMore sets it back to true.
     */
    protected boolean canLoadMore = true;
    protected Context context;
    /**
     * True while the list is flinging; onScroll then posts its load-more request 120 ms later
     * instead of calling at once.
     */
    boolean delayFootClick;
    protected float downY;
    protected boolean enablePull = true;
    private OnChildVisibleListener childVisibleListener;

    protected boolean footError;
    protected LoadAndRetryBar footView;
    protected OnFootClickListener footClickListener;
    protected int footType = -1;
    protected boolean hasFooter = true;
    protected boolean hasMore = true;
    public boolean hasHeader;
    /**
     * Y of the tracked pointer at the last event that updated it; header drag distances are
     * measured from here.
     */
    protected float lastY;
    private OnRefreshListener refreshListener;
    protected List<ScrollListener> scrollPositionListeners;
    protected int state;
    public boolean scrolling;
    protected int touchSlop;
    private TouchInterceptor touchEventHandler;
    protected int scrollDirection = -1;
    private PullHeadView headView;
    /**
     * How many unseen rows may still remain below the screen when auto load-more fires. Values of
     * 0 or less mean it fires only once the last row is visible.
     */
    private int footerAheadLoadCount;

    public PullRefreshIphoneTreeView(Context context) {
        this(context, null);
    }

    public PullRefreshIphoneTreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshIphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attribute index 1 is read as hasHeader and index 0 as hasFooter, both true when absent.
        // They must be read before initView, which uses them to decide whether to build the header
        // and the footer.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshIphoneTreeView);
        this.hasHeader = a.getBoolean(1, true);
        this.hasFooter = a.getBoolean(0, true);
        a.recycle();
        initView();
    }

    private void setHeaderHeight(int height) {
        headView.setHeaderHeight(height);

    }

    /**
     * Reports whether the first adapter row is shown with its top at the list's top edge; an empty
     * list counts as the top. When true it also refreshes the header's content and sets state to
     * PREPARE. When false it leaves state unchanged.
     */
    private boolean isListTop() {
        if (getChildCount() == 0) {
            return true;
        }

        int pos = getFirstVisiblePosition();
        View firstVisibilityView = getChildAt(0);
        boolean isListTop = (firstVisibilityView.getTop() == 0 && pos == 0);

        if (isListTop) {
            if (this.headView != null) {
                headView.refreshAll();
            }
            state = PULL_STATE_PREPARE;
        }

        return isListTop;
    }

    /**
     * Compares the tracked pointer's Y with lastY but does not update lastY, so it must run before
     * a caller overwrites lastY for the same event. While state is NORMAL, moves never update
     * lastY, so the direction is measured from where the finger went down.
     */
    private void updateScrollDirection(MotionEvent ev) {
        if (null == ev) {
            return;
        }

        int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
        float y = MotionEventCompat.getY(ev, pointerIndex);
        int dy = (int) (y - lastY);
        // 1: finger moving down, 0: finger moving up, -1: no movement
        if (dy > 0) {
            scrollDirection = 1;
        } else if (dy < 0) {
            scrollDirection = 0;
        } else {
            scrollDirection = -1;
        }
    }


    /**
     * Called when the finger lifts after dragging the header. If the header reports it was pulled
     * far enough, it plays its closing animation, state becomes REFRESHING and the refresh
     * listener is told. Otherwise the header alone is reset to NORMAL.
     */
    private void releaseHeader() {
        if (headView.isReadyToRefresh()) {
            headView.closeAfterGif(true);
            state = PULL_STATE_REFRESHING;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            headView.resetState(PULL_STATE_NORMAL, false);
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 首先将消息分发给特殊的下拉刷新列表的事件处理模块
        if (this.touchEventHandler != null && this.touchEventHandler.onTouchDispatch(event, false)) {
            // When the interceptor consumes the event, the list receives it as ACTION_CANCEL so
            // its own press or scroll ends, and none of the pull logic runs.
            event.setAction(MotionEvent.ACTION_CANCEL);
            superDispatchTouchEvent(event);
            return true;
        }

        if (hasHeader) {
            // while refreshing, skip the pull handling
            if (state == PULL_STATE_REFRESHING) {
                return super.dispatchTouchEvent(event);
            }

            // Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
            // finger caused them.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture tracks the first pointer and its Y, and isListTop switches to
                // PREPARE when the list is already at the top.
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                lastY = event.getY();
                isListTop();
                break;
            }

            // A second finger takes over tracking, so the drag follows the newest pointer.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                lastY = MotionEventCompat.getY(event, index);
                activePointerId = MotionEventCompat.getPointerId(event, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                handlePointerUp(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // 没有有效的触点时不处理下拉
                if (activePointerId == -1) {
                    break;
                }
                // A gesture that began below the top can still start a pull once scrolling brings
                // the first row to the top edge.
                if (state == PULL_STATE_NORMAL) {
                    isListTop();
                }
                updateScrollDirection(event);
                if (state == PULL_STATE_PREPARE) {
                    final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                    final float y = MotionEventCompat.getY(event, index);
                    final int dy = (int) (y - lastY);
                    lastY = y;

                    // Only the first move after reaching PREPARE decides. With touchSlop 8, a step
                    // of 10 px down starts the drag, while 5 px down or any upward step returns to
                    // NORMAL. The event is turned into ACTION_CANCEL and passed on so the list
                    // stops treating the gesture as its own scroll.
                    if (dy > 0 && Math.abs(dy) >= touchSlop) {
                        state = PULL_STATE_PREPARE_OVER;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(event);
                    } else {
                        state = PULL_STATE_NORMAL;
                    }

                }
                if (state == PULL_STATE_PREPARE_OVER && enablePull) {
                    final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                    final float y = MotionEventCompat.getY(event, index);
                    final int dy = (int) (y - lastY);
                    lastY = y;
                    // lastY was just set to y, so on the move that started the drag dy is 0 here.
                    // Later moves change the header by 4/9 of the finger's travel: 18 px down adds
                    // 8 px, and 5 px up removes 2 px after integer division. Returning true keeps
                    // the list from scrolling meanwhile.
                    setHeaderHeight(headView.getHeight() + dy * 4 / 9);
                    return true;
                }
                break;

            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Clearing the pointer makes later moves ignored until a new ACTION_DOWN. A drag
                // past PREPARE leads to releaseHeader only while pulling is enabled.
                activePointerId = -1;
                if (state == PULL_STATE_PREPARE_OVER && enablePull) {
                    // 释 放 header ,调用刷新
                    releaseHeader();
                }
                break;

            }
            }
        }

        // pass touch event to listviews
        return super.dispatchTouchEvent(event);
    }

    public LoadAndRetryBar getFootView() {
        return this.footView;
    }

    public PullHeadView getListHeaderView() {
        return headView;
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The touch interceptor gets first claim; the tree's own interception applies only when it
        // declines or none is set.
        boolean intercept = touchEventHandler != null ? this.touchEventHandler.onInterceptTouch(event, false)
                : false;
        return intercept ? intercept : super.onInterceptTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibileItem, int visibleItemCount,
            int totalItemCount) {
        // Auto load-more fires when the rows left below the visible ones number at most
        // footerAheadLoadCount. With 50 rows, first visible 40 and 8 visible, 2 remain: a count of
        // 3 fires, while 0 waits for the last row. It also needs a footer, auto loading, a
        // non-empty list, more data and no pending request.
        if (hasFooter && autoLoadMore
                && totalItemCount - firstVisibileItem - visibleItemCount <= (footerAheadLoadCount > 0 ? footerAheadLoadCount
                        : 0) && totalItemCount != 0 && canLoadMore && hasMore) {
            if (delayFootClick) {
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (footClickListener != null) {
                            footClickListener.onFootClick();
                        }
                    }
                }, 120L);
            } else if (footClickListener != null) {
                footClickListener.onFootClick();
            }
            // Cleared at once, even when the call is delayed, so the many onScroll calls during a
            // fling request only one load.
            canLoadMore = false;
        }
        if (scrollPositionListeners != null) {
            for (ScrollListener listener : scrollPositionListeners) {
                listener.onScroll(absListView, firstVisibileItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The event collector hears every state change before this list acts on it.
        EventCollector.getInstance().onListScrollStateChanged(view, scrollState);
        switch (scrollState) {
            default:
                break;

            case OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                int topPosition = getFirstVisiblePosition();
                int visibilityCount = getChildCount();
                int headerCount = getHeaderViewsCount();
                for (int i = 0; i < visibilityCount; ++i) {
                    // dataIndex counts rows after the header views. With one header view and first
                    // visible position 0, child 0 gives -1 and is skipped, and child 1 gives 0.
                    // With first visible position 3, child 0 gives 2.
                    final int dataIndex = topPosition - headerCount + i;
                    if (dataIndex == -headerCount) {
                        continue;
                    }
                    if (dataIndex >= getCount()) {
                        return;
                    }
                    if (childVisibleListener != null) {
                        childVisibleListener.onChildVisible(dataIndex, i);
                    }
                }
                delayFootClick = false;
                break;

            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;
                delayFootClick = false;
                break;

            case OnScrollListener.SCROLL_STATE_FLING: {
                scrolling = true;
                // A fling makes onScroll delay its load-more request by 120 ms; idle and touch
                // scrolling clear the flag.
                delayFootClick = true;
                break;
            }
        }

        if (scrollPositionListeners != null) {
            for (ScrollListener listener : scrollPositionListeners) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Trackball events are consumed here and never reach the list.
        return true;
    }

    public void setAutoLoading(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        if (footView == null) {
            return;
        }
        // The footer is redrawn only while hasMore is true, so a footer showing the end of the
        // data keeps that look.
        if (hasMore) {
            if (autoLoadMore) {
                footView.showLoadingBar();
            } else {
                footView.showManualMessage();
            }
        }
    }

    public void setEnablePull(boolean enable) {
        enablePull = enable;
    }

    /**
     * Applies the result of a page load. canLoadMore returns to true, and autoLoadMore is re-read
     * from the font size setting, replacing any value from setAutoLoading. The footer is attached,
     * not selectable, if no footer is present. An error shows the error bar and keeps canLoadMore
     * false, so only a footer tap retries. No more data shows the complete bar; otherwise the bar
     * takes its loading or manual form.
     */
    public void setFootViewAddMore(boolean addMore, boolean hasMore, boolean isErrot) {
        canLoadMore = true;
        this.hasMore = hasMore;
        footError = isErrot;
        autoLoadMore = FontSizeSetting.getInstance().getSettingInfo().isIfAutoLoadMore();
        if (footView == null) {
            return;
        }
        if (getFooterViewsCount() <= 0) {
            addFooterView(footView, null, false);
        }
        if (isErrot) {
            footView.showErrorMsg();
            canLoadMore = false;
            return;
        }
        if (!hasMore) {
            try {
                footView.showComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else {
            if (!autoLoadMore) {
                footView.showManualMessage();
            } else {
                footView.showLoadingBar();
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(footView, null, false);
            }
        }
    }

    public void setFootViewLoading() {
        if (footView != null) {
            footView.showLoadingBar();
        }
    }

    public void setFootVisibility(boolean isVisibility) {
        if (footView != null) {
            footView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setFooterAheadLoadCount(int footerAheadLoadCount) {
        this.footerAheadLoadCount = footerAheadLoadCount;
    }

    public void setHasFooter(boolean hasfooter) {
        hasFooter = hasfooter;
        if (footView != null) {
            footView.setNeverShow(!hasfooter);
        }

    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setListViewTouchEventHandler(TouchInterceptor handler) {
        this.touchEventHandler = handler;
    }

    public void setOnClickFootViewListener(OnFootClickListener listener) {
        footClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * There is no duplicate check here: a listener added twice is called twice for each event.
     */
    public void setOnScrollPositionListener(ScrollListener listener) {
        if (scrollPositionListeners == null) {
            scrollPositionListeners = new ArrayList();
        }
        this.scrollPositionListeners.add(listener);
    }

    /**
     * Adds a listener of PullRefreshListView's form; the source handed to it is this list. A
     * listener already added in this form is not added again.
     */
    public void setOnScrollPositionListener(PullRefreshListView.ScrollPositionListener listener) {
        // Adapters compare equal when they wrap the same listener object, so contains finds an
        // earlier wrapper of this listener.
        ScrollPositionAdapter adapter = new ScrollPositionAdapter(listener);
        if (scrollPositionListeners != null && scrollPositionListeners.contains(adapter)) {
            return;
        }
        setOnScrollPositionListener((ScrollListener) adapter);
    }

    public void setPullTimeTag(String timeTag) {
        if (hasHeader && headView != null) {
            headView.setTimeTag(timeTag);
        }
    }

    public void setSartListener(OnChildVisibleListener listener) {
        this.childVisibleListener = listener;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserDefinedFootView(String message, boolean isLoading) {
        if (footView != null) {
            if (message != null && message.length() > 0) {
                footView.showUserDefinedMsgFootBar(message);
            }
            setFootVisibility(isLoading);
        }
    }

    public void setmFootView(LoadAndRetryBar footView) {
        this.footView = footView;
    }

    /**
     * Runs from the constructor once hasHeader and hasFooter are read. The header goes in as a
     * non-selectable header view, and touchSlop is read only when a header exists. Registering
     * this object as the list's scroll listener drives auto load-more and the forwarding to the
     * added ScrollListeners.
     */
    public void initView() {
        if (hasHeader) {
            headView = new PullHeadView(context);
            headView.setStateListener(this);
            setHeaderDividersEnabled(false);
            setFooterDividersEnabled(false);
            addHeaderView(headView, null, false);
            state = PULL_STATE_NORMAL;
            touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        }

        if (hasFooter) {
            initFootView();
        }

        super.setOnScrollListener(this);
    }

    /**
     * 默认不处理，子类可覆盖
     *
     * @param isRefreshing 是否正在刷新
     * @param animating    是否有动画
     */
    public void onRefreshChanged(boolean isRefreshing, boolean animating) {
    }

    /**
     * When the tracked finger lifts, tracking moves to pointer index 1 if it was index 0, else to
     * index 0. lastY restarts from that finger so the header does not jump. Lifting any other
     * finger changes nothing.
     */
    protected void handlePointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            lastY = MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    protected void initFootView() {
        if (!hasFooter) {
            return;
        }
        footView = new LoadAndRetryBar(context, footType);
        footView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap loads only when the last load failed or auto loading is off; otherwise it
                // just reaches the event collector. hasMore decides whether the bar switches to
                // its loading look.
                if (footError || !autoLoadMore) {
                    if (hasMore) {
                        footView.showLoadingBar();
                    }
                    if (footClickListener != null) {
                        footClickListener.onFootClick();
                    }
                    canLoadMore = false;
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        addFooterView(footView);
    }

    /**
     * Dispatches straight to the tree, bypassing the pull logic above; if dispatch throws, true is
     * reported.
     */
    protected boolean superDispatchTouchEvent(MotionEvent ev) {
        boolean bool = true;
        try {
            bool = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // exceptions thrown while dispatching are ignored
        }
        return bool;
    }

    @Override
    public void reload() {
        // Returns to NORMAL without touching the header, which ends the REFRESHING state that
        // disables pull handling.
        state = PULL_STATE_NORMAL;
    }

    /**
     * 刷新结束，刷新中时重置header
     *
     * @param success 为true时保存本次刷新时间
     */
    public void finishRefresh(boolean success) {
        if (this.headView != null) {
            if (this.state == PULL_STATE_REFRESHING) {
                headView.resetState(PULL_STATE_NORMAL, success);
            }
            // The refresh time is saved on success even when the list was not in the REFRESHING
            // state.
            if (success) {
                headView.saveRefreshTime();
            }
        }
    }

    /**
     * The footer bar and the pull header take the colours of the given screen's theme, as does
     * the floating group row.
     */
    @Override
    public void applyTheme(Context context) {
        super.applyTheme(context);
        if (footView != null) {
            footView.applyBarTheme();
        }
        if (headView != null) {
            headView.setTextColor(context.getResources().getColor(R.color.title_text_color));
        }
    }

    /** Hands the scroll callbacks on to a PullRefreshListView.ScrollPositionListener. */
    private static final class ScrollPositionAdapter implements ScrollListener {
        private final PullRefreshListView.ScrollPositionListener listener;

        ScrollPositionAdapter(PullRefreshListView.ScrollPositionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            listener.onScroll((AbsListView) viewGroup, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
            listener.onScrollStateChanged((AbsListView) viewGroup, scrollState);
        }

        @Override
        public void onScrolled(ViewGroup viewGroup, int scrolledY, int deltaY) {
            listener.onScrolled((AbsListView) viewGroup, scrolledY, deltaY);
        }

        /**
         * Equality and hashing use the wrapped listener's identity, so two wrappers of one
         * listener match in contains and in hash lookups.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ScrollPositionAdapter && ((ScrollPositionAdapter) o).listener == listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener);
        }
    }

    public static interface OnFootClickListener {

        public abstract void onFootClick();
    }

    public static interface OnChildVisibleListener {

        public abstract void onChildVisible(int groupPosition, int childRealPosition);
    }

    public static interface OnRefreshListener {

        public abstract void onRefresh();
    }
}
