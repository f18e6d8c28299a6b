/*
 * Adds the same upward footer pull to a pull-to-refresh list. When the load-more footer is the
 * last laid-out child at the list's bottom, an upward drag stretches it, and releasing past its
 * threshold triggers the foot click listener. loadState carries the gesture through
 * dispatchTouchEvent: 5 resting, 6 armed, 7 pulling, 3 loading, and 8 after a failed load.
 * onLoadFinished, resetState, setFootViewAddMore and the footer click also set it. While the
 * inherited autoLoading flag is on, touches, scroll callbacks and footer updates go to the
 * superclass instead. setFootVisibility keeps footerHidden in step, so a hidden footer turns the
 * gesture off.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.MotionEventCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.app.ActivityStack;

public class DoublyPullRefreshListView extends PullRefreshListView {
    /**
     * Footer height during a pull; it changes on each move while loadState is 7 and is reset to
     * defaultFooterHeight on every up or cancel.
     */
    private int currentFooterHeight;
    /**
     * Pixel size of a dimension resource read from the application's resources.
     */
    private int defaultFooterHeight;
    /**
     * Mirrors the last setFootVisibility call on this class; while true, dispatchTouchEvent skips
     * the footer gesture.
     */
    private boolean footerHidden;
    /**
     * Starts at 5 and is public, so code outside this class can read or change the gesture and
     * load state.
     */
    public int loadState;

    public DoublyPullRefreshListView(Context context) {
        super(context);
        this.loadState = 5;
        this.defaultFooterHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.currentFooterHeight = this.defaultFooterHeight;
        this.footerHidden = false;
    }

    public DoublyPullRefreshListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.loadState = 5;
        this.defaultFooterHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.currentFooterHeight = this.defaultFooterHeight;
        this.footerHidden = false;
    }

    public DoublyPullRefreshListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.loadState = 5;
        this.defaultFooterHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.currentFooterHeight = this.defaultFooterHeight;
        this.footerHidden = false;
    }

    /**
     * True only when a footer exists and either nothing is laid out or the last child is the
     * PullLoadAndRetryBar ending at or above the list's bottom; with height 800, a bar bottom of
     * 800 counts and 801 does not.
     */
    private boolean isFooterAtBottom() {
        if (!this.hasFooter) {
            return false;
        }
        int childCount = getChildCount();
        if (childCount == 0) {
            return true;
        }
        View lastChild = getChildAt(childCount - 1);
        if (!(lastChild instanceof PullLoadAndRetryBar) || lastChild.getBottom() > getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * Runs on release of a pull. Past the bar's threshold, the footer animates to its loading
     * form, loadState becomes 3 at once, and the foot click listener runs only when that animation
     * finishes. Below the threshold, the footer animates back without changing loadState. footView
     * is cast without a null check, so it must exist whenever loadState is 7.
     */
    private void triggerFooterAction() {
        if (((PullLoadAndRetryBar) this.footView).isOverReleaseThreshold()) {
            ((PullLoadAndRetryBar) this.footView).animateFooter(true, new PullLoadAndRetryBar.FooterAnimationListener() {
                @Override
                public void onFinished() {
                    if (DoublyPullRefreshListView.this.footClickListener != null) {
                        DoublyPullRefreshListView.this.footClickListener.onFootClick();
                    }
                }
            });
            this.loadState = 3;
            return;
        }
        ((PullLoadAndRetryBar) this.footView).animateFooter(false, null);
    }

    /**
     * Consumes moves that stretch the footer and passes everything else on. autoLoading sends
     * events straight to the superclass. A hidden or missing footer, or state 8, uses the
     * exception guard. A running load (loadState 3 or inherited mState 3) uses superDispatchTouch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.autoLoading) {
            return super.dispatchTouchEvent(ev);
        }
        if (!this.hasFooter || this.footerHidden) {
            return dispatchTouchSafely(ev);
        }
        if (this.loadState != 3 && this.mState != 3) {
            if (this.loadState == 8) {
                return dispatchTouchSafely(ev);
            }
            // Masked action codes: 0 down, 1 up, 2 move, 3 cancel, 5 and 6 an extra pointer down
            // or up.
            switch (ev.getAction() & 255) {
                case 0:
                    this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    this.lastMotionY = ev.getY();
                    this.lastMotionX = ev.getX();
                    // A down that lands while the footer is already at the bottom arms the gesture
                    // before any move arrives.
                    tryEnterLoadMode();
                    return dispatchTouchSafely(ev);
                case 1:
                case 3:
                    this.activePointerId = -1;
                    if (this.loadState == 7) {
                        // Turning the up into a cancel keeps rows from taking the release as a tap
                        // once the footer owned the drag.
                        ev.setAction(3);
                        triggerFooterAction();
                    }
                    // Every up or cancel restores the default so the next pull begins at the
                    // resting footer height.
                    this.currentFooterHeight = this.defaultFooterHeight;
                    return dispatchTouchSafely(ev);
                case 2:
                    if (this.activePointerId == -1) {
                        return dispatchTouchSafely(ev);
                    }
                    // A drag that scrolls the footer into view arms the gesture here, without
                    // needing a new down.
                    if (this.loadState == 5) {
                        tryEnterLoadMode();
                    }
                    if (this.loadState == 6) {
                        int activePointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (activePointerIndex != -1) {
                            float currentY = MotionEventCompat.getY(ev, activePointerIndex);
                            float dy = currentY - this.lastMotionY;
                            float currentX = MotionEventCompat.getX(ev, activePointerIndex);
                            float dx = currentX - this.lastMotionX;
                            // Drags under touchSlop, or more sideways than vertical, go back to 5
                            // and to the list; with touchSlop 10, dy -6, or dy -15 with dx 20,
                            // both do.
                            if (Math.abs((int) dy) < this.touchSlop || Math.abs((int) dy) < Math.abs((int) dx)) {
                                this.loadState = 5;
                                return super.superDispatchTouch(ev);
                            } else if ((int) dy < 0) {
                                this.lastMotionY = currentY;
                                this.loadState = 7;
                                ev.setAction(3);
                                super.superDispatchTouch(ev);
                            }
                        }
                    }
                    if (this.loadState == 7) {
                        int activePointerIndex2 = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (activePointerIndex2 != -1) {
                            float y = MotionEventCompat.getY(ev, activePointerIndex2);
                            // Reversed against dy so an upward finger movement is a positive step;
                            // lastMotionY advances every move, so no distance is counted twice.
                            float dy2 = this.lastMotionY - y;
                            this.lastMotionY = y;
                            // Pulling up stretches the footer by a damped amount
                            this.currentFooterHeight += (((int) dy2) * 4) / 9;
                            setFooterHeight(this.currentFooterHeight);
                            // Keeps the last adapter position selected so the list stays at its
                            // end while the footer grows; the move is consumed even with no
                            // adapter.
                            if (getAdapter() != null && getAdapter().getCount() >= 1) {
                                setSelection(getAdapter().getCount() - 1);
                            }
                            return true;
                        }
                    }
                    return dispatchTouchSafely(ev);
                case 4:
                default:
                    return dispatchTouchSafely(ev);
                case 5:
                    // A new pointer becomes the tracked one, and lastMotionY is reset to its
                    // position so the switch is not read as movement.
                    int index = MotionEventCompat.getActionIndex(ev);
                    this.lastMotionY = MotionEventCompat.getY(ev, index);
                    this.activePointerId = MotionEventCompat.getPointerId(ev, index);
                    return dispatchTouchSafely(ev);
                case 6:
                    // Pointer-up handling comes from the superclass; the event is still dispatched
                    // to the list.
                    handlePointerUp(ev);
                    return dispatchTouchSafely(ev);
            }
        } else {
            // A load in progress bypasses both the gesture and the exception guard.
            return super.superDispatchTouch(ev);
        }
    }

    /**
     * With autoLoading the superclass handles the scroll; otherwise its handling is skipped, only
     * the registered scroll listeners are told, and null entries are passed over.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.autoLoading) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        } else if (this.scrollListeners != null) {
            for (ScrollListener listener : this.scrollListeners) {
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    }

    /**
     * After reporting to the event collector and the superclass, an idle scroll state (0) drops an
     * armed but unstarted gesture back to 5.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        EventCollector.getInstance().onListScrollStateChanged(view, scrollState);
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == 0 && this.loadState == 6) {
            this.loadState = 5;
        }
    }

    /**
     * Shows the footer state for the next page. New data clears a failed load's 8 first, even when
     * autoLoading hands the rest to the superclass. After that, an error wins over moreData and
     * disables canLoadMore. No more data shows the complete state, and more data shows the manual
     * message. The footer is added only when none is present.
     */
    @Override
    public void setFootViewAddMore(boolean autoLoadMore, boolean moreData, boolean footError) {
        if (moreData && this.loadState == 8) {
            this.loadState = 5;
        }
        if (this.autoLoading) {
            super.setFootViewAddMore(autoLoadMore, moreData, footError);
            return;
        }
        this.canLoadMore = true;
        this.hasMoreData = moreData;
        this.hasLoadError = footError;
        if (getFooterViewsCount() <= 0) {
            addFooterView(this.footView, null, false);
        }
        if (footError) {
            this.footView.showErrorMsg();
            this.canLoadMore = false;
            return;
        }
        if (!moreData) {
            // A failure inside showComplete is printed and otherwise ignored; the flags set above
            // stay.
            try {
                this.footView.showComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!this.autoLoading) {
                this.footView.showManualMessage();
            } else {
                this.footView.showLoadingBar();
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(this.footView, null, false);
            }
        }
    }

    @Override
    public void setFootVisibility(boolean isVisibility) {
        super.setFootVisibility(isVisibility);
        this.footerHidden = !isVisibility;
    }

    /**
     * Stops any running footer animation before setting the height, so the animation cannot undo
     * the drag.
     */
    protected void setFooterHeight(int height) {
        if (this.footView != null) {
            ((PullLoadAndRetryBar) this.footView).cancelFooterAnimation();
            ((PullLoadAndRetryBar) this.footView).setFooterHeight(height);
        }
    }

    /**
     * After the superclass reset the gesture returns to 5, which also clears a failed load's 8.
     */
    @Override
    public void resetState() {
        super.resetState();
        this.loadState = 5;
    }

    /**
     * Ignored while autoLoading or without a footer. Success returns loadState to 5 and makes the
     * footer clickable. Failure sets 8, which turns the pull gesture off, and makes the footer
     * unclickable. Without moreData the bar is also told to show its error message.
     */
    public void onLoadFinished(boolean isSuccess, boolean moreData) {
        if (this.autoLoading || !this.hasFooter) {
            return;
        }
        ((PullLoadAndRetryBar) this.footView).setLoadResult(isSuccess);
        if (!moreData) {
            ((PullLoadAndRetryBar) this.footView).showErrorMsg();
        }
        if (isSuccess) {
            this.loadState = 5;
            this.footView.setClickable(true);
            return;
        }
        this.loadState = 8;
        this.footView.setClickable(false);
    }

    /**
     * Sets loadState to 6 and returns true only when the footer is at the bottom; otherwise
     * loadState keeps its value.
     */
    protected boolean tryEnterLoadMode() {
        if (isFooterAtBottom()) {
            this.loadState = 6;
            return true;
        }
        return false;
    }

    // Exceptions thrown while dispatching are swallowed and the event counts as handled
    protected boolean dispatchTouchSafely(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Builds the footer with footerType and forces autoLoading off, so the click handler below
     * takes its load branch unless that flag is set later.
     */
    @Override
    protected void initFooter() {
        this.autoLoading = false;
        this.footView = new PullLoadAndRetryBar(this.mContext, this.footerType);
        this.footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click starts a load only after an error or in manual mode. It shows the
                // loading bar if more data is expected, notifies the listener, sets loadState 3 so
                // touches bypass the gesture, and clears canLoadMore.
                if (DoublyPullRefreshListView.this.hasLoadError || !DoublyPullRefreshListView.this.autoLoading) {
                    if (DoublyPullRefreshListView.this.hasMoreData) {
                        DoublyPullRefreshListView.this.footView.showLoadingBar();
                    }
                    if (DoublyPullRefreshListView.this.footClickListener != null) {
                        DoublyPullRefreshListView.this.footClickListener.onFootClick();
                    }
                    DoublyPullRefreshListView.this.loadState = 3;
                    DoublyPullRefreshListView.this.canLoadMore = false;
                }
                // The click is reported to the event collector in every case.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.footView.setOnHideLoadingLayoutListener(new LoadAndRetryBar.OnHideLoadingLayoutListener() {
            @Override
            public void onHideLoadingLayout() {
                // When the loading layout hides and the first visible position is above 10, the
                // footer is hidden 1216 ms later through the superclass's setFootVisibility.
                if (DoublyPullRefreshListView.this.getFirstVisiblePosition() > 10) {
                    DoublyPullRefreshListView.this.footView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DoublyPullRefreshListView.super.setFootVisibility(false);
                        }
                    }, 1216);
                }
            }
        });
        addFooterView(this.footView);
    }

    /**
     * Restyles the footer bar when present, and with a context refreshes activityStack from
     * ActivityStack's shared instance.
     */
    @Override
    public void applyTheme() {
        if (this.footView != null) {
            this.footView.applyBarTheme();
        }
        if (this.mContext != null) {
            this.activityStack = ActivityStack.getInstance();
        }
    }
}
