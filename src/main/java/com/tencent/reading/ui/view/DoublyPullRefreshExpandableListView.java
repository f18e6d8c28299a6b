/*
 * Adds a second pull at the bottom of a pull-to-refresh tree list. Once the load-more footer sits
 * at the list's bottom, an upward drag stretches it, and releasing past its threshold starts a
 * load. dispatchTouchEvent drives this through loadState. That field goes from 5 (resting) to 6
 * (footer at bottom) to 7 (footer being pulled), and to 3 once a load starts. After a failed load
 * it is 8, and touches then reach the list without the gesture. The footer click listener,
 * onRefreshChanged and initView set loadState from outside the gesture. onMeasure can also size
 * the list to all its rows or to a height cap.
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

public class DoublyPullRefreshExpandableListView extends PullRefreshIphoneTreeView {
    /**
     * Footer height during a pull; it changes on each move while loadState is 7 and goes back to
     * defaultFooterHeight on every up or cancel.
     */
    private int currentFooterHeight;
    /**
     * Pixel size of a dimension resource, read through the application's resources rather than the
     * view's context.
     */
    private int defaultFooterHeight;
    /**
     * While true, dispatchTouchEvent skips the footer gesture and hands every event to
     * dispatchTouchSafely.
     */
    private boolean locked;
    /**
     * Gesture and load state shared by touch handling, the footer click listener and the load
     * callbacks; every constructor starts it at 5.
     */
    public int loadState;
    /** Measured at the full height of all its rows (for a capture of the whole list). */
    private boolean expandAll;
    /** A height cap in pixels; zero or less for none. */
    private int maxHeight;

    public DoublyPullRefreshExpandableListView(Context context) {
        super(context);
        this.loadState = 5;
        this.defaultFooterHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.currentFooterHeight = this.defaultFooterHeight;
        this.locked = false;
    }

    public DoublyPullRefreshExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.loadState = 5;
        this.defaultFooterHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.currentFooterHeight = this.defaultFooterHeight;
        this.locked = false;
    }

    public DoublyPullRefreshExpandableListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.loadState = 5;
        this.defaultFooterHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166663);
        this.currentFooterHeight = this.defaultFooterHeight;
        this.locked = false;
    }

    /**
     * True only when a footer exists and either no rows are laid out or the last laid-out child is
     * the PullLoadAndRetryBar ending at or above the view's bottom; with height 1000, a bar bottom
     * of 1000 gives true and 1001 gives false.
     */
    private boolean isFooterAtBottom() {
        if (!this.hasFooter) {
            return false;
        }
        int count = getChildCount();
        if (count == 0) {
            return true;
        }
        View lastChild = getChildAt(count - 1);
        return (lastChild instanceof PullLoadAndRetryBar) && lastChild.getBottom() <= getHeight();
    }

    /**
     * Ends a pull on release. Past the bar's threshold, the footer animates to its loading form,
     * loadState becomes 3 at once so later touches bypass the gesture, and the foot click listener
     * runs only when that animation finishes. Below the threshold, the footer animates back and
     * loadState is left as it was.
     */
    private void releaseHeader() {
        if (this.footView == null) {
            return;
        }
        if (((PullLoadAndRetryBar) this.footView).isOverReleaseThreshold()) {
            ((PullLoadAndRetryBar) this.footView).animateFooter(true, new PullLoadAndRetryBar.FooterAnimationListener() {
                @Override
                public void onFinished() {
                    if (DoublyPullRefreshExpandableListView.this.footClickListener != null) {
                        DoublyPullRefreshExpandableListView.this.footClickListener.onFootClick();
                    }
                }
            });
            this.loadState = 3;
        } else {
            ((PullLoadAndRetryBar) this.footView).animateFooter(false, null);
        }
    }

    /**
     * Returns true for moves it consumes while stretching the footer; other events go on to the
     * list through dispatchTouchSafely, or straight to superDispatchTouchEvent while a load or the
     * inherited state 3 is active.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.hasFooter || this.locked) {
            return dispatchTouchSafely(ev);
        }
        if (this.loadState != 3 && this.state != 3) {
            if (this.loadState == 8) {
                return dispatchTouchSafely(ev);
            }
            // Masked action codes: 0 down, 1 up, 2 move, 3 cancel, 5 and 6 a further pointer going
            // down or up.
            switch (ev.getAction() & 255) {
                case 0:
                    this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    this.lastY = ev.getY();
                    this.downY = ev.getX();
                    // A down on a list already showing its footer at the bottom arms the gesture
                    // (state 6) before any move arrives.
                    tryEnterLoadMode();
                    return dispatchTouchSafely(ev);
                case 1:
                case 3:
                    this.activePointerId = -1;
                    if (this.loadState == 7) {
                        // The up is rewritten as a cancel so the list and its rows end the gesture
                        // without taking the release as a tap.
                        ev.setAction(3);
                        releaseHeader();
                    }
                    // Reset on every up or cancel, so the next pull starts from the default footer
                    // height.
                    this.currentFooterHeight = this.defaultFooterHeight;
                    return dispatchTouchSafely(ev);
                case 2:
                    // No tracked pointer, as after an up or cancel, so the move is passed on
                    // unchanged.
                    if (this.activePointerId == -1) {
                        return dispatchTouchSafely(ev);
                    }
                    // A drag that scrolls the footer into view arms the gesture here, without a
                    // new down.
                    if (this.loadState == 5) {
                        tryEnterLoadMode();
                    }
                    if (this.loadState == 6) {
                        int activePointerIndex = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (activePointerIndex != -1) {
                            float currentY = MotionEventCompat.getY(ev, activePointerIndex);
                            float dy = currentY - this.lastY;
                            float currentX = MotionEventCompat.getX(ev, activePointerIndex);
                            float dx = currentX - this.downY;
                            // Not yet a pull when the vertical move is under touchSlop or smaller
                            // than the horizontal move; with touchSlop 8, dy -5, or dy -20 with dx
                            // 30, both return to 5 and go to the list.
                            if (Math.abs((int) dy) < this.touchSlop || Math.abs((int) dy) < Math.abs((int) dx)) {
                                this.loadState = 5;
                                return super.superDispatchTouchEvent(ev);
                            }
                            // Only an upward move (dy below zero) starts the pull; a downward move
                            // past the slop keeps state 6 and reaches dispatchTouchSafely below.
                            if ((int) dy < 0) {
                                this.lastY = currentY;
                                this.loadState = 7;
                                // The list is sent a cancel so it stops its own scroll and press
                                // handling before the footer takes over the drag.
                                ev.setAction(3);
                                super.superDispatchTouchEvent(ev);
                            }
                        }
                    }
                    if (this.loadState == 7) {
                        int activePointerIndex2 = MotionEventCompat.findPointerIndex(ev, this.activePointerId);
                        if (activePointerIndex2 != -1) {
                            float y = MotionEventCompat.getY(ev, activePointerIndex2);
                            // Measured opposite to dy, so moving the finger up gives a positive
                            // step; lastY advances each move so no distance is counted twice.
                            float dy2 = this.lastY - y;
                            this.lastY = y;
                            // Pulling up stretches the footer by a damped amount
                            this.currentFooterHeight += (((int) dy2) * 4) / 9;
                            setFooterHeight(this.currentFooterHeight);
                            // With no adapter or no rows the move is still consumed, but no
                            // selection is made.
                            if (getAdapter() == null || getAdapter().getCount() < 1) {
                                return true;
                            }
                            // Selecting the last adapter position keeps the list at its end while
                            // the footer grows.
                            setSelection(getAdapter().getCount() - 1);
                            return true;
                        }
                    }
                    return dispatchTouchSafely(ev);
                case 4:
                default:
                    return dispatchTouchSafely(ev);
                case 5:
                    // A new finger becomes the tracked pointer, and lastY is reset to its position
                    // so the switch is not read as movement.
                    int index = MotionEventCompat.getActionIndex(ev);
                    this.lastY = MotionEventCompat.getY(ev, index);
                    this.activePointerId = MotionEventCompat.getPointerId(ev, index);
                    return dispatchTouchSafely(ev);
                case 6:
                    // Pointer-up handling is inherited; the event still reaches the list
                    // afterwards.
                    handlePointerUp(ev);
                    return dispatchTouchSafely(ev);
            }
        }
        // While a load runs (loadState 3) or the inherited state is 3, events bypass both the
        // gesture and the exception guard.
        return super.superDispatchTouchEvent(ev);
    }

    /**
     * Reports to the event collector and then the superclass. When scrolling goes idle (state 0),
     * an armed gesture that never became a pull falls back to 5, so a later down must check the
     * footer position again.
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
     * Sets the footer for the next page. An error wins over moreData and clears canLoadMore. No
     * more data shows the complete state. Otherwise the autoLoadMore field picks the manual
     * message or the loading bar. The footer is added only when no footer view is present.
     */
    @Override
    public void setFootViewAddMore(boolean autoLoadMore, boolean moreData, boolean footError) {
        if (this.footView == null) {
            return;
        }
        this.canLoadMore = true;
        this.hasMore = moreData;
        this.footError = footError;
        if (getFooterViewsCount() <= 0) {
            addFooterView(this.footView, null, false);
        }
        if (footError) {
            this.footView.showErrorMsg();
            this.canLoadMore = false;
            return;
        }
        if (!moreData) {
            // An exception from showComplete is printed and ignored, and the flags set above stay.
            try {
                this.footView.showComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!this.autoLoadMore) {
                this.footView.showManualMessage();
            } else {
                this.footView.showLoadingBar();
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(this.footView, null, false);
            }
        }
    }

    /**
     * Cancels any running footer animation first so it cannot overwrite the height set by the
     * drag; does nothing without a footer.
     */
    protected void setFooterHeight(int height) {
        if (this.footView == null) {
            return;
        }
        ((PullLoadAndRetryBar) this.footView).cancelFooterAnimation();
        ((PullLoadAndRetryBar) this.footView).setFooterHeight(height);
    }

    /**
     * With true the list measures every row and takes their whole height, as when it is drawn
     * into a long picture; false measures it as given again.
     */
    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
        requestLayout();
    }

    /**
     * Caps the list's height, e.g. at its last row's bottom so that no blank space follows it.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // expandAll takes precedence: the parent's height spec is dropped for an AT_MOST bound of
        // Integer.MAX_VALUE >> 2, small enough to fit a MeasureSpec's size bits, and maxHeight is
        // not applied.
        if (this.expandAll) {
            // ListView sums the rows' heights up to an AT_MOST bound.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        } else if (this.maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // The cap replaces the spec only when the parent gives no bound or a larger one; with
            // maxHeight 600, EXACTLY 1000 becomes AT_MOST 600, while EXACTLY 400 stays as given.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > this.maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * After the superclass setup, a list with a footer starts at loadState 5, and the footer shows
     * the manual message or the loading bar according to autoLoadMore.
     */
    @Override
    public void initView() {
        super.initView();
        if (this.hasFooter && this.footView != null) {
            this.loadState = 5;
            if (!this.autoLoadMore) {
                this.footView.showManualMessage();
            } else {
                this.footView.showLoadingBar();
            }
        }
    }

    /**
     * Reports a finished load to the footer. Success restores loadState 5 and a clickable footer.
     * Failure sets 8, which turns the pull gesture off while it lasts, and makes the footer
     * unclickable. Without moreData the bar is also told to show its error message.
     */
    @Override
    public void onRefreshChanged(boolean isSuccess, boolean moreData) {
        if (this.footView == null) {
            return;
        }
        if (this.hasFooter) {
            ((PullLoadAndRetryBar) this.footView).setLoadResult(isSuccess);
            if (!moreData) {
                ((PullLoadAndRetryBar) this.footView).showErrorMsg();
            }
            if (isSuccess) {
                this.loadState = 5;
                this.footView.setClickable(true);
            } else {
                this.loadState = 8;
                this.footView.setClickable(false);
            }
        }
    }

    /**
     * Arms the gesture (state 6) and returns true only when isFooterAtBottom holds; otherwise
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
     * Builds the footer only when hasFooter is set, and forces autoLoadMore off so the click
     * handler below takes its load branch unless that field is set later.
     */
    @Override
    protected void initFootView() {
        if (!this.hasFooter) {
            return;
        }
        this.autoLoadMore = false;
        this.footView = new PullLoadAndRetryBar(this.context, this.footType);
        this.footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click loads only after an error or in manual mode. It shows the loading bar
                // when more data is expected, notifies the listener, sets loadState 3 so touches
                // bypass the gesture, and clears canLoadMore.
                if (DoublyPullRefreshExpandableListView.this.footError || !DoublyPullRefreshExpandableListView.this.autoLoadMore) {
                    if (DoublyPullRefreshExpandableListView.this.hasMore) {
                        DoublyPullRefreshExpandableListView.this.footView.showLoadingBar();
                    }
                    if (DoublyPullRefreshExpandableListView.this.footClickListener != null) {
                        DoublyPullRefreshExpandableListView.this.footClickListener.onFootClick();
                    }
                    DoublyPullRefreshExpandableListView.this.loadState = 3;
                    DoublyPullRefreshExpandableListView.this.canLoadMore = false;
                }
                // Every click is reported to the event collector, whether or not it started a
                // load.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        addFooterView(this.footView);
    }
}
