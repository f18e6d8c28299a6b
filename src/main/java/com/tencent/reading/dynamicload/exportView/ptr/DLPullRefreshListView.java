/*
 * Extends ListView with an optional pull-to-refresh header, an optional collapsible search box
 * header and a load-more footer. The flags `hasHeader`, `hasSearchHeader` and `hasFooter` must be
 * set before `initView`, which builds and adds the matching views. `dispatchTouchEvent` runs a
 * small state machine in `mState`: when the list sits at its top and a vertical drag passes the
 * touch slop, it resizes the headers itself instead of scrolling. On release, `update` either
 * starts a refresh and notifies `DLOnRefreshListener`, or lets the header fall back. `onScroll`
 * fires a one-shot load-more request when the last row shows, and `setFootViewAddMore` re-arms it.
 * The remaining methods turn adapter item heights into pixel scroll offsets and content heights.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnScrollPositionListener;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnStateChangeListener;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLStateListener;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLTouchEventHandler;
import com.tencent.reading.rss.channels.adapters.ChannelAdapterHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.config.ConfigManager;
import com.tencent.reading.ui.adapter.MeasuredListAdapter;
import com.tencent.reading.ui.adapter.MeasuredSectionAdapter;
import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.theme.ThemeSettingsHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

/**
 * Registers itself as its own scroll listener and as listener of the pull header and the search
 * box, so header height changes and search box state come back into this class; outside code
 * should observe scrolling through `setOnScrollPositionListener`.
 */
public class DLPullRefreshListView extends ListView implements AbsListView.OnScrollListener, DLPullHeadView.OnHeightNotifyListener, DLPullHeadView.OnStateListerer, DLOnStateChangeListener
{
    /**
     * Value meaning no pointer is tracked; `dispatchTouchEvent` writes the literal -1 on up or
     * cancel, and skips move handling while it holds.
     */
    protected static final int INVALID_POINTER_ID = -1;
    /**
     * Same value as `mState` 3, during which every touch goes straight to ListView with no header
     * handling.
     */
    protected static final int STATE_UPDATING = 3;
    /**
     * Computed once at class load; `setHoldingState` adds it to the holding height to form the
     * header's extra update height.
     */
    private static final int extraHoldingHeight = DisplayUtils.dip2px(60);
    protected boolean hasFooter;
    protected boolean hasHeader;
    protected boolean hasSearchHeader;
    /**
     * Id of the pointer whose Y drives the drag; it is replaced when a second pointer goes down
     * and when the tracked pointer lifts.
     */
    protected int mActivePointerId;
    protected Context mContext;
    protected DLLoadAndRetryBar mFootView;
    protected DLOnClickFootViewListener mFootViewListener;
    protected float mLastX;
    /**
     * In state 1 this stays at the down point, so dy measures the whole drag against the slop; in
     * states 2 and 4 it moves on every event, so dy is the step since the last move.
     */
    protected float mLastY;
    protected DLPullHeadView mListHeaderView;
    protected DLStateListener mListener;
    protected DLOnRefreshListener mOnRefreshListener;
    protected int mState;
    protected DLTouchEventHandler mTouchEventHandler;
    /**
     * Set only when `hasHeader` is true in `initView`; it is otherwise 0, but the header branch of
     * `dispatchTouchEvent` is not reached then.
     */
    protected int mTouchSlop;
    private RssGirlView.Callback rssGirlCallback;
    private DLPullHeadView extraHeaderView;
    /**
     * Set on each down and consumed at most once in state 4, to turn a move into a down after the
     * search header is fully shrunk.
     */
    private boolean pendingDown;
    /**
     * Adapter count at the last full measurement in `computeViewHeightBasedOnChildren`; a matching
     * nonzero count returns the cached `contentHeight`.
     */
    private int lastCountForHeight;
    /**
     * Pixel offset of the view from the top of its content, kept by `setSelection`,
     * `selectionFromTop` and `scrollMeTo` and passed to `selectionListener`.
     */
    private int scrollTop;
    private DLSearchBoxList searchHeader;
    /**
     * Each constructor keeps the context, which `initView` and `addSearchHeader` use later to
     * build the header and footer views.
     */
    public DLPullRefreshListView(Context paramContext)
    {
        super(paramContext);
        mContext = paramContext;
    }

