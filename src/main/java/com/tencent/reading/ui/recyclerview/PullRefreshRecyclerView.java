/*
 * Adds pull-to-refresh and load-more behaviour to an ExRecyclerView by running a small touch state
 * machine in dispatchTouchEvent. While the list sits at the top, a downward drag resizes a
 * PullHeadView header. On release the header either starts a refresh and calls the
 * RefreshListener, or resets. Once a refresh is finished, the header passes through a pause mode
 * (headerMode 6) and then returns to normal mode (5) through a delayed ResetTask. A scroll
 * listener that cannot be removed feeds checkLoadMore, which drives the LoadAndRetryBar footer,
 * the FootClickListener and the LoadMoreListener. The same listener feeds
 * dispatchScrollStateChanged, which reports visible items and forwards events to the registered
 * ScrollListeners.
 */
package com.tencent.reading.ui.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rss.channels.formatter.ChannelBackKeyHandler;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.ManuStickHeaderContainer;
import com.tencent.reading.ui.view.LayerDismissListener;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.ui.view.PullHeadView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Reloadable;
import com.tencent.reading.ui.view.RssGirlView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Callers must set hasHeader, hasFooter, footerType and darkMode before calling initView. initView
 * reads these flags once to build the header and footer views.
 */
public class PullRefreshRecyclerView extends ExRecyclerView
        implements LastEventProvider, Reloadable {
    /**
     * 加载Listener
     */
    protected FootClickListener footClickListener;
    /**
     * 加载异常(网络异常/页面无数据)时loading显示位置
     */
    protected LoadAndRetryBar footView;
    /**
     * It sees every touch event before the list does. If it claims an event in dispatchTouchEvent,
     * the list gets a cancel in its place.
     */
    protected TouchInterceptor listViewTouchEventHandler;
    /**
     * 自动加载监听事件
     */
    protected LoadMoreListener autoLoadListener;
    /**
     * 暂停模式下累计的下拉距离
     */
    private int accumulatedOffset;
    /**
     * header是否可用
     */
    public boolean hasHeader;
    /**
     * footer是否可用
     */
    public boolean hasFooter;
    /**
     * 下拉刷新头部
     */
    protected PullHeadView headerView;
    /**
     * 滚动监听侦听器
     */
    protected List<ScrollListener> scrollListeners;
    /**
     * 日间/夜间模式切换的主题model
     */
    protected ActivityStack skinTheme;
    /**
     * Scrolling to the bottom triggers an automatic load only while both hasMoreData and
     * canLoadMore are true. checkLoadMore clears canLoadMore after it triggers a load, and
     * setFootViewAddMore sets it again, so one scroll to the bottom fires one load.
     */
    public boolean hasMoreData = true;
    protected boolean canLoadMore = true;
    public boolean autoLoading = true;
    protected Context context;
    /**
     * Set by reload only. In pause mode it keeps the baseline header height; in normal mode it is
     * zero.
     */
    protected int headerRestHeight;
    /**
     * 是否拖动
     */
    public boolean isDragging;
    /**
     * 刷新监听
     */
    protected RefreshListener refreshListener;
    /**
     * The default -1 is passed to the LoadAndRetryBar as is. A value of 5 selects a different
     * footer background in initFootView.
     */
    protected int footerType = -1;
    /**
     * 0: 空闲, 1: 准备下拉, 2: 下拉中, 3: 刷新中
     */
    protected int state;
    /**
     * item可见回调
     */
    protected ItemVisibleListener stateListener;
    /**
     * In normal mode this holds the raw finger distance dragged so far, and the header shows 4/9
     * of it. In pause mode it is the fixed baseline that isAtTop compares the header against.
     */
    private int headerBaseHeight;
    /**
     * record上一次更新的位置
     */
    protected float lastTouchY;
    protected float lastTouchX;
    /**
     * 判定为拖动的最小距离
     */
    protected int touchSlop;
    /**
     * 手指pressing点id
     */
    protected int activePointerId;
    /**
     * 记录上次是否加载失败，和手动/自动加载模式有关
     */
    protected boolean loadFailed;
    /**
     * 为true时footer回调延迟120ms执行
     */
    protected boolean deferFooterCallback;
    /**
     * 瀑布流是否提前预加载
     */
    protected boolean needPreLoad;
    /**
     * 是否夜间模式
     */
    private boolean darkMode;
    @Nullable
    private View inflatedFootView;
    private RssGirlView girlView;
    private RssGirlView.Callback girlViewCallback;
    /**
     * 绘制回调
     */
    private DispatchDrawCallback dispatchDrawListener;
    private ChannelBackKeyHandler manuStickCallback;
    private ManuStickHeaderContainer manuStickContainer;
    /**
     * Kept for LastEventProvider. It holds the last event seen, even one that was later rewritten
     * to a cancel.
     */
    protected MotionEvent lastEvent;
    /**
     * 5: 正常模式, 6: 暂停模式
     */
    private int headerMode = 5;
    /**
     * Timestamp of the last load-more started with fromPage "back_press_footer".
     * isBackPressRefreshing compares the current time with it.
     */
    private long backPressFooterTime;

    /**
     * Starts true, so the first frame after construction also counts as a first draw.
     */
    private boolean firstDraw = true;

    private int defaultBgColor;
    /**
     * Set on ACTION_DOWN. In state 4, the first move that follows is rewritten to an ACTION_DOWN
     * before it reaches the list.
     */
    private boolean pendingDownAction;
    private PullRefreshListView.HeaderHeightHelper headerAnimator = new PullRefreshListView.HeaderHeightHelper();
    /**
     * One reusable Runnable. Callers always remove it before posting it again, so at most one
     * reset is pending at a time.
     */
    private PullRefreshRecyclerView.ResetTask resetTask = new PullRefreshRecyclerView.ResetTask();
    /**
     * Registered in initView, and again in clearOnScrollListeners; removeOnScrollListener refuses
     * to drop it. Every scroll step runs checkLoadMore, and every change of scroll state runs
     * dispatchScrollStateChanged.
     */
    private OnScrollListener internalScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dispatchScrollStateChanged(( ExRecyclerView ) recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The visible count is last minus first plus one. For example, first 3 and last 8 give
            // 6 visible items.
            checkLoadMore(( ExRecyclerView ) recyclerView,
                    getFirstVisiblePosition(), getLastVisiblePosition() - getFirstVisiblePosition() + 1,
                    getCount());
            dispatchOnScrolled(recyclerView, dx, dy);
        }
    };

    public PullRefreshRecyclerView(Context context) {
        super(context);
        // A color resource read from the application. initFootView uses it as the footer
        // background in dark mode.
        defaultBgColor = AppGlobals.getApplication().getResources().getColor(2131099858);
        this.context = context;
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultBgColor = AppGlobals.getApplication().getResources().getColor(2131099858);
        this.context = context;
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultBgColor = AppGlobals.getApplication().getResources().getColor(2131099858);
        this.context = context;
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();

        // A missing remote config counts as 0. Only this three-argument constructor reads the
        // config; the other two leave the scroller setting untouched.
        int customized = remoteConfig == null ? 0 : remoteConfig.getDetailScroller();

        // The built-in scroller is used when the config value is 2, or when it is 0 and
        // DeviceUtils2.isEmui() returns true. Any other value, such as 1, turns it off.
        setIsAppBuiltInScroller((customized == 0 && DeviceUtils2.isEmui())
                || customized == 2);
    }

    private RssGirlView getGirlView() {
        return girlView;
    }

    /**
     * 把dismiss状态更改为normal
     */
    private void resetHeaderState() {
        // Clears the height, the extra height and the target height of the header together with
        // the drag baseline, so the next pull starts again from zero.
        setHeaderHeight(0);
        clearHeaderView();
        setHeaderTargetHeight(0);
        headerBaseHeight = 0;
    }

    /**
     * @param animate 播放重刷动画
     */
    private void hideHeaderView(boolean animate) {
        // With animate false and a girl view present, the header is left alone.
        if (animate || girlView == null) {
            headerView.reloadAndShowRefresh();
        }
    }

    /**
     * 位于前10项内时隐藏girlView
     */
    private void maybeHideGirlView() {
        // Positions 10 and beyond leave the girl view as it is.
        if (getFirstVisiblePosition() < 10) {
            hideGirlView();
        }
    }

    @Override
    public void clearOnScrollListeners() {
        super.clearOnScrollListeners();
        // Adds the internal listener back, so clearing all listeners never stops load-more checks
        // or scroll-state dispatch.
        addOnScrollListener(internalScrollListener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // onDispatchDraw fires once after each setOnDispatchDrawListener or
        // setFirstDispatchDraw(true). Later frames call onPostDispatchDraw.
        if (firstDraw) {
            // The flag is cleared even when no listener is set. A frame drawn before the listener
            // is attached uses up the first-draw call; setOnDispatchDrawListener sets the flag
            // again for this reason.
            firstDraw = false;
            if (dispatchDrawListener != null) {
                dispatchDrawListener.onDispatchDraw();
            }
        } else {
            if (dispatchDrawListener != null) {
                dispatchDrawListener.onPostDispatchDraw();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastEvent = ev;
        // When the interceptor claims the event, the list gets a cancel in its place and the pull
        // state machine is skipped for that event.
        if (listViewTouchEventHandler != null
                && listViewTouchEventHandler.onTouchDispatch(ev, isAtTop())) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            dispatchTouchEventSafely(ev);
            return true;
        }

        if (hasHeader) {
            // 刷新中
            if (state == 3) {
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastTouchY = ev.getY();
                lastTouchX = ev.getX();
                return dispatchTouchEventSafely(ev);
            }

            final int action = ev.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    lastTouchY = ev.getY();
                    lastTouchX = ev.getX();
                    // beginPull moves to state 1 only when isAtTop holds. Otherwise the state
                    // stays as it was, and the first move tries again.
                    beginPull();
                    pendingDownAction = true;
                    break;

                // A second finger takes over the tracking. Only lastTouchY is moved, so xDiff is
                // still measured from the first finger's X.
                case MotionEventCompat.ACTION_POINTER_DOWN: {
                    final int index = MotionEventCompat.getActionIndex(ev);
                    lastTouchY = MotionEventCompat.getY(ev, index);
                    activePointerId = MotionEventCompat.getPointerId(ev, index);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // -1 means the gesture ended or was never tracked, so moves are passed to the
                    // list unchanged.
                    if (activePointerId == -1) {
                        break;
                    }

                    if (state == 0) {
                        beginPull();
                    }

                    int tmp = 0;
                    if (state == 1) {
                        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                        if (index != -1) {
                            final float y = MotionEventCompat.getY(ev, index);
                            final int yDiff = (int) (y - lastTouchY);
                            final int xDiff = (int) (MotionEventCompat.getX(ev, index) - lastTouchX);
                            // A move shorter than touchSlop, or more sideways than vertical,
                            // returns to idle and is handled as an ordinary scroll. An upward move
                            // of at least the slop keeps state 1, so the next move is still
                            // measured from the down point.
                            if (Math.abs(yDiff) < touchSlop
                                    || Math.abs(yDiff) < Math.abs(xDiff)) {
                                state = 0;
                                return dispatchTouchEventSafely(ev);
                            }

                            if (yDiff > 0) {
                                lastTouchY = y;
                                state = 2;
                                // The list gets a cancel so it stops scrolling with a finger that
                                // now drives the header. lastTouchY moves to y, so the slop
                                // distance itself is not added to the header height.
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                dispatchTouchEventSafely(ev);
                            }
                            tmp = yDiff;
                        }
                    }

                    if (state == 2) {
                        if (girlViewCallback != null) {
                            girlViewCallback.onPullStart();
                        }

                        removeCallbacks(resetTask);
                        // If the handler consumes it, this move becomes a cancel for the list. The
                        // state stays 2, and the header does not grow on this move.
                        if (manuStickCallback != null
                                && manuStickCallback.handleBackKey()) {
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            return dispatchTouchEventSafely(ev);
                        }
                        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                        if (index != -1) {
                            final float y = MotionEventCompat.getY(ev, index);
                            final int yDiff = (int) (y - lastTouchY);
                            lastTouchY = y;

                            // In normal mode the header shows 4/9 of the total drag distance,
                            // rounded down. For example, a 90 px drag gives 40 px. In pause mode,
                            // 4/9 of the drag since pausing is added to the baseline. For example,
                            // a baseline of 0 and a drag of 45 give 20.
                            if (headerMode == 5) {
                                headerBaseHeight += yDiff;
                                setHeaderHeight(headerBaseHeight * 4 / 9);
                            } else {
                                accumulatedOffset = accumulatedOffset + yDiff;
                                setHeaderHeight(headerBaseHeight + (accumulatedOffset * 4 / 9));
                            }

                            // The sign is flipped, so listeners see a pull down as a negative dy,
                            // the same as scrolling toward the top.
                            dispatchOnScrolled(this, 0, -yDiff);
                            // Consumed here: the list never sees moves that resize the header.
                            return true;
                        }
                    } else if (state == 4) {
                        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                        if (index != -1) {
                            final float y = MotionEventCompat.getY(ev, index);
                            final int yDiff = (int) (y - lastTouchY);
                            lastTouchY = y;
                            // Only the first move after a down is changed. The list then gets a
                            // DOWN at the current position, and the later moves follow it.
                            if (pendingDownAction) {
                                pendingDownAction = false;
                                ev.setAction(MotionEvent.ACTION_DOWN);
                            }
                            tmp = yDiff;
                        }
                    }
                    if (state == 0) {
                        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                        if (index != -1) {
                            final float y = MotionEventCompat.getY(ev, index);
                            tmp = (int) (y - lastTouchY);
                        }
                    }
                    // tmp holds the vertical distance for this move from whichever state ran. Only
                    // moves longer than the slop may hide the girl view.
                    if (Math.abs(tmp) > touchSlop) {
                        maybeHideGirlView();
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ends tracking, so any later MOVE without a new DOWN is passed through.
                    activePointerId = -1;
                    if (state == 2) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        // callback is false, so a refresh starts only if the header reports
                        // isReadyToRefresh. Otherwise doPullRefresh resets the header. The list
                        // gets a cancel in place of the up event.
                        doPullRefresh(true, "pull_down", true, false);
                        if (girlViewCallback != null) {
                            girlViewCallback.onPullEnd();
                        }
                    } else if (state == 4) {
                        doPullRefresh(true, "pull_down", true, false);
                    }
                    break;

                case MotionEventCompat.ACTION_POINTER_UP:
                    // When the active finger lifts, tracking moves to the other finger at index 0
                    // or 1.
                    handlePointerUp(ev);
                    break;

            }
        }
        // Every path that is not consumed above reaches the list here, including events already
        // rewritten to CANCEL or DOWN.
        return dispatchTouchEventSafely(ev);
    }

    public LoadAndRetryBar getFootView() {
        return footView;
    }

    protected int getHeaderTargetHeight() {
        // 0 when no header was built, which happens when hasHeader was false at initView.
        return headerView != null ? headerView.getTargetHeight() : 0;
    }

    public PullHeadView getHeaderView() {
        return headerView;
    }

    @Override
    public MotionEvent getLastEvent() {
        return lastEvent;
    }

    public ManuStickHeaderContainer getManuStickContainer() {
        return manuStickContainer;
    }

    public int getState() {
        return state;
    }

    public RssGirlView.Callback getmCallback() {
        return girlViewCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (listViewTouchEventHandler != null) {
            intercept = listViewTouchEventHandler.onInterceptTouch(ev, isAtTop());
        }
        // The interceptor is asked first, but the list's own intercept still runs when the
        // interceptor declines.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        long startMs = System.currentTimeMillis();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Consumes every trackball event, so the trackball never scrolls this list.
        return true;
    }

    /**
     * 内部滚动监听不允许被移除
     *
     * @param listener scrollListener removed
     */
    @Override
    public void removeOnScrollListener(androidx.recyclerview.widget.RecyclerView.OnScrollListener listener) {
        // Every listener other than the internal one is removed normally.
        if (listener != internalScrollListener) {
            super.removeOnScrollListener(listener);
        }
    }

    /**
     * 设置自动加载listener
     */
    public void setAutoLoadListener(LoadMoreListener listener) {
        autoLoadListener = listener;
    }

    /**
     * 设置自动加载状态
     *
     * @param autoLoading 是否自动加载
     */
    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
        // footView is read here only when hasMoreData is true, so it must exist by then, meaning
        // hasFooter was true at initView.
        if (hasMoreData) {
            if (autoLoading) {
                footView.showLoadingBar();
            } else {
                footView.showManualMessage();
            }
        }
    }

    public void setChannelId(String channelId) {
        if (headerView != null) {
            headerView.setChannelId(channelId);
        }
    }

    public void setCustomizedTag(int customizedTag) {
        if (headerView != null) {
            headerView.setCustomizeTag(customizedTag);
        }
    }

    /**
     * 设置darkmode切换
     */
    public void setDarkmode(boolean darkmode) {
        this.darkMode = darkmode;
    }

    public void setExtraHeaderUpdateHeight(int customizedHeight) {
        if (headerView != null) {
            headerView.setExtraUpdateHeight(customizedHeight);
        }
    }

    public void setFirstDispatchDraw(boolean firstDraw) {
        this.firstDraw = firstDraw;
    }

    public void setFootViewAddMore() {
        canLoadMore = true;
        // Adds footView only when no footer is present. The view is then removed at once if there
        // is no more data.
        if (getFooterViewsCount() <= 0) {
            addFooterView(footView);
        }

        if (!hasMoreData) {
            try {
                removeFooterView(footView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setFootViewAddMore(boolean needPreLoad, boolean hasMoreData, boolean loadFailed) {
        canLoadMore = true;
        this.hasMoreData = hasMoreData;
        this.loadFailed = loadFailed;
        // The auto-load mode is always reloaded from the font size setting, which overrides any
        // earlier setAutoLoading call.
        this.autoLoading = FontSizeSetting.getInstance().getSettingInfo().isIfAutoLoadMore();

        if (getFooterViewsCount() <= 0) {
            if (footView != null) {
                addFooterView(footView);
            }
        }
        if (loadFailed) {
            if (footView != null) {
                footView.showErrorMsg();
            }
            // 获取数据失败时不加载
            canLoadMore = false;
        } else if (!hasMoreData) {
            try {
                if (footView != null) {
                    footView.showComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (footView != null) {
                if (!autoLoading) {
                    footView.showManualMessage();
                } else {
                    footView.showLoadingBar();
                }
            }
            // footView may be null here, unlike in the earlier add, which checks for null.
            if (getFooterViewsCount() <= 0) {
                addFooterView(footView);
            }
        }
    }

    public void setFootViewLoading() {
        // Requires footView to have been created or set.
        footView.showLoadingBar();
    }

    public void setFootVisibility(boolean visibility) {
        if (footView != null) {
            footView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setFooterType(int footerType) {
        this.footerType = footerType;
    }

    public void setGirlView(RssGirlView girlView) {
        this.girlView = girlView;
    }

    public void setGirlViewAndShow(RssGirlView rssGirlView, String txt, String url, View.OnClickListener listener, boolean animate, boolean isPicture, int toastLink) {
        this.girlView = rssGirlView;
        // The view is shown at once when paused, or when toastLink is 0. In normal mode with a
        // nonzero toastLink, it is only stored.
        if (headerMode != 5 || toastLink == 0) {
            rssGirlView.show(url, listener, isPicture);
        }
    }

    public void setHasFooter(boolean bl) {
        hasFooter = bl;
        if (footView != null) {
            footView.setNeverShow(!bl);
        }
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * 设置headview高度
     */
    protected void setHeaderHeight(int height) {
        // Each height change cancels the header's close timer and updates headerAnimator against
        // PullHeadView.refreshHeight.
        if (headerView != null) {
            headerView.cancelCloseTimer();
            headerView.setHeaderHeight(height);
            headerAnimator.updateHeight(headerView.getContext(), height, PullHeadView.refreshHeight);
        }
    }

    public void setHeaderRssCallback(LayerDismissListener dismissListener) {
        // headerView must exist, meaning hasHeader was true at initView.
        headerView.setNoInterestCallback(dismissListener);
    }

    protected void setHeaderTargetHeight(int targetHeight) {
        if (headerView != null) {
            headerView.setTargetHeight(targetHeight);
        }
    }

    public void setIsChannelPageForPullHead(boolean isChannelPageForPullHead) {
        if (headerView != null) {
            headerView.setIsChannelPage(isChannelPageForPullHead);
        }
    }

    public void setListViewTouchEventHandler(TouchInterceptor listViewTouchEventHandler) {
        this.listViewTouchEventHandler = listViewTouchEventHandler;
    }

    public void setManuStickCallback(ChannelBackKeyHandler stickCallback) {
        this.manuStickCallback = stickCallback;
    }

    /**
     * The full return to normal mode. It also resets the header sizes through resetHeaderState.
     */
    public void setNormalState() {
        headerMode = 5;
        state = 0;
        resetHeaderState();
    }

    public void setOnClickFootViewListener(FootClickListener listener) {
        this.footClickListener = listener;
    }

    public void setOnDispatchDrawListener(DispatchDrawCallback dispatchDrawCallback) {
        setFirstDispatchDraw(true);
        this.dispatchDrawListener = dispatchDrawCallback;
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 进入暂停模式
     */
    public void setPauseState(int targetHeight) {
        // From here on, a pull adds to the extra header height set here, and isAtTop compares the
        // header against headerBaseHeight.
        headerMode = 6;
        setExtraHeaderUpdateHeight(targetHeight);
        setHeaderTargetHeight(0);
        headerBaseHeight = 0;
    }

    public void setPullTimeTag(String timeTag) {
        if (headerView != null) {
            headerView.setTimeTag(timeTag);
        }
    }

    public void setRefreshStr(String string) {
        if (headerView != null) {
            headerView.setRefreshingText(string);
        }
    }

    public void setSelectionFromTop(int position, int y) {
        // Only a LinearLayoutManager honours the offset y. Other layout managers scroll to the
        // position and ignore y.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llManager = ( LinearLayoutManager ) getLayoutManager();
            llManager.scrollToPositionWithOffset(position, y);
        } else {
            scrollToPosition(position);
        }
    }

    public void setState(int newState) {
        state = newState;
    }

    public void setStateListener(ItemVisibleListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setTransparentBg() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setUserDefinedFootView(String footerStr, boolean show) {
        if (footView != null) {
            // Null or empty text keeps the current message and only changes the visibility.
            if (footerStr != null && footerStr.length() > 0) {
                footView.showUserDefinedMsgFootBar(footerStr);
            }
            setFootVisibility(show);
        }
    }

    public void setmCallback(RssGirlView.Callback girlViewCallback) {
        this.girlViewCallback = girlViewCallback;
    }

    public void setmFootView(LoadAndRetryBar footView) {
        this.footView = footView;
    }

    public void setmNeedPreLoad(boolean needPreLoad) {
        this.needPreLoad = needPreLoad;
    }

    /**
     * 加载完成，跳出loading状态
     *
     * @param delay   暂停模式下header的额外高度
     */
    public void finishHeaderRefresh(int delay, boolean animate) {
        if (headerView == null) {
            return;
        }
        // A refresh that finishes in normal mode first enters pause mode with delay as the extra
        // height. The pause block below then resets the header at once. setPauseState sets the
        // target height to 0, so a nonzero delay calls setPauseState a second time.
        if (headerView != null) {
            if (headerMode == 5) {
                setPauseState(delay);
            }

            if (headerMode == 6) {
                if (delay != getHeaderTargetHeight()) {
                    setPauseState(delay);
                }
                headerView.resetStateImmediately(0, animate);
            }

            if (animate) {
                headerView.saveRefreshTime();
            }
        }

        // 1216 ms later, ResetTask calls finishPauseState with the same animate flag, which
        // returns the header to normal mode.
        removeCallbacks(resetTask);
        resetTask.refreshing = animate;
        postDelayed(resetTask, 800 + 416);
    }

    protected void handlePointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            final int newPointerIndex;
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            if (pointerIndex == 0) {
                newPointerIndex = 1;
            } else {
                newPointerIndex = 0;
            }
            lastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    public void dispatchOnScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Reads the list into a local before iterating. Null entries are skipped.
        final List<ScrollListener> list = scrollListeners;
        if (list != null) {
            for (ScrollListener scrollListener : list) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        }
    }

    public void dispatchScrollStateChanged(ExRecyclerView recyclerView, int scrollState) {
        try {
            switch (scrollState) {
                // Dragging and idle both clear deferFooterCallback, so footer callbacks during a
                // drag run without the 120 ms delay.
                case SCROLL_STATE_DRAGGING:
                    isDragging = true;
                    deferFooterCallback = false;
                    break;

                case SCROLL_STATE_IDLE: {
                    isDragging = false;
                    deferFooterCallback = false;

                    final int firstVisible = getFirstVisiblePosition();
                    final int totalCount = getChildCount();
                    final int headerCount = getHeaderViewsCount();

                    for (int i = 0; i < totalCount; i++) {
                        // Converts the child index to a data position by subtracting the header
                        // count. For example, with one header and first visible 0, i = 0 gives -1
                        // and is skipped, and i = 1 reports position 0.
                        final int position = firstVisible - headerCount + i;
                        if (position == -headerCount) {
                            // 跳过第一个头部
                            continue;
                        } else if (position >= getCount()) {
                            // Prevent read data error
                            break;
                        } else {
                            if (stateListener != null) {
                                stateListener.onItemVisible(position, i);
                            }
                        }
                    }

                    // A pull that reached state 1 but never moved far enough returns to idle once
                    // scrolling stops.
                    if (state == 1) {
                        state = 0;
                    }
                    break;
                }

                case SCROLL_STATE_SETTLING:
                default:
                    break;
            }
        } finally {
            // Runs in finally, so ScrollListeners are told of the state change even if an
            // ItemVisibleListener throws.
            final List<ScrollListener> list = scrollListeners;
            if (list != null) {
                for (ScrollListener scrollListener : list) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(recyclerView, scrollState);
                    }
                }
            }
        }
    }

    public void checkLoadMore(ExRecyclerView recyclerView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (hasFooter) {
            boolean finectthreshold = false;
            boolean normalThreshold = isAtBottom(recyclerView, totalItemCount);
            // A staggered grid gets its own bottom test. With needPreLoad, loading starts once the
            // last visible position is past total minus 10. For example, total 30 and last visible
            // 21 qualify, because 20 < 21.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                if (!needPreLoad) {
                    finectthreshold = totalItemCount == getLastVisiblePosition();
                } else {
                    if (totalItemCount - 10 < getLastVisiblePosition()) {
                        finectthreshold = true;
                    }
                }
            }
            // Skipped when the list is empty, loading is already under way (canLoadMore false), or
            // there is no more data. In manual mode nothing is triggered; the footer click handles
            // the load.
            if ((normalThreshold || finectthreshold)
                    && totalItemCount != 0 && canLoadMore && hasMoreData && hasFooter) {
                if (autoLoading) {
                    if (deferFooterCallback) {
                        postDelayed(() -> {
                            if (footClickListener != null) {
                                footClickListener.onFootClick();
                            }
                        }, 120);
                    } else {
                        if (footClickListener != null) {
                            footClickListener.onFootClick();
                        }
                    }
                    // Cleared whether or not the callback was deferred, so further scroll events
                    // at the bottom do not fire it again.
                    canLoadMore = false;
                    if (autoLoadListener != null) {
                        autoLoadListener.onLoadMore();
                    }
                }
            }
            // Preloading is checked only when the staggered threshold did not fire, and only for a
            // positive threshold.
            if (!finectthreshold) {
                if (footClickListener != null && footClickListener.threshold > 0) {
                    // Rows remaining between the last visible row and the footer row. For example,
                    // 1 header, 20 items, 1 footer, first visible 15 and 4 visible give
                    // 1+20+1-1-18 = 3, which triggers onPreLoad when the threshold is 5 or more.
                    int distanceToFooter = getHeaderViewsCount() + totalItemCount + getFooterViewsCount()
                            - 1 - (firstVisibleItem + visibleItemCount - 1);
                    if (distanceToFooter <= footClickListener.threshold
                            && totalItemCount != 0 && canLoadMore && hasMoreData && hasFooter && autoLoading) {
                        if (deferFooterCallback) {
                            postDelayed(() -> {
                                if (footClickListener != null) {
                                    footClickListener.onPreLoad();
                                }
                            }, 120);
                        } else {
                            // canLoadMore is left unchanged here, so onPreLoad can fire on every
                            // scroll step inside the threshold.
                            footClickListener.onPreLoad();
                        }
                    }
                }
            }
        }
        // Forwarded on every scroll step, with or without a footer.
        final List<ScrollListener> list = scrollListeners;
        if (list != null) {
            for (ScrollListener scrollListener : list) {
                if (scrollListener != null) {
                    scrollListener.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    }

    public void addPullScrollListener(ScrollListener scrollListener) {
        if (scrollListeners == null) {
            scrollListeners = new ArrayList<>();
        }
        // A listener is added once; adding it again is ignored.
        if (!scrollListeners.contains(scrollListener)) {
            scrollListeners.add(scrollListener);
        }
    }

    protected boolean isAtBottom(View recyclerView, int totalItemCount) {
        // True when the list cannot scroll further down. totalItemCount is not consulted.
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * 主动触发refreshing事件
     */
    public boolean startPullDownToRefresh(boolean fromUser, String fromPage) {
        // Returns false without acting while a refresh is running.
        if (state == 3) {
            return false;
        }

        setSelectionFromTop(0, 0);
        hideHeaderView(fromUser);
        // callback is true, so the refresh starts even though no pull reached the ready height.
        doPullRefresh(fromUser, fromPage, true, true);
        return true;
    }

    protected boolean doPullRefresh(boolean animate, String fromPage, boolean showToast, boolean callback) {
        // Requires headerView. Starting a refresh cancels any pending reset, so a pause that is
        // ending cannot end the new refresh.
        if (headerView.isReadyToRefresh() || callback) {
            removeCallbacks(resetTask);
            LogUploader.logDebug("PullRefreshRecyclerView", "list updating: isUserAction = " + animate);
            headerView.startOpenAnimation(animate);
            state = 3;

            if (refreshListener != null) {
                refreshListener.onRefresh(animate, fromPage, showToast);
            }
        } else {
            removeCallbacks(resetTask);
            // Runs ResetTask on the next loop pass, which calls finishPauseState with whatever
            // refreshing flag was last set (initially true).
            post(resetTask);
            if (headerMode == 5) {
                headerView.resetState(0, false);
            } else {
                headerView.resetStateImmediately(0, false);
            }
        }
        // True only when this call started a refresh.
        return 3 == state;
    }

    /**
     * 清除girlView提示
     */
    public void clearAllPullRefreshHint() {
        if (getGirlView() != null) {
            getGirlView().dismissTip();
        }
    }

    /**
     * 主动触发auto loading事件
     */
    public boolean startPullUpToLoadMore(boolean fromUser, String fromPage) {
        // 正在刷新时不加载
        if (state == 3) {
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("PullRefreshRecyclerView", "startPullUpToLoadMore state is updating, return");
            }
            return false;
        }

        if (hasFooter) {
            if ("back_press_footer".equals(fromPage)) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("PullRefreshRecyclerView", "startPullUpToLoadMore set triggerBackPressFooterLoadMoreTimestamp");
                }
                backPressFooterTime = System.currentTimeMillis();
            }

            // Only scrolls to the last adapter item. The load itself comes from checkLoadMore once
            // the scroll reaches the bottom. Requires an adapter.
            setSelectionFromTop(getAdapter().getItemCount() - 1, 0);
            return true;
        }

        return false;
    }

    /**
     * A blank first row, as the video tab's and the channel list's lists have.
     */
    public void addBlankHeader() {
        addHeaderView(new View(getContext()));
    }

    public void addCustomFootView() {
        if (inflatedFootView == null) {
            // Inflated once and cached. Each call adds that same view through addHeaderView.
            inflatedFootView = LayoutInflater.from(getContext())
                    .inflate(2131558844, this, false);
        }

        addHeaderView(inflatedFootView);
    }

    @Override
    public void reload() {
        // Back to normal state
        state = 0;
        // Normal mode is fully reset. In pause mode the baseline height is kept in
        // headerRestHeight, and accumulatedOffset restarts, so the next pull grows from the
        // current header.
        if (headerMode == 5) {
            headerRestHeight = 0;
            setNormalState();
        } else {
            headerRestHeight = headerBaseHeight;
            accumulatedOffset = 0;
        }
    }

    public void finishPauseState(boolean animate) {
        if (headerView != null) {
            // Leaves state unchanged; the header's own reset only changes the header.
            if (state == 3) {
                // 立即离开刷新
                headerView.resetState(0, animate);
            }
            // Returns to normal mode by clearing the extra height, the target height and the
            // baseline, and then resetting the header.
            if (headerMode == 6) {
                headerMode = 5;
                clearHeaderView();
                setHeaderTargetHeight(0);
                headerBaseHeight = 0;
                headerView.resetState(0, animate);
            }
            if (animate) {
                headerView.saveRefreshTime();
            }
        }
    }

    protected boolean beginPull() {
        // A pull may start only at the top. The header is refreshed before the state moves to 1.
        boolean ret = isAtTop();
        if (ret) {
            if (headerView != null) {
                headerView.refreshAll();
            }
            state = 1;
        }
        return ret;
    }

    /**
     * 延迟隐藏girlView
     */
    public void hideGirlViewDelayed() {
        // Uses the same 1216 ms delay as the header reset after a refresh.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideGirlView();
            }
        }, 800 + 416);
    }

    /**
     * 回到顶部并开始刷新动画
     *
     * @param animate hideHeader
     */
    public void resetToTop(boolean animate) {
        setSelectionFromTop(0, 0);
        hideHeaderView(animate);
        // Opens the header without animation but changes neither state nor the RefreshListener, so
        // no refresh is started.
        headerView.startOpenAnimation(false);
    }

    public boolean isAtTop() {
        // An empty list counts as at the top.
        if (getChildCount() == 0) {
            return true;
        }

        int firstVisibleItem = getFirstVisiblePosition();
        View firstVisibleView = getChildAt(0);
        // Whether contain pullHead
        final boolean existPullHead;
        // In pause mode a header only as tall as the baseline still counts as at the top. In
        // normal mode any visible header height blocks the top state.
        if (headerMode == 6) {
            existPullHead = firstVisibleView instanceof PullHeadView
                    && (firstVisibleView.getHeight() > headerBaseHeight);
        } else {
            existPullHead = firstVisibleView instanceof PullHeadView
                    && (firstVisibleView.getHeight() > 0);
        }

        // The first visible position may be 0 or 1, to allow for the pull header row.
        return !existPullHead && firstVisibleView.getTop() == 0 && firstVisibleItem <= 1;
    }

    protected boolean dispatchTouchEventSafely(MotionEvent ev) {
        boolean ret = true;
        try {
            // An exception thrown while the list handles the event is dropped, and the event then
            // counts as handled.
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception ignored) {
        }
        return ret;
    }

    public boolean isBackPressRefreshing() {
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("PullRefreshRecyclerView", "check triggerBackPressFooterRefresh");
        }
        // True for 500 ms after startPullUpToLoadMore is called with "back_press_footer".
        return System.currentTimeMillis() - backPressFooterTime < 500;
    }

    public boolean isNormalState() {
        return headerMode == 5;
    }

    public void initView() {
        // touchSlop is set only here, so a list built without a header keeps a slop of 0.
        if (hasHeader) {
            headerView = new PullHeadView(context);
            headerView.setStateListener(this);
            headerView.setOnHeaderCloseListener(new PullHeadView.HeaderCloseListener() {
                @Override
                public void onClose() {
                    hideGirlView();
                }
            });
            addHeaderView(headerView);
            state = 0;
            touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        }

        if (hasFooter) {
            initFootView();
        }

        DeviceUtils2.setOverScrollMode(this, View.OVER_SCROLL_NEVER);
        // Registers the internal listener that feeds load-more and scroll-state dispatch.
        addOnScrollListener(internalScrollListener);
    }

    protected void initFootView() {
        footView = new LoadAndRetryBar(context, footerType);
        Resources resources = context.getResources();
        // Footer type 5 selects one background color resource and any other type selects another.
        // Dark mode then replaces both with defaultBgColor.
        footView.setBackgroundColor(footerType == 5
                ? resources.getColor(2131099775)
                : resources.getColor(2131100027));
        footView.setDarkmode(darkMode);
        if (darkMode) {
            footView.setBackgroundColor(defaultBgColor);
        }
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // In auto-load mode, without a failure, a click only reports the view click. The load
        // comes from scrolling instead.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载失败或手动加载模式下点击加载
                if (loadFailed || !autoLoading) {
                    if (hasMoreData) {
                        footView.showLoadingBar();
                    }
                    if (footClickListener != null) {
                        footClickListener.onFootClick();
                    }
                    // Marks a load as under way so that scrolling does not start a second one at
                    // the same time.
                    canLoadMore = false;
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        addFooterView(footView);
    }

    /**
     * 显示底部加载中
     */
    public void showFootLoading() {
        footView.showLoadingBar();
    }

    /**
     * 清除滚动listener
     */
    public void clearScrollListeners() {
        if (scrollListeners != null) {
            scrollListeners.clear();
        }
    }

    public void applyTheme() {
        if (footView != null) {
            footView.applyBarTheme();
        }
        if (context != null) {
            skinTheme = ActivityStack.getInstance();
            // The list background is reloaded from a color resource each time the theme is
            // applied.
            setBackgroundColor(context.getResources().getColor(2131100653));
        }
    }

    public void clearHeaderView() {
        if (headerView != null) {
            headerView.resetExtraHeight();
        }
    }

    public void hideGirlView() {
        if (getGirlView() != null) {
            getGirlView().fadeOutIfVisible();
        }
    }

    /**
     * When the page shows again, the girl view this list holds shows once more and fades out after
     * the usual delay.
     */
    public void showGirlView() {
        if (getGirlView() != null) {
            getGirlView().setVisibility(View.VISIBLE);
            getGirlView().scheduleHide();
        }
    }

    public abstract static class FootClickListener {
        /**
         * Preload distance in rows from the footer. 0, the default, turns off onPreLoad.
         */
        public int threshold;

        public FootClickListener() {
        }

        public FootClickListener(int threshold) {
            this.threshold = threshold;
        }

        protected abstract void onFootClick();

        /**
         * 当list距离bottom<=threshold
         */
        public void onPreLoad() {
        }
    }

    /**
     * item可见回调
     */
    public interface ItemVisibleListener {

        /**
         * position is the data position after the headers are subtracted. offsetToFirstVisible is
         * the child index counted from the first visible child.
         */
        void onItemVisible(int position, int offsetToFirstVisible);
    }

    /**
     * 自动加载回调
     */
    public interface LoadMoreListener {

        void onLoadMore();
    }

    public interface RefreshListener {

        void onRefresh(final boolean isUserAction, final String fromPage, final boolean showToast);
    }

    private class ResetTask implements Runnable {
        /**
         * Set by finishHeaderRefresh before each delayed post. Posts from doPullRefresh reuse the
         * last value.
         */
        public boolean refreshing = true;

        @Override
        public void run() {
            // Runs on the UI thread after a delay or on the next loop pass, and ends pause mode.
            finishPauseState(refreshing);
        }
    }
}
