/*
 * A multi-column list that adds pull-to-refresh, an optional upward search gesture, and a
 * load-more footer that fires when the end of the list is reached. setupHeaderAndFooter must run
 * after the has-header, has-search-header, has-footer and footer-type setters, because it reads
 * those values once to build the PullHeadView header and the LoadAndRetryBar footer and to
 * register the view as its own scroll listener. Touches go first to an optional TouchInterceptor,
 * then through a small header state machine in dispatchTouchEvent that decides whether a downward
 * drag resizes the header or the list scrolls normally. Releasing a long enough drag starts a
 * refresh through OnRefreshListener, and onRefreshComplete collapses the header again. Scroll
 * callbacks trigger the footer load and are passed on to registered scroll and position listeners.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.pla.PLA_AbsListView;
import com.tencent.reading.utils.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class MultiColumnPullRefreshListView extends MultiColumnListView implements PullHeadView.PullStateListener, PullHeadView.HeightNotifyListener, PLA_AbsListView.ScrollListener {

    protected MultiColumnPullRefreshListView.OnRefreshListener refreshListener;

    protected MultiColumnPullRefreshListView.OnPositionVisibleListener positionListener;

    /**
     * Accumulated raw finger travel of the current drag, in pixels; the header is drawn at 4/9 of
     * it, and resetHeaderState sets it back to 0.
     */
    protected int headerHeight = 0;

    /**
     * Read by setupHeaderAndFooter and the touch code, so these must be set before setup;
     * hasHeader also switches the whole pull state machine in dispatchTouchEvent on or off.
     */
    protected boolean hasHeader;
    protected boolean hasSearchHeader;
    protected boolean hasFooter;
    protected LoadAndRetryBar footView;
    /**
     * Holds one of STATE_IDLE, STATE_PULLING_DOWN, STATE_DRAGING, STATE_DRAGING_RELEASE or
     * STATE_SEARCHING.
     */
    protected int headerState;
    protected TouchInterceptor touchEventHandler;
    /**
     * Reference point for move deltas; it is not updated while the direction is still open, so the
     * slop test measures from the down position.
     */
    protected float lastTouchY;
    protected float lastTouchX;
    /**
     * Pointer that drives the drag, or INVALID_POINTER after up or cancel, in which case move
     * events skip the header logic.
     */
    protected int activePointerId;
    /**
     * True until the first searching move has rewritten its event as ACTION_DOWN; set again on
     * each ACTION_DOWN.
     */
    private boolean firstMove;

    /**
     * Assigned only when hasHeader is true during setup and stays 0 otherwise.
     */
    protected int touchSlop;

    protected PullHeadView headView;
    protected boolean enableSearchHeader = false;
    protected boolean hasMoreData = true;
    /**
     * Latch for the automatic footer load: cleared when a load is triggered and set again by
     * setFootViewAddMore, so staying at the bottom fires one load per batch.
     */
    protected boolean canLoadMore = true;
    protected boolean footDisabled = false;

    protected boolean autoLoadMore = true;

    protected boolean isScrolling = false;

    /**
     * Set while the scroll state is 2 (fling); it makes the footer load wait 120 ms.
     */
    protected boolean isFlinging = false;

    protected MultiColumnPullRefreshListView.OnFootClickListener footClickListener;

    /**
     * Created on the first registration; listeners are only appended, never removed.
     */
    protected List<MultiColumnPullRefreshListView.OnListScrollListener> scrollListeners = null;

    /**
     * 主题管理器.
     */
    protected ThemeManager themeManager = null;
    /**
     * Kept to build the header and footer views and to read the background color in applyTheme.
     */
    private Context context;

    public MultiColumnPullRefreshListView(Context context) {
        super(context);
        this.context = context;
    }

    public MultiColumnPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MultiColumnPullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Call once, after the has- and footer-type setters. The header is added as a non-selectable
     * header view with dividers turned off, and the footer gets a retry click handler. Registering
     * through super.setOnScrollListener is what delivers onListScrolled and onScrollStateChanged
     * below.
     */
    public void setupHeaderAndFooter() {
        /* add header view */

        if (hasHeader) {
            // 初始化"下拉刷新"模块
            headView = new PullHeadView(context);
            headView.setStateListener(this);
            headView.setHeightNotifyListener(this);
            setHeaderDividersEnabled(false);
            setFooterDividersEnabled(false);
            addHeaderView(headView, null, false);
            headerState = STATE_IDLE;
            // Slop comes from the application context and is scaled for the display density.
            touchSlop = ViewConfiguration.get(Application.getAppContext()).getScaledTouchSlop();
        }
        if (hasSearchHeader) {
            addSearchHeader();
        }
        /* add foot view */
        if (hasFooter) {
            footView = new LoadAndRetryBar(context, footerType);
            footView.setOnClickListener(new FootRetryClickListener(this));
            addFooterView(footView);
        }
        super.setOnScrollListener(this);
    }

    public void setEnablSearchhHeader(boolean enablSearchhHeader) {
        this.enableSearchHeader = enablSearchhHeader;
    }

    /**
     * Empty here; setupHeaderAndFooter calls it when hasSearchHeader is set.
     */
    public void addSearchHeader() {
    }


    public int getmHeaderHeight() {
        return headerHeight;
    }

    public void setmHeaderHeight(int mHeaderHeight) {
        this.headerHeight = mHeaderHeight;
    }

    /**
     * The interceptor, when set, is asked first and told whether the list is at its top; if it
     * claims the gesture the list intercepts, otherwise the normal list rule applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = touchEventHandler != null ? touchEventHandler.onInterceptTouch(ev, isAtTop()) : false;
        return intercept ? true : super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns true with no list handling when the interceptor consumes the event. Otherwise, with
     * a header, the state machine below may keep moves from the list (result true) while the
     * header is dragged; every other event reaches the list at the end.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean shouldHandle = touchEventHandler == null || !touchEventHandler.onTouchDispatch(ev, isAtTop());
        if (shouldHandle == false) {
            return true;
        }
        boolean result = false;
        if (hasHeader) {
            // While a refresh runs, the list gets every event unchanged and the header ignores the
            // finger.
            if (headerState == STATE_DRAGING_RELEASE) {
                return superDispatchTouchEvent(ev);
            }
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    firstMove = true;
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);

                    final float y = ev.getY();
                    final float x = ev.getX();

                    lastTouchY = y;
                    lastTouchX = x;

                    // Enters STATE_PULLING_DOWN only if the list is already at its top.
                    startPull();
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                    onActionPointerUp(ev);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (activePointerId != INVALID_POINTER) {
                        // A gesture that began mid-list can still turn into a pull once the list
                        // reaches its top.
                        if (headerState == STATE_IDLE) {
                            startPull();
                        }

                        if (headerState == STATE_PULLING_DOWN) {
                            final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                            if (index != -1) {
                                final float y = MotionEventCompat.getY(ev, index);
                                final int deltaY = (int) (y - lastTouchY);

                                final float x = MotionEventCompat.getX(ev, index);
                                final int deltaX = (int) (x - lastTouchX);

                                // Too short or mostly sideways: go back to idle and let the list
                                // scroll; the next move re-checks from the same down point. With a
                                // slop of 16, a move 10 down and 30 across stays with the list.
                                if (Math.abs(deltaY) < touchSlop
                                        || Math.abs(deltaY) < Math.abs(deltaX)) {
                                    headerState = STATE_IDLE;
                                    return superDispatchTouchEvent(ev);
                                } else if (deltaY < 0 && hasSearchHeader) {
                                    lastTouchY = y;
                                    this.headerState = STATE_SEARCHING;
                                    ev.setAction(MotionEvent.ACTION_CANCEL);
                                    superDispatchTouchEvent(ev);
                                } else if (deltaY > 0) {
                                    lastTouchY = y;
                                    this.headerState = STATE_DRAGING;
                                    ev.setAction(MotionEvent.ACTION_CANCEL);
                                    superDispatchTouchEvent(ev);
                                }
                            }
                        }

                        if (headerState == STATE_DRAGING) {
                            final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                            if (index != -1) {
                                final float y = MotionEventCompat.getY(ev, index);
                                final int deltaY = (int) (y - lastTouchY);
                                lastTouchY = y;
                                headerHeight += deltaY;

                                // The header follows the finger at 4/9 speed, so 90 px of total
                                // travel shows a 40 px header; result true keeps this move away
                                // from the list.
                                setHeaderHeight(headerHeight * 4 / 9);
                                result = true;
                            }
                        } else if (headerState == STATE_SEARCHING) {
                            final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                            if (index != -1) {
                                final float y = MotionEventCompat.getY(ev, index);
                                final int deltaY = (int) (y - lastTouchY);
                                lastTouchY = y;
                                // On the first searching move the event becomes ACTION_DOWN and,
                                // since result stays false, reaches the list as a fresh gesture
                                // start after the cancel sent above.
                                if (firstMove) {
                                    firstMove = false;
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                }
                            }
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    activePointerId = INVALID_POINTER;
                    // Every up or cancel goes through release handling while a header exists, even
                    // when no drag took place.
                    onPullRelease();
                    break;
                }

                // A new finger takes over the drag, and the reference y moves to it so the next
                // delta does not jump.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = MotionEventCompat.getActionIndex(ev);
                    final float y = MotionEventCompat.getY(ev, index);
                    lastTouchY = y;
                    activePointerId = MotionEventCompat.getPointerId(ev, index);
                    break;
                }
            }
        }
        if (!result) {
            result = superDispatchTouchEvent(ev);
        }
        return result;
    }

    private static final int STATE_SEARCHING = 4;

    /**
     * An exception thrown by the list's dispatch is dropped, and the event is then reported as
     * consumed.
     */
    protected boolean superDispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * When the active finger lifts, the drag passes to the pointer at index 1 if the lifted one
     * was index 0, otherwise to index 0, and the reference y is taken from that pointer.
     */
    protected void onActionPointerUp(MotionEvent ev) {
        final int index = MotionEventCompat.getActionIndex(ev);
        final int id = MotionEventCompat.getPointerId(ev, index);

        if (id == activePointerId) {
            final int newIndex = index == 0 ? 1 : 0;
            lastTouchY = MotionEventCompat.getY(ev, newIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newIndex);
        }
    }

    /**
     * IDLE; PULLING_DOWN after a down at the top while the direction is still open; DRAGING while
     * the header follows the finger; DRAGING_RELEASE while a refresh runs. STATE_SEARCHING (4) is
     * declared above.
     */
    protected static final int STATE_IDLE = 0, STATE_PULLING_DOWN = 1, STATE_DRAGING = 2, STATE_DRAGING_RELEASE = 3;

    protected static final int INVALID_POINTER = -1;

    /**
     * This and the two helpers below do nothing, or return 0, when no header was created.
     */
    protected void setHeaderHeight(int height) {
        if (headView != null) {
            headView.setHeaderHeight(height);
        }
    }

    protected void setPrimaryHeaderHeight(int height) {
        if (headView != null) {
            headView.setPrimaryHeight(height);
        }
    }

    protected int getPrimaryHeaderHeight() {
        return headView == null ? 0 : headView.getPrimaryHeight();
    }

    /**
     * Returns to idle and clears the accumulated drag, so the next pull starts from zero height.
     */
    @Override
    public void resetHeaderState() {
        headerState = STATE_IDLE;
        headerHeight = 0;
    }

    /**
     * Moves to STATE_PULLING_DOWN only at the top and returns whether it did; the touch code
     * ignores that result.
     */
    protected boolean startPull() {
        boolean atTop = isAtTop();
        if (atTop) {
            headerState = STATE_PULLING_DOWN;
        }
        return atTop;
    }

    /**
     * An empty list counts as at top. Otherwise the first child must sit at y 0 at adapter
     * position 0, and if that child is the pull header it must be fully collapsed (height 0 or
     * less), so a header still showing does not count as the top.
     */
    public boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        } else {
            boolean atTop;
            int firstVisibleItemIndex = getFirstVisiblePosition();
            View firstVisibleItemView = getChildAt(0);
            if (firstVisibleItemView instanceof PullHeadView) {
                atTop = firstVisibleItemView.getHeight() <= 0;
            } else {
                atTop = true;
            }
            atTop = atTop && firstVisibleItemView.getTop() == 0 && firstVisibleItemIndex == 0;
            return atTop;
        }
    }

    /**
     * Collapses the header only while a refresh is in progress; the success call on the header
     * runs whenever success is true.
     */
    public void onRefreshComplete(boolean success) {
        if (headView != null) {
            if (headerState == STATE_DRAGING_RELEASE) {
                headView.resetHeight(0, success);
            }
            if (success) {
                headView.onRefreshSuccess();
            }
        }
    }

    /**
     * Sets the header state directly, bypassing the touch state machine; the value should be one
     * of the STATE_ constants.
     */
    public void setState(int state) {
        this.headerState = state;
    }

    /**
     * Asks the header whether the drag went far enough; if so it starts the header's refresh,
     * enters STATE_DRAGING_RELEASE and notifies the refresh listener, otherwise it shrinks the
     * header back to 0. Returns true only when a refresh began. It uses headView directly, so it
     * needs a header built by setup.
     */
    protected boolean onPullRelease() {
        boolean result = false;
        if (headView.canRefresh()) {
            headView.startRefresh();
            headerState = STATE_DRAGING_RELEASE;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            headView.resetHeight(0, false);
        }
        result = headerState == STATE_DRAGING_RELEASE;
        return result;
    }

    /**
     * PullHeadView callbacks: pulling is never disabled, no notify height is requested, and the
     * height and cancel notices below are ignored.
     */
    @Override
    public boolean isPullDisabled() {
        return false;
    }

    @Override
    public int getNotifyHeight() {
        return 0;
    }

    @Override
    public void onHeightNotify(int newHeight) {
    }

    @Override
    public void onPullCancelled() {
    }

    /**
     * Fires the footer load when the last row is visible: with 20 rows, first 15 and 5 visible, 20
     * - 15 - 5 = 0. It also needs a non-empty list, the open canLoadMore latch, more data and
     * auto-load. During a fling the load is posted 120 ms later through DelayedFootLoader;
     * otherwise the foot-click listener runs at once. Either way the latch closes until
     * setFootViewAddMore opens it, and scroll listeners always get the callback.
     */
    @Override
    public void onListScrolled(PLA_AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (hasFooter && (totalCount - firstVisible - visibleCount == 0) && totalCount != 0
                && canLoadMore && hasMoreData && hasFooter && autoLoadMore) {
            if (isFlinging) {
                postDelayed(new DelayedFootLoader(this), 120L);
            } else {
                if (footClickListener != null) {
                    footClickListener.onFootClick();
                }
            }
            canLoadMore = false;
        }

        if (scrollListeners != null) {
            for (OnListScrollListener listener : scrollListeners) {
                listener.onScrolled(view, firstVisible, visibleCount, totalCount);
            }
        }
    }

    /**
     * State 0 is idle, 1 touch scroll and 2 fling; on idle each laid-out data row is reported to
     * the position listener.
     */
    @Override
    public void onScrollStateChanged(PLA_AbsListView arg0, int scrollState) {
        switch (scrollState) {
            case 0:
                isScrolling = false;
                isFlinging = false;
                int first = this.getFirstVisiblePosition();
                int count = this.getChildCount();
                int headType = this.getHeaderViewsCount();
                for (int i = 0; i < count; i++) {
                    // Data position of child i: with one header and first position 0, child 0
                    // gives -1 and is skipped, child 1 gives 0. The skip applies only to adapter
                    // position 0.
                    int positionInData = first - headType + i;
                    if (positionInData == -headType) {
                        continue;
                    }
                    // Stops once the position reaches the footer rows at the end of the adapter.
                    if (positionInData >= this.getCount() - headType - this.getFooterViewsCount()) {
                        break;
                    }
                    if (positionListener != null) {
                        positionListener.onPositionVisible(positionInData, i);
                    }
                }
                break;
            case 1:
                isScrolling = true;
                isFlinging = false;
                break;
            case 2:
                isScrolling = true;
                isFlinging = true;
                break;
        }

        if (scrollListeners != null) {
            for (OnListScrollListener listener : scrollListeners) {
                listener.onScrollStateChanged(arg0, scrollState);
            }
        }
    }

    /**
     * 下拉刷新的listener
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * 包括滚动和状态变化的
     */
    public interface OnListScrollListener {
        public void onScrolled(PLA_AbsListView view, int firstVisible,
                               int visibleCount, int totalCount);

        public void onScrollStateChanged(PLA_AbsListView arg0, int scrollState);
    }

    /**
     * 滚动到某个位置的Listener
     */
    public interface OnPositionVisibleListener {
        /**
         * @param visiblePosition 列表数据位置(不含HeaderView)
         * @param visibleIndex    listview的getChildAt index
         */
        public void onPositionVisible(int visiblePosition, int visibleIndex);
    }

    /**
     * footview点击的
     */
    public interface OnFootClickListener {
        public void onFootClick();
    }

    public void setOnRefreshListener(MultiColumnPullRefreshListView.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnClickFootViewListener(MultiColumnPullRefreshListView.OnFootClickListener l) {
        footClickListener = l;
    }

    /**
     * Needs the header, so hasHeader must have been set before setup.
     */
    public void setPullTimeTag(String tag) {
        headView.setTimeTag(tag);
    }

    public LoadAndRetryBar getFootView() {
        return footView;
    }

    public void setmFootView(LoadAndRetryBar mFootView) {
        this.footView = mFootView;
    }

    public void setHasMoreData(boolean hasData) {
        hasMoreData = hasData;
    }

    public void setHasHeader(boolean has) {
        hasHeader = has;
    }

    public void setHasSearchHeader(boolean has) {
        hasSearchHeader = has;
    }

    /**
     * After setup, turning the footer off marks the existing bar never-show instead of removing
     * it.
     */
    public void setHasFooter(boolean has) {
        hasFooter = has;
        if (footView != null) {
            footView.setNeverShow(!has);
        }
    }

    /**
     * Needs the footer view, which setup creates only when hasFooter was set.
     */
    public void setFootViewLoading() {
        footView.showLoading();
    }

    public void setFootVisibility(boolean visible) {
        if (footView != null) {
            footView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setUserDefinedFootView(String str, boolean visible) {
        if (footView != null) {
            if (str != null && str.length() > 0) {
                footView.setText(str);
            }
            footView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the auto-load latch, adds the footer when the list has no footer at all, then removes
     * it again if there is no more data; a failed removal is only printed.
     */
    public void setFootViewAddMore() {
        canLoadMore = true;
        if (getFooterViewsCount() <= 0) {
            addFooterView(footView, null, false);
        }
        if (!hasMoreData) {
            try {
                removeFooterView(footView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the latch and reads the auto-load choice from the user settings on each call. A
     * disabled footer shows the no-more state and keeps the latch closed; no more data shows the
     * error state; otherwise the footer shows retry when auto-load is off, or loading, which the
     * next bottom scroll triggers.
     */
    public void setFootViewAddMore(boolean hasData, boolean hasMore, boolean footDisabled) {
        canLoadMore = true;
        hasMoreData = hasMore;
        this.footDisabled = footDisabled;
        this.autoLoadMore = com.tencent.reading.system.setting.SettingManager.getInstance().getSettingInfo().isIfAutoLoadMore();
        if (getFooterViewsCount() <= 0) {
            addFooterView(footView, null, false);
        }
        if (footDisabled) {
            footView.showNoMore();
            this.canLoadMore = false;
        } else if (!hasMore) {
            try {
                footView.showError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!this.autoLoadMore) {
                footView.showRetry();
            } else {
                footView.showLoading();
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(footView, null, false);
            }
        }
    }

    public void setStateListener(MultiColumnPullRefreshListView.OnPositionVisibleListener listener) {
        positionListener = listener;
    }

    /**
     * Consumes every trackball event, so the trackball never moves the list.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return true;
    }

    /**
     * The footer's look changes only while more data is expected; footView must exist.
     */
    public void setAutoLoading(boolean isAutoLoading) {
        autoLoadMore = isAutoLoading;
        if (hasMoreData) {
            if (isAutoLoading) {
                footView.showLoading();
            } else {
                footView.showRetry();
            }
        }
    }

    /**
     * Each call adds one more listener; a listener registered twice is called twice.
     */
    public void setOnScrollPositionListener(MultiColumnPullRefreshListView.OnListScrollListener listener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<OnListScrollListener>();
        }
        scrollListeners.add(listener);
    }

    /**
     * 应用主题设置.
     */
    public void applyTheme() {
        if (footView != null) {
            footView.applyTheme();
        }
        if (null != context) {
            themeManager = ThemeManager.getInstance();
            setBackgroundColor(context.getResources().getColor(R.color.timeline_home_bg_color));
        }
    }

    public void setTransparentBg() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setListViewTouchEventHandler(TouchInterceptor handler) {
        this.touchEventHandler = handler;
    }

    /**
     * 设置footer的布局
     */
    private int footerType = -1;

    /**
     * Passed to the LoadAndRetryBar constructor in setupHeaderAndFooter, so it must be set before
     * setup; it is -1 by default.
     */
    public void setFooterType(int footerType) {
        this.footerType = footerType;
    }

    /**
     * Passed straight to the header and has no effect when there is none.
     */
    public void setExtraHeaderUpdateHeight(int extraHeaderHeight){
        if(headView != null){
            headView.setExtraUpdateHeight(extraHeaderHeight);
        }
    }
}