    public DLPullRefreshListView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        mContext = paramContext;
    }

    public DLPullRefreshListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        mContext = paramContext;
    }

    /**
     * Must run after the `has*` flags are set. Adding the pull header first keeps it at header
     * position 0, which `checkIsFirstViewTop` relies on when it tests `getChildAt(0)`. The search
     * header follows it.
     */
    public void initView()
    {
        setSelector(R.drawable.dl_list_selector);
        if (hasHeader)
        {
            mListHeaderView = new DLPullHeadView(mContext);
            mListHeaderView.setStateListener(this);
            mListHeaderView.setHeightNotifyListener(this);
            setHeaderDividersEnabled(false);
            setFooterDividersEnabled(false);
            // Passing isSelectable false keeps taps on the header from being treated as item
            // clicks.
            addHeaderView(mListHeaderView, null, false);
            mState = 0;
            mTouchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
        }
        if (hasSearchHeader)
            addSearchHeader();
        if (hasFooter)
            initAndAddFooterView();
        DisplayUtils.setViewMode(this, 2);
        // Calls the super method directly, so the list's own scroll events always reach `onScroll`
        // and `onScrollStateChanged` here.
        super.setOnScrollListener(this);
    }

    /**
     * The footer type must be set through `setFooterType` before this runs; otherwise the bar is
     * built with -1.
     */
    protected void initAndAddFooterView()
    {
        mFootView = new DLLoadAndRetryBar(mContext, mFooterType);
        mFootView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                // A tap acts only in retry mode or manual mode; with auto loading and no error it
                // is ignored, because `onScroll` triggers the load. It then clears
                // `isCanLoadMore`, so scrolling cannot fire a second request until
                // `setFootViewAddMore` re-arms it.
                if ((DLPullRefreshListView.this.isNeedRetry) || (!DLPullRefreshListView.this.isAutoLoading))
                {
                    if (DLPullRefreshListView.this.hasMoreData)
                        DLPullRefreshListView.this.mFootView.showLoadingBar();
                    if (DLPullRefreshListView.this.mFootViewListener != null)
                        DLPullRefreshListView.this.mFootViewListener.onClickFootView();
                    DLPullRefreshListView.this.isCanLoadMore = false;
                }
            }
        });
        addFooterView(mFootView);
    }

    /**
     * Removes the footer and `extraHeaderView`, then detaches children without requesting layout;
     * `mListHeaderView` and `searchHeader` are left registered.
     */
    public void Clear()
    {
        if (mFootView != null)
            removeFooterView(mFootView);
        if (extraHeaderView != null)
            removeHeaderView(extraHeaderView);
        removeAllViewsInLayout();
    }

    protected int mHeaderHeight = 0;
    /**
     * Live height of the search box; the drag code adds each move's dy to it, and the search box
     * callbacks below overwrite it.
     */
    protected int mSearchBoxHeight = 0;
    protected boolean hasMoreData = true;
    /**
     * One-shot latch for automatic load-more: `onScroll` and the footer tap clear it, and both
     * `setFootViewAddMore` overloads set it again.
     */
    protected boolean isCanLoadMore = true;
    protected boolean isNeedRetry = false;
    protected boolean isAutoLoading = true;
    /**
     * `isBusy` is true while the list scrolls by touch or by fling; `isFling` is true only during
     * a fling, which delays the load-more callback.
     */
    protected boolean isBusy = false;
    protected boolean isFling = false;
    protected List<DLOnScrollPositionListener> mScrollPositionListener = null;
    protected ThemeSettingsHelper themeSettingsHelper = null;
    protected int mFooterType = -1;
    // 5 = normal header, 6 = holding header
    private int headerStyle = 5;
    /**
     * Drag added beyond `holdingHeight` in holding style; `onReset` sets it back to 0.
     */
    private int holdingDelta = 0;
    /**
     * In normal style this adds up the raw drag of the gesture. In holding style it is the fixed
     * height at which the header stays open.
     */
    private int holdingHeight = 0;
    private boolean isCommentListview = false;
    private OnSelectionListener selectionListener = null;
    /**
     * -1 until one of the content height methods stores a result.
     */
    private int contentHeight = -1;

    /**
     * A repeat call removes, resets and re-adds the existing box, so it becomes the last header;
     * the box always ends expanded.
     */
    public void addSearchHeader()
    {
        if (searchHeader == null)
        {
            searchHeader = new DLSearchBoxList(mContext);
            searchHeader.setStateChangeListener(this);
            addHeaderView(searchHeader, null, false);
        }
        else
        {
            removeHeaderView(searchHeader);
            searchHeader.reset();
            addHeaderView(searchHeader, null, false);
        }
        searchHeader.applyTheme();
        hasSearchHeader = true;
        expandSearchHeader();
    }

    /**
     * Any exception from `removeHeaderView` is swallowed, and the flag is cleared either way, so
     * the drag code stops using the box.
     */
    public void removeSearchHeader()
    {
        if (searchHeader != null)
        {
            try
            {
                removeHeaderView(searchHeader);
            }
            catch (Exception localException)
            {
            }
        }
        hasSearchHeader = false;
    }

    /**
     * Does nothing unless the box exists and the flag is set; the cached height is read again
     * after the reset so the drag math starts from the new size.
     */
    public void collapseSearchHeader()
    {
        if ((searchHeader != null) && (hasSearchHeader))
        {
            searchHeader.reset();
            mSearchBoxHeight = searchHeader.getSearchBoxHeight();
        }
    }

    public void expandSearchHeader()
    {
        if ((searchHeader != null) && (hasSearchHeader))
        {
            searchHeader.expandImmediately();
            mSearchBoxHeight = searchHeader.getSearchBoxHeight();
        }
    }

    public DLSearchBoxList getSearchHeader()
    {
        return searchHeader;
    }

    /**
     * Both branches place the row at the top edge. A comment list also computes `scrollTop` and
     * reports it, but only when a listener is set.
     */
    public void setSelection(int paramInt)
    {
        if (isCommentListview)
        {
            setSelectionFromTop(paramInt, 0);
            if (selectionListener != null)
            {
                scrollTop = getScrollTopByPosition(paramInt);
                selectionListener.setSelection(scrollTop);
            }
        }
        else
        {
            setSelectionFromTop(paramInt, 0);
        }
    }

    /**
     * For example, rows 0 to 2 of 100, 120 and 80 px with 2 px dividers and a first child at top 0
     * give 300 + 2*2 = 304 from `getScrollTopByPosition(3)`; with an offset of 10, `scrollTop`
     * becomes 314.
     */
    public void selectionFromTop(int paramInt1, int paramInt2)
    {
        setSelectionFromTop(paramInt1, paramInt2);
        if (selectionListener != null)
        {
            scrollTop = (paramInt2 + getScrollTopByPosition(paramInt1));
            selectionListener.setSelection(scrollTop);
        }
    }

    public void setSelectionListener(OnSelectionListener paramOnSelectionListener)
    {
        selectionListener = paramOnSelectionListener;
    }

    /**
     * The external handler gets the first look, together with whether the list is at its top; if
     * it claims the event, the list intercepts the gesture from its children.
     */
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        boolean bool = (mTouchEventHandler != null) && (mTouchEventHandler.onInterceptTouchEvent(paramMotionEvent, checkIsFirstViewTop()));
        if (bool)
            return true;
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    // States: 0 idle, 1 list at top, 2 pulling header down, 3 updating, 4 pushing search header up
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        // A handler that consumes the event stops all further handling, including ListView's.
        if ((mTouchEventHandler != null) && (mTouchEventHandler.onTouchEvent(paramMotionEvent, checkIsFirstViewTop())))
            return true;
        if (hasHeader)
        {
            if (mState == 3)
                return callSuperDispatchTouchEvent(paramMotionEvent);
            // The low byte is the action code: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6
            // pointer up.
            int i = 0xFF & paramMotionEvent.getAction();
            switch (i)
            {
            case 0:
                mActivePointerId = MotionEventCompat.getPointerId(paramMotionEvent, 0);
                mLastY = paramMotionEvent.getY();
                mLastX = paramMotionEvent.getX();
                // Moves `mState` to 1 only if the list already sits at its top when the finger
                // lands.
                isFirstViewTop();
                pendingDown = true;
                break;
            case 2:
                if (mActivePointerId == -1)
                    break;
                // The check runs again on moves, because a drag can reach the top partway through
                // the gesture.
                if (mState == 0)
                    isFirstViewTop();
                if (mState == 1)
                {
                    int j = MotionEventCompat.findPointerIndex(paramMotionEvent, mActivePointerId);
                    if (j != -1)
                    {
                        float f1 = MotionEventCompat.getY(paramMotionEvent, j);
                        int dy = (int)(f1 - mLastY);
                        int dx = (int)(MotionEventCompat.getX(paramMotionEvent, j) - mLastX);
                        // For example, with a slop of 8 px, dy 5 falls back to state 0, and so
                        // does dy 20 with dx 30. The next move re-checks the top while `mLastY` is
                        // still the down point, so the slop is measured from the down point.
                        if ((Math.abs(dy) < mTouchSlop) || (Math.abs(dy) < Math.abs(dx)))
                        {
                            mState = 0;
                            return callSuperDispatchTouchEvent(paramMotionEvent);
                        }
                        // An upward drag while the search box is not fully shrunk starts pushing
                        // the box up (state 4).
                        if ((dy < 0) && (hasSearchHeader) && (!searchHeader.isShrinked()))
                        {
                            mLastY = f1;
                            mState = 4;
                            // A cancel is sent to ListView so it ends its own press and scroll
                            // tracking before this view takes over the gesture.
                            paramMotionEvent.setAction(3);
                            callSuperDispatchTouchEvent(paramMotionEvent);
                        }
                        else if (dy > 0)
                        {
                            mLastY = f1;
                            mState = 2;
                            paramMotionEvent.setAction(3);
                            callSuperDispatchTouchEvent(paramMotionEvent);
                        }
                    }
                }
                if (mState == 2)
                {
                    // Runs on every move event while in state 2, not once per gesture.
                    if (rssGirlCallback != null)
                        rssGirlCallback.onPullStart();
                    int k = MotionEventCompat.findPointerIndex(paramMotionEvent, mActivePointerId);
                    if (k != -1)
                    {
                        float f2 = MotionEventCompat.getY(paramMotionEvent, k);
                        int dy = (int)(f2 - mLastY);
                        mLastY = f2;
                        // While the search box is not fully expanded it takes the drag first, and
                        // the pull header only grows after it.
                        if ((hasSearchHeader) && (!searchHeader.isExpanded()))
                        {
                            mSearchBoxHeight = (dy + mSearchBoxHeight);
                            setSearchHeaderHeight(mSearchBoxHeight);
                        }
                        else if (headerStyle == 5)
                        {
                            holdingHeight = (dy + holdingHeight);
                            setHeaderHeight(holdingHeight * 4 / 9);
                        }
                        else
                        {
                            holdingDelta = (dy + holdingDelta);
                            setHeaderHeight(holdingHeight + holdingDelta * 4 / 9);
                        }
                        // The move is consumed, so ListView never sees it and the list itself does
                        // not scroll while the header resizes.
                        return true;
                    }
                }
                else if (mState == 4)
                {
                    int k = MotionEventCompat.findPointerIndex(paramMotionEvent, mActivePointerId);
                    if (k != -1)
                    {
                        float f2 = MotionEventCompat.getY(paramMotionEvent, k);
                        int dy = (int)(f2 - mLastY);
                        mLastY = f2;
                        // The box shrinks by the upward dy and consumes the move until it reports
                        // itself shrunk.
                        if ((hasSearchHeader) && (!searchHeader.isShrinked()))
                        {
                            mSearchBoxHeight = (dy + mSearchBoxHeight);
                            setSearchHeaderHeight(mSearchBoxHeight);
                            return true;
                        }
                        // Once the box is fully shrunk, ListView has already received a cancel;
                        // turning the first later move into a down lets it start a fresh scroll
                        // from here.
                        if (pendingDown)
                        {
                            pendingDown = false;
                            paramMotionEvent.setAction(0);
                        }
                    }
                }
                break;
            case 1:
            case 3:
                mActivePointerId = -1;
                if (mState == 2)
                {
                    // The release goes on to ListView as a cancel, so lifting after a pull is not
                    // taken as a tap on a row.
                    paramMotionEvent.setAction(3);
                    // `update()` returns true only if a refresh started; otherwise the search box
                    // opens fully again. `mState` is not changed here, and `onReset` later brings
                    // it back to 0.
                    boolean bool = update();
                    if ((hasSearchHeader) && (!bool))
                        searchHeader.expandSearchHead();
                    if (rssGirlCallback != null)
                        rssGirlCallback.onPullEnd();
                }
                else if (mState == 4)
                {
                    // This path also asks the pull header whether to refresh, then settles the
                    // search box in its shrunk state.
                    update();
                    if (hasSearchHeader)
                        searchHeader.shrinkSearchHead();
                }
                break;
            case 5:
                // The new pointer becomes the tracked one, and its Y becomes the baseline so the
                // header does not jump.
                int actionIndex = MotionEventCompat.getActionIndex(paramMotionEvent);
                mLastY = MotionEventCompat.getY(paramMotionEvent, actionIndex);
                mActivePointerId = MotionEventCompat.getPointerId(paramMotionEvent, actionIndex);
                break;
            case 6:
                onSecondaryPointerUp(paramMotionEvent);
                break;
            default:
                break;
            }
        }
        // Every case that did not return above still reaches ListView, so normal scrolling and
        // clicks keep working.
        return callSuperDispatchTouchEvent(paramMotionEvent);
    }

    /**
     * Exceptions thrown by ListView's dispatch are swallowed, and the event is reported as
     * consumed.
     */
    protected boolean callSuperDispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        try
        {
            boolean bool = super.dispatchTouchEvent(paramMotionEvent);
            return bool;
        }
        catch (Exception localException)
        {
        }
        return true;
    }

    /**
     * Only acts when the tracked pointer is the one lifting; it then switches to index 1 if index
     * 0 lifted, otherwise to index 0, and rebases `mLastY`.
     */
    protected void onSecondaryPointerUp(MotionEvent paramMotionEvent)
    {
        int j = MotionEventCompat.getActionIndex(paramMotionEvent);
        if (MotionEventCompat.getPointerId(paramMotionEvent, j) == mActivePointerId)
        {
            int i = (j == 0) ? 1 : 0;
            mLastY = MotionEventCompat.getY(paramMotionEvent, i);
            mActivePointerId = MotionEventCompat.getPointerId(paramMotionEvent, i);
        }
    }

    protected void setSearchHeaderHeight(int paramInt)
    {
        if (searchHeader != null)
            searchHeader.setHeaderHeight(paramInt);
    }

    /**
     * Cancels the header's reset timer before setting the new height.
     */
    protected void setHeaderHeight(int paramInt)
    {
        if (mListHeaderView != null)
        {
            mListHeaderView.cancelResetTimer();
            mListHeaderView.setHeaderHeight(paramInt);
        }
    }

    protected void setPrimaryHeaderHeight(int paramInt)
    {
        if (mListHeaderView != null)
            mListHeaderView.setPrimaryHeight(paramInt);
    }

    protected int getPrimaryHeaderHeight()
    {
        if (mListHeaderView != null)
            return mListHeaderView.getPrimaryHeight();
        return 0;
    }

    /**
     * Unlike `checkIsFirstViewTop`, this has side effects: at the top it calls `pickOutHeader` and
     * sets state 1; otherwise it leaves `mState` untouched.
     */
    protected boolean isFirstViewTop()
    {
        boolean bool = checkIsFirstViewTop();
        if (bool)
        {
            if (mListHeaderView != null)
                mListHeaderView.pickOutHeader();
            mState = 1;
        }
        return bool;
    }

    /**
     * An empty list counts as being at the top. Otherwise position 0 must be first with its
     * child's top at 0, and the pull header must not be open past its resting height (0, or
     * `holdingHeight` in holding style). For example, a holding header of 150 px with
     * `holdingHeight` 150 still counts as closed.
     */
    public boolean checkIsFirstViewTop()
    {
        if (getChildCount() == 0)
            return true;
        int i = getFirstVisiblePosition();
        View localView = getChildAt(0);
        boolean headerOpen;
        if (headerStyle == 6)
            headerOpen = (localView instanceof DLPullHeadView) && (localView.getHeight() > holdingHeight);
        else
            headerOpen = (localView instanceof DLPullHeadView) && (localView.getHeight() > 0);
        return (!headerOpen) && (localView.getTop() == 0) && (i == 0);
    }

    /**
     * The flag goes to the header's reset and decides whether the time label is refreshed. In
     * holding style the header leaves holding completely and goes back to normal style with zero
     * heights.
     */
    public void onRefreshComplete(boolean paramBoolean)
    {
        if (mListHeaderView != null)
        {
            if (mState == 3)
                mListHeaderView.reset(0, paramBoolean);
            if (headerStyle == 6)
            {
                headerStyle = 5;
                resetHeaderUpdateHeight();
                setPrimaryHeaderHeight(0);
                holdingHeight = 0;
                mListHeaderView.reset(0, paramBoolean);
            }
            if (paramBoolean)
                mListHeaderView.updateLastTimeLable();
        }
    }

    public void setState(int paramInt)
    {
        mState = paramInt;
    }

    /**
     * Dereferences `mListHeaderView`, so it needs the header built by `initView`. When the header
     * reports an update is needed, it enters state 3 and notifies the refresh listener. Otherwise
     * the header falls back to 0 in normal style or to its holding height. The return value tells
     * whether state 3 was entered.
     */
    protected boolean update()
    {
        if (mListHeaderView.isUpdateNeeded())
        {
            mListHeaderView.startUpdate();
            mState = 3;
            if (mOnRefreshListener != null)
                mOnRefreshListener.onRefresh();
        }
        else if (headerStyle == 5)
        {
            mListHeaderView.reset(0, false);
        }
        else
        {
            mListHeaderView.resetHolding(0, false);
        }
        return mState == 3;
    }

    /**
     * Returns to idle. Normal style clears the whole header layout through `setNormalState`;
     * holding style keeps the header at `holdingHeight` and drops only the extra drag.
     */
    public void onReset()
    {
        mState = 0;
        if (headerStyle == 5)
        {
            mHeaderHeight = 0;
            setNormalState();
            return;
        }
        mHeaderHeight = holdingHeight;
        holdingDelta = 0;
    }

    public boolean needNotify()
    {
        return false;
    }

    /**
     * An expanded box (true) records its current height, or 0 when no box exists; false records 0.
     */
    public void onStateChanged(boolean paramBoolean)
    {
        int i = 0;
        if (paramBoolean)
        {
            if (searchHeader != null)
                i = searchHeader.getSearchBoxHeight();
            mSearchBoxHeight = i;
            return;
        }
        mSearchBoxHeight = 0;
    }

    public int getNotifyHeight()
    {
        if (searchHeader != null)
            return searchHeader.getSearchBoxHeight();
        return 0;
    }

    /**
     * Header height notices are passed straight on to the search box, if there is one.
     */
    public void onHeightNotify(int paramInt)
    {
        if (searchHeader != null)
            searchHeader.setHeaderHeight(paramInt);
    }

    public void onHeightReset()
    {
        mSearchBoxHeight = 0;
    }

    /**
     * Returns true for every trackball event, so none reaches ListView.
     */
    public boolean onTrackballEvent(MotionEvent paramMotionEvent)
    {
        return true;
    }

    /**
     * Row clicks count only in idle or at-top states, not while pulling, refreshing or pushing the
     * search box.
     */
    public boolean canHandleItemClick()
    {
        return (mState == 0) || (mState == 1);
    }

    /**
     * The arguments are first visible position, visible count and total count, and their
     * difference is 0 when the last row shows. For example, 25 - 15 - 10 = 0 fires the load, while
     * an empty list (total 0) never does. Clearing the latch afterwards stops later scroll events
     * from firing again.
     */
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
    {
        if ((hasFooter) && (paramInt3 - paramInt1 - paramInt2 == 0) && (paramInt3 != 0) && (isCanLoadMore) && (hasMoreData) && (hasFooter) && (isAutoLoading))
        {
            if (isFling)
            {
                // During a fling the callback runs 120 ms later, and it reads `mFootViewListener`
                // only when it runs.
                postDelayed(new Runnable()
                {
                    public void run()
                    {
                        if (DLPullRefreshListView.this.mFootViewListener != null)
                            DLPullRefreshListView.this.mFootViewListener.onClickFootView();
                    }
                }
                , 120L);
            }
            else if (mFootViewListener != null)
            {
                mFootViewListener.onClickFootView();
            }
            isCanLoadMore = false;
        }
        // Every registered listener gets each scroll event; null entries are skipped.
        if (mScrollPositionListener != null)
        {
            for (DLOnScrollPositionListener localDLOnScrollPositionListener : mScrollPositionListener)
            {
                if (localDLOnScrollPositionListener != null)
                    localDLOnScrollPositionListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
            }
        }
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
    {
        switch (paramInt)
        {
        // For each visible child, n is its child index and m is first visible minus header count
        // plus n. m equals -k only for adapter position 0; for example, with 2 headers and first
        // visible 0, child 0 gives -2 and is skipped, while child 1 gives -1 and is passed on.
        case 0:
            isBusy = false;
            isFling = false;
            int j = getFirstVisiblePosition();
            int i = getChildCount();
            int k = getHeaderViewsCount();
            for (int n = 0; n < i; n++)
            {
                int m = j - k + n;
                if (m != -k)
                {
                    // `getCount()` includes headers and footers; this return also skips the
                    // forwarding to `mScrollPositionListener` below.
                    if (m >= getCount())
                        return;
                    if (mListener != null)
                        mListener.serListViewBusy(m, n);
                }
            }
            break;
        // 1 is touch scrolling and 2 is flinging; both mark the list busy.
        case 1:
            isBusy = true;
            isFling = false;
            break;
        case 2:
            isBusy = true;
            isFling = true;
            break;
        default:
            break;
        }
        if (mScrollPositionListener != null)
        {
            for (DLOnScrollPositionListener localDLOnScrollPositionListener : mScrollPositionListener)
            {
                if (localDLOnScrollPositionListener != null)
                    localDLOnScrollPositionListener.onScrollStateChanged(paramAbsListView, paramInt);
            }
        }
    }

    public void setOnRefreshListener(DLOnRefreshListener paramDLOnRefreshListener)
    {
        mOnRefreshListener = paramDLOnRefreshListener;
    }

    public void setOnClickFootViewListener(DLOnClickFootViewListener paramDLOnClickFootViewListener)
    {
        mFootViewListener = paramDLOnClickFootViewListener;
    }

    public void setPullTimeTag(String paramString)
    {
        if (mListHeaderView != null)
            mListHeaderView.setTimeTag(paramString);
    }

    public DLPullHeadView getHeaderView()
    {
        return mListHeaderView;
    }

    public DLLoadAndRetryBar getFootView()
    {
        return mFootView;
    }

    public void setmFootView(DLLoadAndRetryBar paramDLLoadAndRetryBar)
    {
        mFootView = paramDLLoadAndRetryBar;
    }

    public boolean isHasMoreData()
    {
        return hasMoreData;
    }

    public void setHasMoreData(boolean paramBoolean)
    {
        hasMoreData = paramBoolean;
    }

    public boolean isHasHeader()
    {
        return hasHeader;
    }

    public void setHasHeader(boolean paramBoolean)
    {
        hasHeader = paramBoolean;
    }

    public boolean isHasFooter()
    {
        return hasFooter;
    }

    public boolean isHasSearchHeader()
    {
        return hasSearchHeader;
    }

    public void setHasSearchHeader(boolean paramBoolean)
    {
        hasSearchHeader = paramBoolean;
    }

    /**
     * An existing footer is also told never to show when the footer is turned off.
     */
    public void setHasFooter(boolean paramBoolean)
    {
        hasFooter = paramBoolean;
        if (mFootView != null)
            mFootView.setNeverShow(!paramBoolean);
    }

    public boolean isBusy()
    {
        return isBusy;
    }

    public void setFootViewLoading()
    {
        mFootView.showLoadingBar();
    }

    public void setFootVisibility(boolean paramBoolean)
    {
        // 0 is `View.VISIBLE` and 8 is `View.GONE`.
        if (mFootView != null)
            mFootView.setVisibility(paramBoolean ? 0 : 8);
    }

    public void setUserDefinedFootView(String paramString, boolean paramBoolean)
    {
        if (mFootView != null)
        {
            // The message is applied only if it is non-empty, while visibility is always applied.
            if ((paramString != null) && (paramString.length() > 0))
                mFootView.setUserDefinedMsgFootBar(paramString);
            mFootView.setVisibility(paramBoolean ? 0 : 8);
        }
    }

    public void onRefresh()
    {
        // Forwards only when the list has a pull header.
        if ((mOnRefreshListener != null) && (hasHeader))
            mOnRefreshListener.onRefresh();
    }

    /**
     * Re-arms automatic loading and adds the footer if no footer is present. With no more data it
     * removes the footer again; any exception is printed and ignored.
     */
    public void setFootViewAddMore()
    {
        isCanLoadMore = true;
        if (getFooterViewsCount() <= 0)
            addFooterView(mFootView, null, false);
        if (!hasMoreData)
            try
            {
                removeFooterView(mFootView);
                return;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
    }

    /**
     * The auto-loading mode is read again from global config on every call, replacing any value
     * from `setAutoLoading`. Retry wins over end-of-data. For example, more data with no error and
     * auto loading off shows the manual message, and loads then come only from taps.
     */
    public void setFootViewAddMore(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
    {
        isCanLoadMore = true;
        hasMoreData = paramBoolean2;
        isNeedRetry = paramBoolean3;
        isAutoLoading = ConfigManager.getInstance().getConfig().isIfAutoLoadMore();
        if (getFooterViewsCount() <= 0)
            addFooterView(mFootView, null, false);
        if (paramBoolean3)
        {
            mFootView.setErrorMsg();
            // In retry mode the latch stays closed, so scrolling cannot auto-request; the tap
            // handler still works because `isNeedRetry` is true.
            isCanLoadMore = false;
            return;
        }
        if (!paramBoolean2)
            try
            {
                mFootView.showComplete();
                return;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                return;
            }
        if (!isAutoLoading)
            mFootView.showManualMessage();
        else
            mFootView.showLoadingBar();
        if (getFooterViewsCount() <= 0)
            addFooterView(mFootView, null, false);
    }

    public void clearFootViewBg()
    {
        if (mFootView != null)
            mFootView.setBackgroundResource(R.color.trace_space_bg);
    }

    public void restoreFoorViewBg()
    {
        if (mFootView != null)
            mFootView.setBackgroundResource(R.drawable.loading_bar_bg);
    }

    public boolean isAutoLoading()
    {
        return isAutoLoading;
    }

    /**
     * Needs `mFootView`; the footer is updated only while more data is expected.
     */
    public void setAutoLoading(boolean paramBoolean)
    {
        isAutoLoading = paramBoolean;
        if (hasMoreData)
        {
            if (paramBoolean)
                mFootView.showLoadingBar();
            else
                mFootView.showManualMessage();
        }
    }

    /**
     * Ignored while a refresh is running. It jumps to the top, moves the header to its update
     * height and opens the search box, then runs the same `update()` path a release would.
     */
    public void startUpdateImmediate()
    {
        if (mState == 3)
            return;
        setSelectionFromTop(0, 0);
        mListHeaderView.moveToUpdateHeight();
        expandSearchHeader();
        update();
    }

    public void showLoadingMore()
    {
        mFootView.showLoadingBar();
    }

    /**
     * The list is created on first use and an equal listener is never added twice; a null argument
     * can still be added, and `onScroll` skips it.
     */
    public void setOnScrollPositionListener(DLOnScrollPositionListener paramDLOnScrollPositionListener)
    {
        if (mScrollPositionListener == null)
            mScrollPositionListener = new ArrayList<>();
        if (!mScrollPositionListener.contains(paramDLOnScrollPositionListener))
            mScrollPositionListener.add(paramDLOnScrollPositionListener);
    }

    public void removeOnScrollPositionListener(DLOnScrollPositionListener paramDLOnScrollPositionListener)
    {
        if ((mScrollPositionListener != null) && (paramDLOnScrollPositionListener != null))
            mScrollPositionListener.remove(paramDLOnScrollPositionListener);
    }

    public void clearOnScrollPositionListener()
    {
        if (mScrollPositionListener != null)
            mScrollPositionListener.clear();
    }

    public void applyPullRefreshViewTheme()
    {
        if (mFootView != null)
            mFootView.applyBarTheme();
        if (searchHeader != null)
            searchHeader.applyTheme();
        // The background color is applied only when a context is held; the pull header and the
        // extra header are themed afterwards.
        if (mContext != null)
        {
            themeSettingsHelper = ThemeSettingsHelper.getInstance();
            setBackgroundColor(mContext.getResources().getColor(R.color.timeline_home_bg_color));
        }
        if (mListHeaderView != null)
            mListHeaderView.applyPullHeadViewTheme();
        if (extraHeaderView != null)
            extraHeaderView.applyPullHeadViewTheme();
    }

    public void setTransparentBg()
    {
        // Color 0 is fully transparent.
        setBackgroundColor(0);
    }

    public void setListViewTouchEventHandler(DLTouchEventHandler paramDLTouchEventHandler)
    {
        mTouchEventHandler = paramDLTouchEventHandler;
    }

    public void setFooterType(int paramInt)
    {
        mFooterType = paramInt;
    }

    public void setExtraHeaderUpdateHeight(int paramInt)
    {
        if (mListHeaderView != null)
            mListHeaderView.setExtraUpdateHeight(paramInt);
    }

    public void resetHeaderUpdateHeight()
    {
        if (mListHeaderView != null)
            mListHeaderView.resetUpdateHeight();
    }

    public void setIsChannelPageForPullHead(boolean paramBoolean)
    {
        if (mListHeaderView != null)
            mListHeaderView.setIsChannelPage(paramBoolean);
    }

    public void setIsStopEggAnimationForPullHead(boolean paramBoolean)
    {
        if (mListHeaderView != null)
            mListHeaderView.setIsJustStopEggAnimation(paramBoolean);
    }

    public void setIsStopAnimationForPullHead(boolean paramBoolean)
    {
        if (mListHeaderView != null)
            mListHeaderView.setIsStopAnimation(paramBoolean);
    }

    /**
     * Coming from normal style, `setHoldingState` switches to style 6, so the second branch also
     * runs in the same call. Its height check then skips a second set and the header rests at the
     * holding height. The flag decides whether the time label is refreshed.
     */
    public void onRefreshCompleteByHold(int paramInt, boolean paramBoolean)
    {
        if (mListHeaderView == null)
            return;
        if (mListHeaderView != null)
        {
            if (headerStyle == 5)
                setHoldingState(paramInt);
            if (headerStyle == 6)
            {
                if (paramInt != getPrimaryHeaderHeight())
                    setHoldingState(paramInt);
                mListHeaderView.resetHolding(0, paramBoolean);
            }
            if (paramBoolean)
                mListHeaderView.updateLastTimeLable();
        }
    }

    public RssGirlView.Callback getmCallback()
    {
        return rssGirlCallback;
    }

    public void setmCallback(RssGirlView.Callback paramCallback)
    {
        rssGirlCallback = paramCallback;
    }

    /**
     * Clears the header's height, its extra update height and its primary height, and drops the
     * holding height.
     */
    private void resetHeaderLayout()
    {
        setHeaderHeight(0);
        resetHeaderUpdateHeight();
        setPrimaryHeaderHeight(0);
        holdingHeight = 0;
    }

    public void setNormalState()
    {
        headerStyle = 5;
        resetHeaderLayout();
    }

    /**
     * The header's update threshold becomes `extraHoldingHeight` plus the holding height; for
     * example, 180 + 150 = 330 px when `extraHoldingHeight` is 180.
     */
    public void setHoldingState(int paramInt)
    {
        headerStyle = 6;
        setExtraHeaderUpdateHeight(extraHoldingHeight + paramInt);
        setPrimaryHeaderHeight(paramInt);
        holdingHeight = paramInt;
    }

    /**
     * Needs the pull header, so it must follow `initView` with `hasHeader` set.
     */
    public void setHeaderRssCallback(ChannelAdapterHelper.DislikeCallback paramDislikeCallback)
    {
        mListHeaderView.setmRssCallback(paramDislikeCallback);
    }

    public boolean isNormalState()
    {
        return headerStyle == 5;
    }

    // Fallback for scrollListBy on platforms below API 19
    private void trackMotionScroll(int paramInt1, int paramInt2)
    {
        try
        {
            Method localMethod = AbsListView.class.getDeclaredMethod("trackMotionScroll", new Class[] { int.class, int.class });
            localMethod.setAccessible(true);
            localMethod.invoke(this, new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) });
            return;
        }
        catch (Exception localException)
        {
            throw new RuntimeException(localException);
        }
    }

    /**
     * Starts from how far the current first child is scrolled past the top padding, then adds the
     * heights of wrapped-adapter rows 0 to paramInt-1 and one divider between each pair. Header
     * heights are not counted. Heights come from the adapter's cache, or else from measuring a
     * freshly built view, which is not cached here. Position 0, a null adapter or no children give
     * 0. The adapter must be a `MeasuredListAdapter`, directly or wrapped.
     */
    public int getScrollTopByPosition(int paramInt)
    {
        MeasuredListAdapter localMeasuredListAdapter;
        if (getAdapter() instanceof HeaderViewListAdapter)
            localMeasuredListAdapter = (MeasuredListAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter();
        else
            localMeasuredListAdapter = (MeasuredListAdapter)getAdapter();
        if ((localMeasuredListAdapter != null) && (paramInt != 0))
        {
            View localView = getChildAt(0);
            if (localView != null)
            {
                int i = -localView.getTop() + getPaddingTop();
                Dictionary<Integer, Integer> localDictionary = localMeasuredListAdapter.getHeightCache();
                // `Integer.MIN_VALUE` is the `MeasureSpec.AT_MOST` mode, and `makeMeasureSpec(0,
                // 0)` is UNSPECIFIED, so rows measure at their natural height within the list
                // width.
                int j = View.MeasureSpec.makeMeasureSpec(getWidth(), Integer.MIN_VALUE);
                for (int k = 0; k < paramInt; k++)
                {
                    int m;
                    if (localDictionary.get(k) != null)
                    {
                        m = localDictionary.get(k).intValue();
                    }
                    else
                    {
                        View itemView = localMeasuredListAdapter.getView(k, null, this);
                        itemView.measure(j, View.MeasureSpec.makeMeasureSpec(0, 0));
                        m = itemView.getMeasuredHeight();
                    }
                    i += m;
                }
                return i + getDividerHeight() * (paramInt - 1);
            }
        }
        return 0;
    }

    public int getScrollTop()
    {
        return scrollTop;
    }

    public void setScrollTop(int paramInt)
    {
        scrollTop = paramInt;
    }

    /**
     * `scrollTop` adds up each delta. When it returns to exactly 0, the list snaps to position 0
     * unless it is already there with top 0. Otherwise it scrolls by the delta, and the reflective
     * path negates it to follow `trackMotionScroll`'s finger-movement sign.
     */
    public void scrollMeTo(int paramInt1, int paramInt2)
    {
        scrollTop += paramInt2;
        if (scrollTop == 0)
        {
            if ((getFirstVisiblePosition() != 0) || ((getFirstVisiblePosition() == 0) && (getChildAt(0) != null) && (getChildAt(0).getTop() != 0)))
                smoothScrollToPositionFromTop(0, 0, 0);
        }
        else if (Build.VERSION.SDK_INT >= 19)
        {
            scrollListBy(paramInt2);
        }
        else
        {
            trackMotionScroll(-paramInt2, -paramInt2);
        }
    }

    /**
     * Recomputes the estimate on every call instead of returning the stored value.
     */
    public int getContentHeight()
    {
        computeViewHeightByPredict();
        return contentHeight;
    }

    /**
     * Without an adapter, this returns the view height. Otherwise each row after the last visible
     * one is assumed to be 200dp tall, and part of the last child that hangs below the bottom is
     * added in proportion. For example, with `scrollTop` 500, height 1000, no padding, 20 rows, 1
     * footer, last visible 14 and 600 px per row, the sum is 500 + 1000 + 6*600 = 5100. A last
     * child 300 px tall ending at 1150 adds 600*150/300 = 300, for 5400. The adapter must be a
     * `HeaderViewListAdapter` wrapping a `MeasuredSectionAdapter`.
     */
    public int computeViewHeightByPredict()
    {
        if (getAdapter() == null)
        {
            contentHeight = getHeight();
            return contentHeight;
        }
        MeasuredSectionAdapter localMeasuredSectionAdapter = (MeasuredSectionAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter();
        if (localMeasuredSectionAdapter == null)
        {
            contentHeight = 0;
            return contentHeight;
        }
        int j = getHeight();
        int k = DisplayUtils.dip2px(200);
        int m = getScrollTop() + j + getPaddingTop() + getPaddingBottom() + (localMeasuredSectionAdapter.getCount() + getFooterViewsCount() - 1 - getLastVisiblePosition()) * k;
        View localView = getChildAt(getChildCount() - 1);
        if (localView != null)
        {
            int i = 0;
            double d1 = localView.getHeight();
            if (d1 > 0.0D)
            {
                double d2 = (float)(localView.getBottom() - j);
                double n = k;
                i = (int)(n * (d2 / d1));
            }
            m += i;
        }
        contentHeight = m;
        return contentHeight;
    }

    /**
     * Needs a header/footer-wrapped `MeasuredListAdapter`. It measures every row, adds padding,
     * the footer's last measured height and the dividers, and returns the view height when the
     * adapter is empty.
     */
    public int computeViewHeightBasedOnChildren()
    {
        MeasuredListAdapter localMeasuredListAdapter = (MeasuredListAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter();
        if (localMeasuredListAdapter == null)
        {
            contentHeight = 0;
            return contentHeight;
        }
        // The cache is keyed on row count alone: the same count returns the old height even if row
        // contents changed, and a count of 0 is never cached.
        if ((lastCountForHeight != 0) && (lastCountForHeight == localMeasuredListAdapter.getCount()))
            return contentHeight;
        System.currentTimeMillis();
        lastCountForHeight = localMeasuredListAdapter.getCount();
        int j = getPaddingTop() + getPaddingBottom();
        int k = View.MeasureSpec.makeMeasureSpec(getWidth(), Integer.MIN_VALUE);
        int i;
        for (i = 0; i < localMeasuredListAdapter.getCount(); i++)
        {
            View localView = localMeasuredListAdapter.getView(i, null, this);
            if (localView != null)
            {
                localView.measure(k, 0);
                j += localView.getMeasuredHeight();
            }
        }
        if (hasFooter)
            j += getFootView().getMeasuredHeight();
        if (i == 0)
            contentHeight = getHeight();
        else
            contentHeight = j + getDividerHeight() * (localMeasuredListAdapter.getCount() - 1);
        return contentHeight;
    }

    /**
     * Sums every row height and fills missing entries into the adapter's height cache, then adds
     * dividers, the footer's measured height and each header's current height. Subtracting the
     * view height gives the scroll offset at which the content bottom meets the view bottom; it is
     * negative when the content is shorter than the view.
     */
    public int getPreciseBottomScrollY()
    {
        System.currentTimeMillis();
        MeasuredListAdapter localMeasuredListAdapter;
        if (getAdapter() instanceof HeaderViewListAdapter)
            localMeasuredListAdapter = (MeasuredListAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter();
        else
            localMeasuredListAdapter = (MeasuredListAdapter)getAdapter();
        if (localMeasuredListAdapter == null)
            return 0;
        int i1 = getPaddingTop() + 0;
        int n = localMeasuredListAdapter.getCount();
        Dictionary<Integer, Integer> localDictionary = localMeasuredListAdapter.getHeightCache();
        int k = View.MeasureSpec.makeMeasureSpec(getWidth(), Integer.MIN_VALUE);
        for (int i = 0; i < n; i++)
        {
            if (localDictionary.get(i) != null)
            {
                i1 += localDictionary.get(i).intValue();
            }
            else
            {
                View localView = localMeasuredListAdapter.getView(i, null, this);
                localView.measure(k, View.MeasureSpec.makeMeasureSpec(0, 0));
                i1 += localView.getMeasuredHeight();
                localDictionary.put(i, localView.getMeasuredHeight());
            }
        }
        i1 += getDividerHeight() * (n - 1);
        if (hasFooter)
            i1 += getFootView().getMeasuredHeight();
        if (getHeaderViewsCount() > 0)
        {
            for (int i = 0; i < getHeaderViewsCount(); i++)
            {
                ListAdapter localListAdapter = getAdapter();
                if (localListAdapter != null)
                {
                    // Header views are fetched through the wrapping adapter by position, and only
                    // their current laid-out height is used; they are not measured here.
                    View localView = localListAdapter.getView(i, null, this);
                    if (localView != null)
                        i1 += localView.getHeight();
                }
            }
        }
        return i1 - getHeight();
    }

    /**
     * When true, `setSelection` also computes and reports `scrollTop` to the selection listener.
     */
    public void setIsCommmentListview(boolean paramBoolean)
    {
        isCommentListview = paramBoolean;
    }

    /**
     * Receives the pixel scroll offset computed by `setSelection` or `selectionFromTop` after the
     * list jumps.
     */
    public static abstract interface OnSelectionListener
    {
        public abstract void setSelection(int paramInt);
    }
}
