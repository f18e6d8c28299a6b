/*
 * Turns a ListView into a feed list with a pull-down refresh header and a footer that loads more
 * rows. dispatchTouchEvent moves mState from idle (0) to armed at the top (1), then to dragging
 * (2), and sizes the PullHeadView as the finger moves. Release calls doRefresh, which sets the
 * refreshing state (3) and notifies the listeners. finishRefresh, or onRefreshPause followed by
 * its delayed task, closes the header again. The list is its own scroll listener: onScroll starts
 * footer loads near the end and forwards every callback to the registered ScrollListeners. init
 * must run after setHasHeader and setHasFooter, because it builds only the header and footer those
 * flags ask for.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.rss.channels.formatter.ChannelBackKeyHandler;
import com.tencent.reading.rss.channels.formatter.ChannelRefreshCallback;
import com.tencent.reading.rss.channels.util.IChannelRefreshHolder;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.ManuStickHeaderContainer;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.app.ActivityStack;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves as a LastEventProvider by keeping the last dispatched MotionEvent, and as a
 * VisibilityScheduler through subscribe.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener, LastEventProvider, VisibilityScheduler, Reloadable {

    /**
     * Number of rows still below the visible ones at which onScroll starts a footer load. Zero or
     * a negative value means it waits until no rows are left below.
     */
    private int footerAheadLoadCount;

    /**
     * Time in ms of the last startPullUpToLoadMore call with the "back_press_footer" source.
     * isBackPressFooterRecent measures against it.
     */
    private long backPressFooterTimestamp;

    protected Context mContext;

    protected ActivityStack activityStack;

    /**
     * Created lazily by setOnScrollPositionListener. A copy-on-write list lets a listener remove
     * itself during a callback without breaking the iteration.
     */
    protected CopyOnWriteArrayList<ScrollListener> scrollListeners;

    protected FootClickListener footClickListener;

    protected AutoLoadListener autoLoadListener;

    private DispatchDrawCallback dispatchDrawCallback;

    protected OnOffsetChangedListener offsetChangedListener;

    private RefreshCompleteCallback refreshCompleteCallback;

    protected RefreshListener refreshListener;

    private ChannelRefreshCallback updateCallback;

    protected TouchInterceptor touchInterceptor;

    protected PullHeadView headerView;

    protected LoadAndRetryBar footView;

    protected MotionEvent lastEvent;

    private RssGirlView.Callback girlViewCallback;

    private RssGirlView girlView;

    private ChannelBackKeyHandler manuStickCallback;

    private ManuStickHeaderContainer manuStickContainer;

    /**
     * Y of the active pointer at the last handled move. Each move's deltaY is measured against it.
     */
    protected float lastMotionY;

    /**
     * Pointer whose moves drive the pull. -1 after up or cancel, and then moves go straight to the
     * list.
     */
    protected int activePointerId;

    protected float lastMotionX;

    /**
     * Set from pullDistance by reload in paused mode and cleared in normal mode.
     */
    protected int pauseHeaderHeight;

    // set on ACTION_DOWN; the first move in the refreshing-drag state is turned into a down event
    private boolean resendDownOnMove;

    protected int touchSlop;
    public boolean flinging;
    public boolean forbiddenScroll;

    /**
     * Drag added on top of the paused header height while in paused mode. It is damped by 4/9 like
     * pullDistance.
     */
    private int pausePullDistance;

    private String chlid;

    private String scene;
    /**
     * Pull state. 0 idle, 1 armed at top, 2 dragging the header, 3 refreshing. State 4 is handled
     * in dispatchTouchEvent, but in this class only setState can set it.
     */
    protected int mState = 0;
    /**
     * Together with canLoadMore, hasFooter and autoLoading, this must be true before onScroll will
     * start a footer load.
     */
    public boolean hasMoreData = true;
    public boolean hasFooter = false;

    /**
     * Decides whether the next dispatchDraw calls onDispatchDraw (true) or onPostDispatchDraw.
     */
    private boolean firstDispatchDraw = true;

    /**
     * Source string passed to doRefresh when a drag is released.
     */
    private String pullDownFrom = "pull_down";
    protected boolean hasLoadError = false;
    /**
     * Cleared after each footer load starts, so further scrolling does not fire it again.
     * setFootViewAddMore sets it back once the load result is in.
     */
    protected boolean canLoadMore = true;
    public boolean autoLoading = true;

    private int scrollState;

    /**
     * Passed to LoadAndRetryBar when initFooter builds it. -1 until setFooterType is called.
     */
    protected int footerType = -1;

    /**
     * 1 when the finger last moved down, 0 when it moved up, -1 for no movement.
     */
    protected int scrollDirection = -1;
    public boolean hasHeader;

    // 5: normal, 6: paused
    private int refreshMode = 5;

    /**
     * Raw finger travel of the current drag in normal mode. In paused mode it holds the paused
     * header height that setPauseState set.
     */
    private int pullDistance;

    /**
     * Time of the last dispatched touch. shouldAutoRefresh needs more than 60000 ms since then.
     */
    private long lastTouchTime = -1;

    private HeaderHeightHelper headerHeightHelper = new HeaderHeightHelper();

    private PauseResetTask pauseResetTask = new PauseResetTask();

    /**
     * Y change of the last handled move. onScroll passes it to listeners, and doRefresh clears it.
     */
    private int deltaY;

    private View videoTabHeader;

    private static Method trackMotionScrollMethod = null;
    static {
        // Before KitKat, AbsListView's hidden trackMotionScroll(int, int) is looked up by
        // reflection. If it is missing, the trace is printed and the field stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                trackMotionScrollMethod = AbsListView.class.getDeclaredMethod("trackMotionScroll", Integer.TYPE, Integer.TYPE);
                trackMotionScrollMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public void applyTheme() {
        if (this.footView != null) {
            this.footView.applyBarTheme();
        }
        // activityStack is fetched again and the background is set from the current theme colour
        // only when a context is held. The footer is re-themed either way.
        if (this.mContext != null) {
            this.activityStack = ActivityStack.getInstance();
            setBackgroundColor(this.mContext.getResources().getColor(
                    R.color.background_color));
        }
    }

    /**
     * Redraws the rows so that a divider set or changed by the skin shows at once.
     */
    public void refreshDivider() {
        invalidateViews();
    }

    public void clearScrollListeners() {
        if (this.scrollListeners != null) {
            this.scrollListeners.clear();
        }
    }

    public void dismissGirlTip() {
        if (getGirlView() != null) {
            getGirlView().dismissTip();
        }
    }

    /**
     * Closes the header after a refresh. In the refreshing state it animates the header back. In
     * paused mode it first returns to normal mode and clears the target height and pull distance.
     * Only success saves the refresh time and calls the complete callback.
     */
    public void finishRefresh(boolean success) {
        if (this.headerView == null) {
            return;
        }
        LogUploader.logDebug("PullRefreshListView", "onRefreshComplete --- : mState: " + this.mState + " --- mPauseState: " + this.refreshMode);
        // mState itself is not reset here.
        if (this.mState == 3) {
            this.headerView.resetState(0, success);
        }
        if (this.refreshMode == 6) {
            this.refreshMode = 5;
            resetHeaderExtra();
            setHeaderTargetHeight(0);
            this.pullDistance = 0;
            this.headerView.resetState(0, success);
        }
        if (success) {
            this.headerView.saveRefreshTime();
            if (this.refreshCompleteCallback != null) {
                this.refreshCompleteCallback.onRefreshComplete(true);
            }
        }
    }

    private RssGirlView getGirlView() {
        return this.girlView;
    }

    public String getChlid() {
        return this.chlid;
    }

    public LoadAndRetryBar getFootView() {
        return this.footView;
    }

    /**
     * Returns 0 when the list was built without a header.
     */
    protected int getHeaderTargetHeight() {
        if (this.headerView != null) {
            return this.headerView.getTargetHeight();
        }
        return 0;
    }

    public PullHeadView getHeaderView() {
        return this.headerView;
    }

    public ManuStickHeaderContainer getManuStickContainer() {
        return this.manuStickContainer;
    }

    public int getScrollDirection() {
        return this.scrollDirection;
    }

    public int getState() {
        return this.mState;
    }

    public RssGirlView.Callback getmCallback() {
        return this.girlViewCallback;
    }

    public void hideGirlView() {
        if (getGirlView() != null) {
            getGirlView().fadeOutIfVisible();
        }
    }

    /**
     * Only hides the girl view while the list is within its first ten positions.
     */
    private void hideGirlIfNearTop() {
        if (getFirstVisiblePosition() < 10) {
            hideGirlView();
        }
    }

    /**
     * Builds the footer with footerType and adds it as a selectable footer row.
     */
    protected void initFooter() {
        this.footView = new LoadAndRetryBar(this.mContext, this.footerType);
        this.footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps only act after a failed load or when auto-loading is off. Otherwise
                // onScroll already starts loads and the tap only reaches the event collector.
                if (PullRefreshListView.this.hasLoadError || !PullRefreshListView.this.autoLoading) {
                    if (PullRefreshListView.this.hasMoreData) {
                        PullRefreshListView.this.footView.showLoadingBar();
                    }
                    if (PullRefreshListView.this.footClickListener != null) {
                        PullRefreshListView.this.footClickListener.onFootClick();
                    }
                    // Stops onScroll from starting another load while this tapped one runs.
                    PullRefreshListView.this.canLoadMore = false;
                }
                // Every tap is reported, whether or not it started a load.
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        addFooterView(this.footView);
    }

    public void addIndicatorHeader() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.rss_loading_bar_indicator, this, false);
        inflate.setId(R.id.rss_loading_bar_indicator_item);
        addHeaderView(inflate);
    }

    public void addManuStickHeader(ManuStickHeaderContainer manuStickHeaderContainer) {
        this.manuStickContainer = manuStickHeaderContainer;
        addHeaderView(manuStickHeaderContainer);
    }

    /**
     * Vibrates once each time a pull reaches refreshHeight, and only while vibration is enabled. A
     * height of 0 or less re-arms it. For example, with refreshHeight 100 the heights 50, 120, 150
     * vibrate once at 120, and only dropping to 0 allows the next vibration.
     */
    public static class HeaderHeightHelper extends VibratorHelper {
        private boolean vibrated = true;

        public void updateHeight(Context context, int h, int refreshHeight) {
            if (PullRefreshManager.getInstance().isVibrateEnabled()) {
                if (h <= 0) {
                    this.vibrated = true;
                } else {
                    if (h < refreshHeight || !this.vibrated) {
                        return;
                    }
                    vibrate(context);
                    this.vibrated = false;
                }
            }
        }
    }

    /**
     * Posted to call finishRefresh with completeFlag, which is the success value last stored by
     * onRefreshPause, or true if none was stored.
     */
    private class PauseResetTask implements Runnable {
        public boolean completeFlag = true;

        @Override
        public void run() {
            PullRefreshListView.this.finishRefresh(this.completeFlag);
        }
    }

    /**
     * When the active pointer lifts, tracking moves to the other of the first two pointers (index
     * 1 if the lifted one was index 0, else index 0). This keeps the pull from jumping to a stale
     * Y.
     */
    protected void handlePointerUp(MotionEvent motionEvent) {
        int actionIndex = MotionEventCompat.getActionIndex(motionEvent);
        if (MotionEventCompat.getPointerId(motionEvent, actionIndex) == this.activePointerId) {
            int i = actionIndex == 0 ? 1 : 0;
            this.lastMotionY = MotionEventCompat.getY(motionEvent, i);
            this.activePointerId = MotionEventCompat.getPointerId(motionEvent, i);
        }
    }

    @Override
    protected void layoutChildren() {
        // Any throwable from layout is reported and swallowed, so a failed layout pass does not
        // crash the app.
        try {
            super.layoutChildren();
        } catch (Throwable throwable) {
            CrashReporter.getInstance().reportException(throwable);
        }
    }

    /**
     * Holds the header open at girlViewHeight in paused mode, then schedules finishRefresh after
     * 1216 ms to close it. In paused mode with a different height, the height is applied again
     * before the header resets.
     */
    public void onRefreshPause(int girlViewHeight, boolean success) {
        if (this.headerView == null) {
            return;
        }
        LogUploader.logDebug("PullRefreshListView", "onRefreshPause --- mPauseState: " + this.refreshMode + " --- girlViewHeight: " + girlViewHeight);
        if (this.headerView != null) {
            if (this.refreshMode == 5) {
                setPauseState(girlViewHeight);
            }
            if (this.refreshMode == 6) {
                if (girlViewHeight != getHeaderTargetHeight()) {
                    setPauseState(girlViewHeight);
                }
                this.headerView.resetStateImmediately(0, success);
            }
            if (success) {
                this.headerView.saveRefreshTime();
            }
        }
        // Removing the task first leaves only one pending close. A new pause restarts the delay
        // and replaces the success flag.
        removeCallbacks(this.pauseResetTask);
        this.pauseResetTask.completeFlag = success;
        postDelayed(this.pauseResetTask, 1216L);
    }

    /**
     * Exceptions from the list's own dispatch are rethrown wrapped in debuggable builds. Otherwise
     * they are dropped and the event counts as consumed.
     */
    protected boolean superDispatchTouch(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException(e);
            }
            return true;
        }
    }

    /**
     * Arms a pull (state 1) only when isAtTop holds, and refreshes the header's contents first. In
     * any other case mState is left as it was.
     */
    protected boolean tryStartPull() {
        boolean isAtTop = isAtTop();
        if (isAtTop) {
            if (this.headerView != null) {
                this.headerView.refreshAll();
            }
            this.mState = 1;
        }
        return isAtTop;
    }

    @Override
    public void reload() {
        // Normal mode collapses everything through setNormalState. Paused mode keeps the current
        // paused height and clears only the extra drag.
        this.mState = 0;
        if (this.refreshMode == 5) {
            this.pauseHeaderHeight = 0;
            setNormalState(false);
        } else {
            this.pauseHeaderHeight = this.pullDistance;
            this.pausePullDistance = 0;
        }
    }

    public void removeScrollListener(ScrollListener scrollListener) {
        if (this.scrollListeners != null && scrollListener != null) {
            this.scrollListeners.remove(scrollListener);
        }
    }

    public void resetHeaderExtra() {
        if (this.headerView != null) {
            this.headerView.resetExtraHeight();
        }
    }

    public void resetState() {
        setHeaderHeight(0);
        resetHeaderExtra();
        setHeaderTargetHeight(0);
        this.pullDistance = 0;
    }

    public void resumeHeaderLottie() {
        if (getHeaderView() != null) {
            getHeaderView().resumeLottie();
        }
    }

    /**
     * True when the list is empty, or when position 0 sits flush with the top padding and the
     * header row is not open. In paused mode the header only counts as open when it is taller than
     * pullDistance. For example, with pullDistance 120 a 120 px header still counts as at the top,
     * and a 130 px one does not.
     */
    public boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        View childAt = getChildAt(0);
        return !((this.refreshMode == 6 ? (childAt instanceof PullHeadView) && childAt.getHeight() > this.pullDistance : (childAt instanceof PullHeadView) && childAt.getHeight() > 0) || childAt.getTop() != getPaddingTop() || firstVisiblePosition != 0);
    }

    public void setChannelId(String channelId) {
        this.chlid = channelId;
        if (this.headerView != null) {
            this.headerView.setChannelId(channelId);
        }
    }

    public void setCustomizedTag(int tag) {
        if (this.headerView != null) {
            this.headerView.setCustomizeTag(tag);
        }
    }

    public void setExtraHeaderUpdateHeight(int height) {
        if (this.headerView != null) {
            this.headerView.setExtraUpdateHeight(height);
        }
    }

    public void setFirstDispatchDraw(boolean firstDispatchDraw) {
        this.firstDispatchDraw = firstDispatchDraw;
    }

    /**
     * Puts the footer back if none is attached, then removes it again when there is no more data.
     * Either way, canLoadMore is re-enabled.
     */
    public void setFootViewAddMore() {
        this.canLoadMore = true;
        if (getFooterViewsCount() <= 0) {
            addFooterView(this.footView, null, false);
        }
        if (!this.hasMoreData) {
            try {
                removeFooterView(this.footView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies a load result to the footer. An error shows the retry message and blocks
     * auto-loading until a tap. No more data shows the completed line. Otherwise the footer shows
     * the loading bar or the manual message, depending on the user's auto-load setting read here.
     */
    public void setFootViewAddMore(boolean fromUser, boolean hasMore, boolean loadError) {
        this.canLoadMore = true;
        this.hasMoreData = hasMore;
        this.hasLoadError = loadError;
        this.autoLoading = FontSizeSetting.getInstance().getSettingInfo().isIfAutoLoadMore();
        if (getFooterViewsCount() <= 0) {
            addFooterView(this.footView, null, false);
        }
        if (loadError) {
            if (this.footView != null) {
                this.footView.showErrorMsg();
            }
            // With canLoadMore false, onScroll will not start a load. The footer click handler
            // acts because hasLoadError is true.
            this.canLoadMore = false;
        } else if (!hasMore) {
            try {
                if (this.footView != null) {
                    this.footView.showComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (this.footView != null) {
                if (!this.autoLoading) {
                    this.footView.showManualMessage();
                } else {
                    this.footView.showLoadingBar();
                }
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(this.footView, null, false);
            }
        }
    }

    public void setFootViewLoading() {
        this.footView.showLoadingBar();
    }

    /**
     * true starts a refresh from the code, shown in the header as the user's own would be, with
     * text as its source (as refresh() reports it); false ends the refresh that runs. Returns
     * whether a refresh was started.
     */
    public boolean setLoadingState(boolean state, String text) {
        if (state) {
            return refresh(true, text);
        }
        finishRefresh(false);
        return false;
    }

    /**
     * Shows or hides the empty view given by setEmptyView. A list without one shows the footer's
     * "all shown" line instead.
     */
    public void setEmptyShown(boolean shown) {
        View emptyView = getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(shown ? View.VISIBLE : View.GONE);
        } else if (shown && this.footView != null) {
            this.footView.showComplete();
        }
    }

    /**
     * The video tab's list starts with a blank header row, as its recycler list does.
     */
    public void onVideoTabSelected() {
        if (this.videoTabHeader == null) {
            this.videoTabHeader = new View(getContext());
            addHeaderView(this.videoTabHeader, null, false);
        }
    }

    public void setFootVisibility(boolean show) {
        if (this.footView != null) {
            this.footView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setFooterAheadLoadCount(int footerAheadLoadCount) {
        this.footerAheadLoadCount = footerAheadLoadCount;
    }

    public void setFooterType(int type) {
        this.footerType = type;
    }

    public void setForbiddenScroll(boolean forbidden) {
        this.forbiddenScroll = forbidden;
    }

    public void setGirlView(RssGirlView rssGirlView) {
        this.girlView = rssGirlView;
    }

    public void setGirlViewAndShow(RssGirlView rssGirlView, String tag, String tipText, OnClickListener onClickListener, boolean extra, boolean animated, int girlViewHeight) {
        this.girlView = rssGirlView;
        // In normal mode with a non-zero height the view is only stored, not shown.
        if (this.refreshMode != 5 || girlViewHeight == 0) {
            rssGirlView.show(tipText, onClickListener, animated);
        }
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        if (this.footView != null) {
            this.footView.setNeverShow(!hasFooter);
        }
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setHeadTextColor(int color) {
        if (this.headerView != null) {
            this.headerView.setTextColor(color);
        }
    }

    public void setHeadTransparentBg() {
        if (this.headerView != null) {
            this.headerView.setTranspantBg();
        }
    }

    /**
     * Any pending close of the header is cancelled before resizing. The vibration helper also sees
     * every new height.
     */
    protected void setHeaderHeight(int h) {
        if (this.headerView != null) {
            this.headerView.cancelCloseTimer();
            this.headerView.setHeaderHeight(h);
            this.headerHeightHelper.updateHeight(this.headerView.getContext(), h, PullHeadView.refreshHeight);
        }
    }

    public void setHeaderRssCallback(LayerDismissListener layerDismissListener) {
        this.headerView.setNoInterestCallback(layerDismissListener);
    }

    /**
     * The target height is the height the header rests at. isAtTop and onRefreshPause compare it
     * with the paused height.
     */
    protected void setHeaderTargetHeight(int height) {
        if (this.headerView != null) {
            this.headerView.setTargetHeight(height);
        }
    }

    public void setIsChannelPageForPullHead(boolean isChannelPage) {
        if (this.headerView != null) {
            this.headerView.setIsChannelPage(isChannelPage);
        }
    }

    public void setListViewTouchEventHandler(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    public void setManuStickCallback(ChannelBackKeyHandler manuStickCallback) {
        this.manuStickCallback = manuStickCallback;
    }

    public void setAutoLoadListener(AutoLoadListener autoLoadListener) {
        this.autoLoadListener = autoLoadListener;
    }

    public void setOnClickFootViewListener(FootClickListener footClickListener) {
        this.footClickListener = footClickListener;
    }

    public void setOnDispatchDrawListener(DispatchDrawCallback dispatchDrawCallback) {
        setFirstDispatchDraw(true);
        this.dispatchDrawCallback = dispatchDrawCallback;
    }

    public void setOnRefreshCompleteCallback(RefreshCompleteCallback refreshCompleteCallback) {
        this.refreshCompleteCallback = refreshCompleteCallback;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** The list's scroll callbacks, with the list as their source. */
    public interface ScrollPositionListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScrolled(AbsListView view, int scrolledY, int deltaY);
    }

    /** Adds a listener of the list's own form; the source handed to it is always this list. */
    public void setOnScrollPositionListener(final ScrollPositionListener listener) {
        setOnScrollPositionListener(new ScrollListener() {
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
        });
    }

    /**
     * addIfAbsent keeps an equal listener from being registered twice.
     */
    public void setOnScrollPositionListener(ScrollListener scrollListener) {
        if (this.scrollListeners == null) {
            this.scrollListeners = new CopyOnWriteArrayList<>();
        }
        this.scrollListeners.addIfAbsent(scrollListener);
    }

    /**
     * Enters paused mode. The header rests at girlViewHeight, and later drags add to that height
     * instead of starting from 0.
     */
    public void setPauseState(int girlViewHeight) {
        this.refreshMode = 6;
        setHeaderTargetHeight(girlViewHeight);
        this.pullDistance = girlViewHeight;
    }

    public void setPullTimeTag(String timeTag) {
        if (this.headerView != null) {
            this.headerView.setTimeTag(timeTag);
        }
    }

    public void setRefreshStr(String refreshText) {
        if (this.headerView != null) {
            this.headerView.setRefreshingText(refreshText);
        }
    }

    public void setScene(String scene) {
        this.scene = scene;
        if (this.headerView != null) {
            this.headerView.setTimeKey(scene);
        }
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
    }

    public void setState(int state) {
        this.mState = state;
    }

    public void setStateListener(OnOffsetChangedListener onOffsetChangedListener) {
        this.offsetChangedListener = onOffsetChangedListener;
    }

    public void setTransparentBg() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setUpdateCallback(ChannelRefreshCallback channelUpdateCallback) {
        this.updateCallback = channelUpdateCallback;
    }

    public void setUserDefinedFootView(String message, boolean visible) {
        if (this.footView != null) {
            if (message != null && message.length() > 0) {
                this.footView.showUserDefinedMsgFootBar(message);
            }
            setFootVisibility(visible);
        }
    }

    public void setmCallback(RssGirlView.Callback girlViewCallback) {
        this.girlViewCallback = girlViewCallback;
    }

    public void setmFootView(LoadAndRetryBar loadAndRetryBar) {
        this.footView = loadAndRetryBar;
    }

    public static interface RefreshCompleteCallback {
        void onRefreshComplete(boolean success);
    }

    public static interface AutoLoadListener {
        void onAutoLoad();
    }

    public static interface FootClickListener {
        void onFootClick();
    }

    public static interface RefreshListener {
        void onRefresh(boolean isUserAction, String source, boolean manual);
    }

    public PullRefreshListView(Context context) {
        super(context);
        this.mContext = context;
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Creates the header only when hasHeader is set and the footer only when hasFooter is set.
     * touchSlop is also only read here when there is a header.
     */
    public void init() {
        this.lastTouchTime = -1;
        if (this.hasHeader) {
            this.headerView = new PullHeadView(this.mContext);
            this.headerView.setStateListener(this);
            setHeaderDividersEnabled(false);
            setFooterDividersEnabled(false);
            this.headerView.setOnHeaderCloseListener(new PullHeadView.HeaderCloseListener() {
                @Override
                public void onClose() {
                    hideGirlView();
                }
            });
            // The header row is not selectable, and it is added before any other header so it
            // stays first.
            addHeaderView(this.headerView, null, false);
            this.mState = 0;
            this.touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        }
        if (this.hasFooter) {
            initFooter();
        }
        // Mode 2 is View.OVER_SCROLL_NEVER, so the list shows no edge glow or overscroll of its
        // own while the header does the pulling.
        DeviceUtils2.setOverScrollMode(this, 2);
        // Registers through super, so the list is its own listener. A later setOnScrollListener
        // call would replace it and stop footer loading. Other parties use
        // setOnScrollPositionListener.
        super.setOnScrollListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        long currentTimeMillis = System.currentTimeMillis();
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Assumes the footer exists when there is more data to load.
     */
    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
        if (this.hasMoreData) {
            if (autoLoading) {
                this.footView.showLoadingBar();
            } else {
                this.footView.showManualMessage();
            }
        }
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The first draw after setOnDispatchDrawListener goes to onDispatchDraw and later
        // ones to onPostDispatchDraw. The flag clears even with no callback set.
        if (this.firstDispatchDraw) {
            this.firstDispatchDraw = false;
            if (this.dispatchDrawCallback != null) {
                this.dispatchDrawCallback.onDispatchDraw();
            }
        } else if (this.dispatchDrawCallback != null) {
            this.dispatchDrawCallback.onPostDispatchDraw();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is recorded before any filtering, so getLastEvent and the idle check in
        // shouldAutoRefresh also see swallowed moves.
        this.lastEvent = ev;
        this.lastTouchTime = System.currentTimeMillis();
        // While scrolling is forbidden moves are swallowed, but down and up
        // still reach the list.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && this.forbiddenScroll) {
            return true;
        }
        // When the interceptor claims the event, the list receives a cancel instead, so it drops
        // any gesture it was tracking.
        if (this.touchInterceptor != null && this.touchInterceptor.onTouchDispatch(ev, isAtTop())) {
            ev.setAction(3);
            superDispatchTouch(ev);
            return true;
        } else if (!this.hasHeader) {
            return superDispatchTouch(ev);
        } else {
            // During a refresh, touches only update pointer tracking and go to the list, so no new
            // pull can start. The header animation resumes when the first row after the headers is
            // at the top.
            if (this.mState == 3) {
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                this.lastMotionY = ev.getY();
                this.lastMotionX = ev.getX();
                if (!(getHeaderView() == null || getFirstVisiblePosition() != getHeaderViewsCount())) {
                    getHeaderView().resumeLottie();
                }
                return superDispatchTouch(ev);
            }
            // Masking with 255 (ACTION_MASK) strips the pointer index from multi-touch actions.
            switch (ev.getAction() & 255) {
                case 0:
                    this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    this.lastMotionY = ev.getY();
                    this.lastMotionX = ev.getX();
                    // Arming on down lets a drag that starts at the top move the header at once.
                    tryStartPull();
                    this.resendDownOnMove = true;
                    break;
                case 1:
                case 3:
                    this.activePointerId = -1;
                    // Releasing a header drag sends a cancel to the list and a non-forced refresh.
                    // If the header is not ready, doRefresh collapses it instead.
                    if (this.mState == 2) {
                        ev.setAction(3);
                        doRefresh(true, this.pullDownFrom, true, false);
                        if (this.girlViewCallback != null) {
                            this.girlViewCallback.onPullEnd();
                        }
                    } else if (this.mState == 4) {
                        doRefresh(true, this.pullDownFrom, true, false);
                    }
                    return superDispatchTouch(ev);
                case 2:
                    // Without an active pointer (after up or cancel), moves are not examined.
                    if (this.activePointerId == -1) {
                        return superDispatchTouch(ev);
                    }
                    if (this.mState == 0) {
                        tryStartPull();
                    }
                    this.deltaY = 0;
                    if (this.mState == 1) {
                        int findPointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (findPointerIndex != -1) {
                            float y = MotionEventCompat.getY(ev, findPointerIndex);
                            this.deltaY = (int) (y - this.lastMotionY);
                            float x = MotionEventCompat.getX(ev, findPointerIndex);
                            // A move shorter than touchSlop, or more horizontal than vertical,
                            // disarms the pull and lets the list scroll. An upward move past the
                            // slop stays armed and is passed on below.
                            if (Math.abs(this.deltaY) < this.touchSlop || Math.abs(this.deltaY) < Math.abs(((int) (x - this.lastMotionX)))) {
                                this.mState = 0;
                                return superDispatchTouch(ev);
                            } else if (this.deltaY > 0) {
                                this.lastMotionY = y;
                                this.mState = 2;
                                ev.setAction(3);
                                superDispatchTouch(ev);
                            }
                        }
                    }
                    if (this.mState == 2) {
                        if (this.girlViewCallback != null) {
                            this.girlViewCallback.onPullStart();
                        }
                        removeCallbacks(this.pauseResetTask);
                        // If the stick header consumes this as a back action, the list receives a
                        // cancel and the header does not grow.
                        if (this.manuStickCallback != null && this.manuStickCallback.handleBackKey()) {
                            ev.setAction(3);
                            return superDispatchTouch(ev);
                        }
                        int findPointerIndex2 = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (findPointerIndex2 != -1) {
                            float y2 = MotionEventCompat.getY(ev, findPointerIndex2);
                            this.deltaY = (int) (y2 - this.lastMotionY);
                            this.lastMotionY = y2;
                            // Travel is damped to 4/9 of the finger's movement. For example, a 90
                            // px drag opens the header 40 px. In paused mode the damped extra drag
                            // is added to the paused height, so 120 + 90*4/9 gives 160.
                            if (this.refreshMode == 5) {
                                this.pullDistance += this.deltaY;
                                setHeaderHeight((this.pullDistance * 4) / 9);
                            } else {
                                this.pausePullDistance += this.deltaY;
                                setHeaderHeight(this.pullDistance + (this.pausePullDistance * 4) / 9);
                            }
                            notifyScrolled(this.deltaY);
                            // The move is consumed here, so the list does not scroll while the
                            // header grows.
                            return true;
                        }
                    } else if (this.mState == 4) {
                        int findPointerIndex3 = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (findPointerIndex3 != -1) {
                            float y3 = MotionEventCompat.getY(ev, findPointerIndex3);
                            this.deltaY = (int) (y3 - this.lastMotionY);
                            this.lastMotionY = y3;
                            // The first move after a down is sent as a down, which starts a fresh
                            // gesture in the list.
                            if (this.resendDownOnMove) {
                                this.resendDownOnMove = false;
                                ev.setAction(0);
                            }
                        }
                    }
                    if (this.mState == 0) {
                        int findPointerIndex4 = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (findPointerIndex4 != -1) {
                            float y4 = MotionEventCompat.getY(ev, findPointerIndex4);
                            this.deltaY = (int) (y4 - this.lastMotionY);
                            this.lastMotionY = y4;
                        }
                    }
                    if (this.deltaY > 0) {
                        this.scrollDirection = 1;
                    } else if (this.deltaY < 0) {
                        this.scrollDirection = 0;
                    } else {
                        this.scrollDirection = -1;
                    }
                    // Only moves larger than touchSlop hide the girl view, and only near the top.
                    if (Math.abs(this.deltaY) > this.touchSlop) {
                        hideGirlIfNearTop();
                    }
                    // At the bottom edge the list produces no onScroll, so listeners get the raw
                    // deltaY directly.
                    if (!canScrollVertically(1)) {
                        notifyScrolled(this.deltaY);
                        break;
                    }
                    break;
                // A new pointer going down takes over as the active pointer.
                case 5:
                    int actionIndex = MotionEventCompat.getActionIndex(ev);
                    this.lastMotionY = MotionEventCompat.getY(ev, actionIndex);
                    this.activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                    break;
                case 6:
                    handlePointerUp(ev);
                    break;
            }
            return superDispatchTouch(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The interceptor is asked first, with whether the list is at the top.
        if (this.touchInterceptor != null && this.touchInterceptor.onInterceptTouch(ev, isAtTop())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public MotionEvent getLastEvent() {
        return this.lastEvent;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.hasFooter) {
            // Counts rows below the visible ones. For example, total 50, first 40 and 8 visible
            // leave 2 below, which starts a load when footerAheadLoadCount is 2 or more.
            int rowsBelow = (totalItemCount - firstVisibleItem) - visibleItemCount;
            int aheadCount = this.footerAheadLoadCount > 0 ? this.footerAheadLoadCount : 0;
            if (rowsBelow <= aheadCount && totalItemCount != 0 && this.canLoadMore && this.hasMoreData && this.hasFooter && this.autoLoading) {
                // In an idle auto-refresh-capable channel, the footer load is skipped and
                // canLoadMore stays true.
                if (shouldAutoRefresh()) {
                    LogUploader.logDebug("PullRefreshListView", "autoScrollWhenRefreshing return " + this.chlid);
                    return;
                }
                LogUploader.logDebug("PullRefreshListView", "onScroll loadMore from footer  底部预加载条数 " + aheadCount + " " + this.chlid);
                // During a fling the load is started 120 ms later. canLoadMore is still cleared
                // right away, so the load runs once.
                if (this.flinging) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PullRefreshListView.this.footClickListener != null) {
                                PullRefreshListView.this.footClickListener.onFootClick();
                            }
                        }
                    }, 120);
                } else if (this.footClickListener != null) {
                    this.footClickListener.onFootClick();
                }
                this.canLoadMore = false;
                if (this.autoLoadListener != null) {
                    this.autoLoadListener.onAutoLoad();
                }
            }
        }
        if (this.scrollListeners != null) {
            Iterator<ScrollListener> it = this.scrollListeners.iterator();
            while (it.hasNext()) {
                ScrollListener next = it.next();
                if (next != null) {
                    next.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    // Each onScroll also reports the last touch deltaY, which is 0 after a refresh
                    // and stale otherwise.
                    next.onScrolled(view, 0, this.deltaY);
                }
            }
        }
    }

    /**
     * True only in the "channel_list" scene with a non-empty channel id that the refresh holder
     * allows to auto refresh, and only when no touch came in the last 60000 ms.
     */
    private boolean shouldAutoRefresh() {
        return ((TextUtils.isEmpty(getChlid()) || !"channel_list".equals(this.scene) || !IChannelRefreshHolder.PROXY.get().canAutoRefreshInAnyScene(getChlid(), this.scene)) ? false : true) && System.currentTimeMillis() - this.lastTouchTime > 60000;
    }

    private void notifyScrolled(int dy) {
        if (this.scrollListeners != null) {
            Iterator<ScrollListener> it = this.scrollListeners.iterator();
            while (it.hasNext()) {
                ScrollListener next = it.next();
                if (next != null) {
                    next.onScrolled(this, 0, dy);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int newState) {
        EventCollector.getInstance().onListScrollStateChanged(listView, newState);
        this.scrollState = newState;
        try {
            // State 0 is idle, 1 is touch scroll and 2 is fling. flinging is only true during a
            // fling.
            if (newState == 0) {
                this.flinging = false;
                int firstVisiblePosition = getFirstVisiblePosition();
                int childCount = getChildCount();
                int headerViewsCount = getHeaderViewsCount();
                int i = 0;
                while (i < childCount) {
                    // Converts each visible child to an adapter position without the headers. For
                    // example, first visible 0 with 2 headers gives -2, -1, 0 and so on, and the
                    // -2 entry is skipped.
                    int position = (firstVisiblePosition - headerViewsCount) + i;
                    if (position != (-headerViewsCount)) {
                        if (position >= getCount()) {
                            // This early return skips disarming the pull and the exposure pass.
                            // The finally block still notifies the listeners.
                            return;
                        }
                        if (this.offsetChangedListener != null) {
                            this.offsetChangedListener.onOffsetChanged(position, i);
                        }
                    }
                    i++;
                }
                // A pull that was armed but never dragged is disarmed once scrolling settles.
                if (this.mState == 1) {
                    this.mState = 0;
                }
                VideoReporter.traverseExposure();
            } else if (newState == 1) {
                this.flinging = false;
            } else if (newState == 2) {
                this.flinging = true;
            }
        } finally {
            // Listeners are told of the state change even if the offset reporting above throws or
            // returns early.
            if (this.scrollListeners != null) {
                Iterator<ScrollListener> it = this.scrollListeners.iterator();
                while (it.hasNext()) {
                    ScrollListener next = it.next();
                    if (next != null) {
                        next.onScrollStateChanged(listView, newState);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        // All trackball events are consumed, so the trackball never moves the list.
        return true;
    }

    /**
     * The list scrolls to the top even when a refresh is already running, and returns false in
     * that case. Otherwise it starts a forced refresh and returns true.
     */
    public boolean refresh(boolean isUserAction, String source) {
        int i = this.mState;
        setSelectionFromTop(0, 0);
        if (i == 3) {
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("channel_list", "listView startUpdateImmediate state is updating, return");
            }
            return false;
        }
        resetHeaderIfNeeded(isUserAction);
        doRefresh(isUserAction, source, true, true);
        return true;
    }

    /**
     * The header's refresh display is reset for user actions, and for code-started refreshes only
     * when there is no girl view.
     */
    private void resetHeaderIfNeeded(boolean isUserAction) {
        if (isUserAction || this.girlView == null) {
            this.headerView.reloadAndShowRefresh();
        }
    }

    /**
     * Starts a refresh and returns true only when it moves mState to 3. Without force, a header
     * that is not ready to refresh gets its close task posted at once and is reset, animated in
     * normal mode and immediately in paused mode. Forced calls always refresh.
     */
    private boolean doRefresh(boolean isFootRefresh, String source, boolean manual, boolean force) {
        boolean refreshing = false;
        if (!this.headerView.isReadyToRefresh() && !force) {
            removeCallbacks(this.pauseResetTask);
            post(this.pauseResetTask);
            LogUploader.logDebug("PullRefreshListView", "list not update: isUserAction = " + isFootRefresh + " state: " + this.mState + " chlid " + getChlid());
            if (this.refreshMode == 5) {
                this.headerView.resetState(0, false);
            } else {
                this.headerView.resetStateImmediately(0, false);
            }
        } else {
            // Cancels any delayed close from an earlier pause, so it cannot close the header of
            // this refresh.
            removeCallbacks(this.pauseResetTask);
            LogUploader.logDebug("PullRefreshListView", "list updating: isUserAction = " + isFootRefresh + " state: " + this.mState + " child " + getChlid());
            this.headerView.startOpenAnimation(isFootRefresh);
            this.mState = 3;
            if (this.refreshListener != null) {
                this.refreshListener.onRefresh(isFootRefresh, source, manual);
            }
            if (this.updateCallback != null) {
                this.updateCallback.onRefreshResult(isFootRefresh, source);
            }
            if (this.girlView != null) {
                this.girlView.updateLottieSource();
            }
        }
        this.deltaY = 0;
        if (this.mState == 3) {
            refreshing = true;
        }
        return refreshing;
    }

    public boolean isStateNormal() {
        return this.refreshMode == 5;
    }

    /**
     * Unlike refresh, it returns before scrolling when a refresh is already running. It reports
     * "refresh_auto" as the source, with manual set to false.
     */
    public void refreshAuto(boolean isUserAction) {
        if (this.mState == 3) {
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("PullRefreshListView", "moveUpdateHeightOnly state is updating, return");
            }
            return;
        }
        setSelectionFromTop(0, 0);
        resetHeaderIfNeeded(isUserAction);
        doRefresh(isUserAction, "refresh_auto", false, true);
    }

    public void refreshSilently() {
        refreshAuto(false);
    }

    /**
     * Refuses while refreshing or without a footer. It scrolls so that the adapter's last row is
     * at the top. That adapter count includes header and footer rows when any are added, and this
     * leaves no rows below, which lets onScroll start a footer load.
     */
    public boolean startPullUpToLoadMore(boolean isFootRefresh, String s) {
        if (this.mState == 3) {
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("PullRefreshListView", "startPullUpToLoadMore state is updating, return");
            }
            return false;
        } else if (!this.hasFooter) {
            return false;
        } else {
            if ("back_press_footer".equals(s)) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("PullRefreshListView", "startPullUpToLoadMore set triggerBackPressFooterLoadMoreTimestamp");
                }
                this.backPressFooterTimestamp = System.currentTimeMillis();
            }
            // Assumes an adapter is set.
            setSelectionFromTop(getAdapter().getCount() - 1, 0);
            return true;
        }
    }

    public void scheduleHideGirl() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideGirlView();
            }
        }, 1216);
    }

    /**
     * Back to normal mode and idle. Header height, extra height, target and pull distance are
     * cleared, and the girl view is hidden. The argument is not read.
     */
    public void setNormalState(boolean isFootRefresh) {
        this.refreshMode = 5;
        this.mState = 0;
        resetState();
        hideGirlView();
    }

    public boolean isBackPressFooterRecent() {
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("PullRefreshListView", "check triggerBackPressFooterRefresh");
        }
        // True within 500 ms of a "back_press_footer" load request. It is false if none was ever
        // made, since the timestamp then starts at 0.
        return System.currentTimeMillis() - this.backPressFooterTimestamp < 500;
    }

    /**
     * Adapts a visibility ScrollListener to this list's callbacks. onScroll's item values go to
     * its onScrolled, and the per-move deltas are dropped. It returns null for a null listener.
     */
    @Override
    public Disposable subscribe(final com.tencent.reading.rapidview.visibility.ScrollListener scrollListener) {
        if (scrollListener == null) {
            return null;
        }
        final ScrollListener positionListener = new ScrollListener() {
            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollListener.onScrolled(viewGroup, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int state) {
                scrollListener.onScrollStateChanged(viewGroup, state);
            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int dx, int dy) {
            }
        };
        setOnScrollPositionListener(positionListener);
        // The new subscriber gets the current scroll state at once instead of waiting for the next
        // change.
        scrollListener.onScrollStateChanged(this, this.scrollState);
        return new Disposable() {
            boolean disposed;

            @Override
            public void dispose() {
                // Removes the exact wrapper registered above. Calling dispose again removes
                // nothing more.
                PullRefreshListView.this.removeScrollListener(positionListener);
                this.disposed = true;
            }

            @Override
            public boolean isDisposed() {
                return this.disposed;
            }
        };
    }
}
