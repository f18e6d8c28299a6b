/*
 * Adds pull-down-to-refresh to a tree list by handling touches in dispatchTouchEvent before the
 * list sees them. A gesture moves through mPullState: 0 idle, 1 list at the top so a pull may
 * start, 2 header being stretched, 3 refresh running. While pulling, finger movement is scaled
 * onto the header height held by DLPullHeadView. On release, triggerRefreshIfNeeded either starts
 * a refresh and calls the refresh listener or springs the header back. The head view has this view
 * as its state listener and can return the state to 0 through onReset; onRefreshComplete resets
 * the header once the data arrives. Scroll events update a busy flag and are forwarded to any
 * added scroll position listeners.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import androidx.core.view.MotionEventCompat;

import com.tencent.reading.AppResourceIds;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnScrollPositionListener;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLStateListener;
import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.system.Application;

import java.util.ArrayList;
import java.util.List;

public class DLPullRefreshIphoneTreeView extends DLIphoneTreeView implements
        AbsListView.OnScrollListener,
        DLPullHeadView.OnStateListerer {

    private Context mContext;
    /**
     * 该标识表明是否有PullRefresh功能
     */
    private boolean mHasHeader;
    /**
     * 下拉刷新头部
     */
    private DLPullHeadView mHeadView;
    private DLOnRefreshListener mRefreshListener;
    /**
     * Supplied through setmFootView; setFootViewLoading and showLoadingMore use it without a null
     * check, so it must be set first.
     */
    private DLLoadAndRetryBar mFootView;
    /**
     * 判断当前滑动状态：0 未下拉，1 列表在顶部，2 正在下拉，3 正在刷新
     */
    private int mPullState;
    /**
     * 当前跟踪的触摸点id，-1表示没有
     */
    private int mActivePointerId;
    private float mLastTouchY;
    /**
     * Read from the system configuration only when a header is created; otherwise it stays 0.
     */
    private int mTouchSlop;
    /**
     * 当前LISTVIEW的滑动状态
     */
    private boolean mBusy = false;
    /**
     * 当顶部不是刷新头的时候，一律截取到丢到父类消费
     */
    private boolean mInterceptTouch = true;
    private DLStateListener mStateListener;
    /**
     * 滑动监听者
     */
    private List<DLOnScrollPositionListener> mScrollListeners = null;

    public DLPullRefreshIphoneTreeView(Context context, boolean hasHeader) {
        super(context);
        mHasHeader = hasHeader;
        // The header is built with the plugin context returned by DLContextHelper rather than the
        // context passed in.
        mContext = DLContextHelper.getPluginContext(context);
        initView(hasHeader);
    }

    public DLPullRefreshIphoneTreeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public DLPullRefreshIphoneTreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DLPullRefreshIphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = DLContextHelper.getPluginContext(context);
        // 获取是否有下拉刷新功能
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.PullStyleables.PullRefreshIphoneTreeView);
        // Reads only the header flag, index 1 of the styleable, defaulting to true. initView is
        // not called on this path, so no head view or scroll listener is created here.
        mHasHeader = a.getBoolean(1, true);
        a.recycle();
    }

    /**
     * 初始化下拉头部并注册滚动监听
     */
    public void initView(boolean hasHeader) {
        // 由于head view属于阅读特制，所以此处加以判断

        if (hasHeader) {
            mHeadView = new DLPullHeadView(mContext);
            mHeadView.setStateListener(this);

            this.setHeaderDividersEnabled(false);
            this.setFooterDividersEnabled(false);

            // Added as a non-selectable header with no data, so it sits at list position 0, which
            // tryStartPull tests for.
            addHeaderView(mHeadView, null, false);

            setState(0);

            mTouchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
        }
        // Registers through super so this view itself receives the list's scroll callbacks and can
        // forward them.
        super.setOnScrollListener(this);
    }

    public void setInterceptTouch(boolean intercept) {
        this.mInterceptTouch = intercept;
    }

    /**
     * 当顶部不是刷新头的时候，一律截取到丢到父类消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // 有下拉头且未在刷新时处理下拉，否则一律交给父类消费
        if (mHasHeader && mInterceptTouch && mPullState != 3) {
            final int action = e.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture tracks its first pointer and checks right away whether the
                    // list is at the top.
                    mActivePointerId = MotionEventCompat.getPointerId(e, 0);
                    mLastTouchY = e.getY();
                    tryStartPull();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger takes over tracking, and its Y becomes the reference so the
                    // pull does not jump.
                    final int newIndex = MotionEventCompat.getActionIndex(e);
                    mLastTouchY = MotionEventCompat.getY(e, newIndex);
                    mActivePointerId = MotionEventCompat.getPointerId(e, newIndex);
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    handlePointerUp(e);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // After UP or CANCEL the tracked pointer is -1, so moves are ignored.
                    if (mActivePointerId == -1) {
                        break;
                    }

                    if (mPullState == 0) {
                        // A move that starts away from the top can still begin a pull once the
                        // list has scrolled back to it.
                        tryStartPull();
                    }

                    try {


                        if (mPullState == 1) {
                            final float y = MotionEventCompat.getY(e,
                                    MotionEventCompat.findPointerIndex(e, mActivePointerId));
                            final int diff = (int) (y - mLastTouchY);

                            // Only a downward move past the touch slop, y increasing, turns the
                            // ready state into a pull. An upward move drops back to state 0; a
                            // smaller downward move keeps waiting.
                            if (diff <= 0) {
                                mLastTouchY = y;
                                mPullState = 0;
                            } else if (diff >= mTouchSlop) {
                                mLastTouchY = y;
                                mPullState = 2;
                                // 重新分发事件
                                e.setAction(MotionEvent.ACTION_CANCEL);
                                // The list receives a cancel so it drops its own handling of this
                                // gesture. Since mLastTouchY was just set to y, the state 2 block
                                // below sees a difference of 0 on this event, and the header grows
                                // from the next move.
                                super.dispatchTouchEvent(e);
                            }
                        }

                        if (mPullState == 2) {
                            final float y = MotionEventCompat.getY(e,
                                    MotionEventCompat.findPointerIndex(e, mActivePointerId));
                            final int diff = (int) (y - mLastTouchY);
                            mLastTouchY = y;
                            // Only 4/9 of the finger movement reaches the header, in integer
                            // arithmetic: a 90 px move adds 40 px, a 2 px move adds 0 and a -9 px
                            // move removes 4.
                            setHeaderHeight((mHeadView != null ? mHeadView.getHeight() : 0) + diff * 4 / 9);
                            // Returning true keeps the list from scrolling while the header
                            // stretches.
                            return true;
                            // 如果用户第二根手指按下屏幕，就会出现异常
                        }
                    } catch (IllegalArgumentException ex) {
                        // findPointerIndex returns -1 when the tracked pointer is gone, and getY
                        // then throws; catching it lets the event still reach the list below.
                        ex.printStackTrace();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mActivePointerId = -1;
                    // Releasing while stretched chooses between refresh and spring-back; the event
                    // still goes on to the list afterwards.
                    if (mPullState == 2) {
                        triggerRefreshIfNeeded();
                    }
                    break;
            }
        }

        // During a refresh, without a header, or with interception off, events arrive here
        // untouched.
        return super.dispatchTouchEvent(e);
    }

    private void handlePointerUp(MotionEvent e) {
        final int pointerIndex = MotionEventCompat.getActionIndex(e);
        final int pointerId = MotionEventCompat.getPointerId(e, pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // Example: if pointer index 0 lifts, index 1 becomes the tracked one, otherwise index
            // 0 does; with three or more fingers the choice is still 0 or 1.
            mLastTouchY = MotionEventCompat.getY(e, newPointerIndex);
            mActivePointerId = MotionEventCompat.getPointerId(e, newPointerIndex);
        }
    }

    /**
     * 设置头部的高度，布局需要在HEADVIEW中
     *
     * @param newHeikght
     */
    private void setHeaderHeight(int newHeikght) {
        if (mHeadView != null) {
            mHeadView.setHeaderHeight(newHeikght);
        }
    }

    /**
     * try to start pull the header
     */
    private boolean tryStartPull() {
        // An empty list reports true but leaves the state unchanged.
        if (getChildCount() == 0) {
            return true;
        }

        final int firstVisibleItem = getFirstVisiblePosition();
        // A pull may start only when the first visible position is 0 and its top edge is flush,
        // which is the header when one was added.
        boolean startPull = getChildAt(0).getTop() == 0 && firstVisibleItem == 0;
        if (startPull && mHeadView != null) {
            mHeadView.pickOutHeader();
        }

        if (startPull) {
            mPullState = 1;
        }
        return startPull;
    }

    /**
     * 刷新完成头部箭头回弹
     */
    public void onRefreshComplete(boolean hasLocalData) {
        if (mHeadView != null) {
            // The header is reset only while a refresh is running; hasLocalData may still update
            // the time label either way.
            if (mPullState == 3) {
                mHeadView.reset(0, hasLocalData);
            }
            if (hasLocalData) {
                mHeadView.updateLastTimeLable();
            }
        }
    }

    /**
     * 设置当前状态
     * 当使用物理按钮的更新时，由于此状态没有变为0，导致无法继续下拉更新数据
     * 添加此方法，在数据物理按钮更新之后重置此状态变量
     *
     * @param state 待设置的状态
     */

    public void setState(int state) {
        this.mPullState = state;
    }


    /**
     * 判断箭头方向，本质上是判断是否超过了headview的高度
     */
    private void triggerRefreshIfNeeded() {
        if (mHeadView != null) {
            // The head view decides whether the pull went far enough. State 3 then stops touch
            // handling here until onReset or setState changes it.
            if (mHeadView.isUpdateNeeded()) {
                mHeadView.startUpdate();
                mPullState = 3;
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            } else {
                // Not far enough: the header springs back, and mPullState is left unchanged here.
                mHeadView.reset(0, false);
            }
        }
    }

    /**
     * 复位操作，将下拉状态恢复为初始状态
     */
    @Override
    public void onReset() {
        mPullState = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (null != mScrollListeners) {
            for (DLOnScrollPositionListener listener : mScrollListeners) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {

            case OnScrollListener.SCROLL_STATE_IDLE:
                mBusy = false;

                // 滑动停止后通知各可见条目的位置，跳过头部
                int curPos = getFirstVisiblePosition();
                int count = getChildCount();
                int headerNo = getHeaderViewsCount();
                for (int i = 0; i < count; i++) {
                    // The check skips only list position 0, where curPos + i == 0. Example: with
                    // one header and curPos 0, child 0 is skipped and child 1 is reported as item
                    // 0.
                    if (curPos + i - headerNo != -headerNo) {
                        // This returns instead of breaking, so reaching the end of the data also
                        // skips the scroll listener loop below for this idle change.
                        if ((curPos + i - headerNo) >= getCount())
                            return;
                        if (mStateListener != null)
                            mStateListener.serListViewBusy(curPos + i - headerNo, i);
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Busy is true while the finger scrolls or a fling runs and false once idle;
                // isBusy exposes it.
                mBusy = true;
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                mBusy = true;
                break;
        }
        if (null != mScrollListeners) {
            for (DLOnScrollPositionListener listener : mScrollListeners) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    public void setOnRefreshListener(DLOnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    public void setPullTimeTag(String label) {
        if (mHasHeader && mHeadView != null) {
            mHeadView.setTimeTag(label);
        }
    }

    public DLLoadAndRetryBar getFootView() {
        return mFootView;
    }

    public void setmFootView(DLLoadAndRetryBar mFootView) {
        this.mFootView = mFootView;
    }

    public boolean isHasHeader() {
        return mHasHeader;
    }

    public void setHasHeader(boolean mHasLoadRefresh) {
        this.mHasHeader = mHasLoadRefresh;
    }

    /**
     * @return mBusy listview滑动状态
     */
    public boolean isBusy() {
        return mBusy;
    }

    /**
     * 加载更多的loading动画
     */
    public void setFootViewLoading() {
        mFootView.showLoadingBar();
    }

    /**
     * 监听刷新完成接口，定义在Adapter中
     */
    public void onRefresh() {
        // 数据更新完成监听。
        if (mRefreshListener != null && mHasHeader) {
            // Calls the listener only when the header feature is on, without changing mPullState.
            mRefreshListener.onRefresh();
        }
    }

    public void setEnableFlower(boolean enable) {

    }

    public void setSartListener(DLStateListener StateListener) {
        this.mStateListener = StateListener;
    }

    /**
     * 添加滑动位置监听者
     *
     * @param listener
     */
    public void setOnScrollPositionListener(DLOnScrollPositionListener listener) {
        if (mScrollListeners == null) {
            // Created on the first call; while null, scroll callbacks are not forwarded.
            // Duplicates are not checked, so a listener added twice gets each callback twice.
            mScrollListeners = new ArrayList<DLOnScrollPositionListener>();
        }
        this.mScrollListeners.add(listener);
    }

    /**
     * 下拉头部刷新
     */
    public void startUpdateImmediate() {
        // Ignored while a refresh runs. Otherwise jumps to the top, stretches the header to the
        // update height and lets triggerRefreshIfNeeded start the refresh as a release would.
        if (mPullState == 3) return;
        this.setSelectionFromTop(0, 0);
        if (mHeadView != null) {
            mHeadView.moveToUpdateHeight();
        }
        triggerRefreshIfNeeded();
    }

    /**
     * 加载更多的loading动画
     */
    public void showLoadingMore() {
        mFootView.showLoadingBar();
    }

    public void Clear() {
        if (mFootView != null) {
            // Removes the footer first, then every child, without requesting a new layout pass.
            DLPullRefreshIphoneTreeView.this.removeFooterView(mFootView);
        }

        this.removeAllViewsInLayout();
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return true;// 屏蔽掉轨迹球的事件
    }


}
