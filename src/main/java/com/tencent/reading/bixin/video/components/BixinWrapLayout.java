/*
 * Wraps its children in a pull-down-to-refresh gesture. dispatchTouchEvent sees each touch before
 * the children do. When the PullDownChecker allows a pull and a mostly vertical downward drag
 * passes the touch slop, it cancels the children's gesture and grows a PullHeadView header
 * instead. On release, stopRefresh either opens the header and reports a refresh to the
 * RefreshListener, or posts resetRunnable so finishRefresh shrinks the header back. The state
 * field is shared by all these paths: 0 when the gesture is left to the children, 1 while
 * undecided, 2 while pulling and 3 while refreshing. initHeadView must run before touches are
 * handled, because it creates the header and reads the touch slop.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

import com.tencent.reading.ui.view.PullHeadView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Reloadable;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class BixinWrapLayout extends RelativeLayout implements Reloadable
{
    /**
     * Id of the pointer whose Y drives the pull. It is -1 after up or cancel, so later moves are
     * passed on unchanged until the next down.
     */
    protected int activePointerId;
    /**
     * Set on each down. In state 4 the first move after it is rewritten into a down for the
     * children, and then the flag is cleared.
     */
    private boolean actionDownPending;
    private BixinWrapLayout.PullDownChecker checker;
    private Context context;
    protected boolean dispatchEnabled = true;
    private ViewDragHelper dragHelper;
    /**
     * Accumulated drag in pixels. Mode 5 shows the header at half of it; mode 6 uses it as a fixed
     * base.
     */
    private int headerHeight;
    protected PullHeadView headView;
    /**
     * Drag gathered in refresh mode 6. The header shows headerHeight plus half of it, and reload
     * clears it.
     */
    private int pendingHeight;
    /**
     * Takes the values 5 or 6 here. completeRefresh and finishRefresh switch 6 back to 5.
     */
    private int refreshMode = 5;
    protected PullRefreshListView.RefreshListener refreshListener;
    /**
     * Posted when a release falls short of refresh height; running it calls finishRefresh.
     */
    private BixinWrapLayout.RefreshRunnable resetRunnable = new BixinWrapLayout.RefreshRunnable();
    /**
     * Last position of the active pointer. Each pulling move measures its delta from startY and
     * then moves startY forward, so deltas add up without being counted twice.
     */
    private float startX;
    private float startY;
    private int state;
    /**
     * Stays 0 until initHeadView reads the scaled slop from ViewConfiguration.
     */
    protected int touchSlop;

    public BixinWrapLayout(Context context)
    {
        super(context);
        init(context);
    }

    public BixinWrapLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public BixinWrapLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean canPullDown()
    {
        boolean canPull;
        // With no checker set, no pull ever starts and every touch goes straight to the children.
        if (this.checker != null)
            canPull = this.checker.canPullDownRefresh();
        else
            canPull = false;
        return canPull;
    }

    private void init(Context context)
    {
        this.dragHelper = ViewDragHelper.create(this, 1.0F, new BixinWrapLayout.DragCallback());
        this.context = context;
    }

    /**
     * Zeroes the shown height, the extra height, the target height and the accumulated drag, so
     * the next pull starts from nothing.
     */
    private void resetHeader()
    {
        setHeaderHeight(0);
        clearHeadView();
        setHeaderTargetHeight(0);
        this.headerHeight = 0;
    }

    /**
     * Ends a pull and returns true only if it led to a refresh. When the header is ready, it
     * opens, state becomes 3 and the listener gets onRefresh with the given source. Otherwise the
     * header resets, animated in mode 5 and at once in mode 6. Expects initHeadView to have run.
     */
    private boolean stopRefresh(boolean isUserAction, String source)
    {
        if (this.headView.isReadyToRefresh())
        {
            // Dropping a queued reset keeps it from collapsing the header just after it opens.
            removeCallbacks(this.resetRunnable);
            this.headView.startOpenAnimation(isUserAction);
            this.state = 3;
            if (this.refreshListener != null)
                this.refreshListener.onRefresh(isUserAction, source, true);
        }
        else
        {
            // Removing before posting keeps at most one reset queued.
            removeCallbacks(this.resetRunnable);
            post(this.resetRunnable);
            if (this.refreshMode == 5)
                this.headView.resetState(0, false);
            else
                this.headView.resetStateImmediately(0, false);
        }
        boolean refreshing = true;
        if (this.state != 3)
            refreshing = false;
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (canPullDown() && this.dispatchEnabled)
        {
            // While refreshing only the touch start is tracked
            if (this.state == 3)
            {
                this.activePointerId = MotionEventCompat.getPointerId(event, 0);
                this.startY = event.getY();
                this.startX = event.getX();
                return super.dispatchTouchEvent(event);
            }
            // Masking drops the pointer index, so the secondary-pointer actions match their cases.
            switch (MotionEvent.ACTION_MASK & event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = MotionEventCompat.getPointerId(event, 0);
                this.startY = event.getY();
                this.startX = event.getX();
                this.state = 1;
                this.actionDownPending = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                if (this.state == 2)
                {
                    // Turning the release into a cancel keeps children from treating the end of a
                    // pull as a click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    stopRefresh(true, "pull_down");
                }
                else if (this.state == 4)
                {
                    stopRefresh(true, "");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.activePointerId == -1)
                    break;
                // A gesture that was left to the children is re-examined on every move, so a drag
                // that turns vertical later can still start a pull.
                if (this.state == 0)
                    this.state = 1;
                if (this.state == 1)
                {
                    int pointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                    if (pointerIndex != -1)
                    {
                        float y = MotionEventCompat.getY(event, pointerIndex);
                        int deltaY = (int)(y - this.startY);
                        int deltaX = (int)(MotionEventCompat.getX(event, pointerIndex) - this.startX);
                        // Example with touchSlop 8 and startY 100: a move to 105 is below the slop
                        // and returns to state 0. A move to 120 with deltaX 30 is mostly sideways
                        // and also returns to state 0. A move to 120 with deltaX 4 goes on. An
                        // upward move past the slop stays in state 1 and leaves startY unchanged.
                        if ((Math.abs(deltaY) < this.touchSlop) || (Math.abs(deltaY) < Math.abs(deltaX)))
                        {
                            this.state = 0;
                            return super.dispatchTouchEvent(event);
                        }
                        if (deltaY > 0)
                        {
                            // Downward drag starts the pull: cancel the children's gesture
                            this.startY = y;
                            this.state = 2;
                            // Children get a cancel so they drop their own tracking before the
                            // layout takes the rest of the gesture.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(event);
                        }
                    }
                }
                if (this.state == 2)
                {
                    // A pull in progress must not be collapsed by a queued reset.
                    removeCallbacks(this.resetRunnable);
                    int pointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                    if (pointerIndex != -1)
                    {
                        float y = MotionEventCompat.getY(event, pointerIndex);
                        int deltaY = (int)(y - this.startY);
                        this.startY = y;
                        if (this.refreshMode == 5)
                        {
                            if (this.headView != null)
                                this.headView.refreshAll();
                            // Half the drag is shown, as resistance: three moves of 40 px give a
                            // headerHeight of 120 and a header 60 px high.
                            this.headerHeight += deltaY;
                            setHeaderHeight(this.headerHeight / 2);
                        }
                        else
                        {
                            this.pendingHeight += deltaY;
                            setHeaderHeight(this.headerHeight + this.pendingHeight / 2);
                        }
                        // Children receive no moves while the pull is going on.
                        return true;
                    }
                }
                else if (this.state == 4)
                {
                    int pointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                    if (pointerIndex != -1)
                    {
                        // In state 4 startY only follows the finger; the header is not resized.
                        this.startY = MotionEventCompat.getY(event, pointerIndex);
                        if (this.actionDownPending)
                        {
                            this.actionDownPending = false;
                            event.setAction(MotionEvent.ACTION_DOWN);
                        }
                    }
                }
                // Keeps startY current, so the next re-examination measures only the newest move.
                if (this.state == 0)
                {
                    int pointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
                    if (pointerIndex != -1)
                    {
                        float y = MotionEventCompat.getY(event, pointerIndex);
                        this.startY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                int pointerIndex = MotionEventCompat.getActionIndex(event);
                // A new finger takes over. Restarting startY at its Y stops the header from
                // jumping by the distance between the fingers.
                this.startY = MotionEventCompat.getY(event, pointerIndex);
                this.activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                break;
            default:
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Interception is left to dragHelper, whose callback refuses every capture.
        return this.dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        this.dragHelper.processTouchEvent(event);
        // Claims every event that reaches the layout itself.
        return true;
    }

    public void setCallback(BixinWrapLayout.PullDownChecker checker)
    {
        this.checker = checker;
    }

    public void setDispatchTouchEvent(boolean enabled)
    {
        this.dispatchEnabled = enabled;
    }

    protected void setHeaderHeight(int height)
    {
        if (this.headView != null)
        {
            this.headView.cancelCloseTimer();
            this.headView.setHeaderHeight(height);
            // Alpha grows with height as 2.3 times the fraction of PullHeadView.maxPullHeight: a
            // tenth of maxPullHeight gives 0.23. Height 0 restores full alpha.
            if (height == 0)
                this.headView.setAlpha(1.0F);
            else
                this.headView.setAlpha(2.3F * ((float) height / PullHeadView.maxPullHeight));
        }
    }

    protected void setHeaderTargetHeight(int height)
    {
        if (this.headView != null)
            this.headView.setTargetHeight(height);
    }

    public void setOnRefreshListener(PullRefreshListView.RefreshListener listener)
    {
        this.refreshListener = listener;
    }

    /**
     * Unlike finishRefresh, this always animates and always saves the refresh time. In mode 6 it
     * returns to mode 5 and clears the extra, target and accumulated heights.
     */
    public void completeRefresh()
    {
        if (this.headView != null)
        {
            if (this.state == 3)
                this.headView.resetState(0, true);
            if (this.refreshMode == 6)
            {
                this.refreshMode = 5;
                clearHeadView();
                setHeaderTargetHeight(0);
                this.headerHeight = 0;
                this.headView.resetState(0, true);
            }
            this.headView.saveRefreshTime();
        }
    }

    // When the active pointer goes up, continue tracking the other one
    protected void handlePointerUp(MotionEvent event)
    {
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        if (MotionEventCompat.getPointerId(event, pointerIndex) == this.activePointerId)
        {
            int remainingIndex;
            // The replacement pointer is index 1 when index 0 lifts, and index 0 otherwise.
            if (pointerIndex == 0)
                remainingIndex = 1;
            else
                remainingIndex = 0;
            this.startY = MotionEventCompat.getY(event, remainingIndex);
            this.activePointerId = MotionEventCompat.getPointerId(event, remainingIndex);
        }
    }

    public void finishRefresh(boolean animate)
    {
        if (this.headView != null)
        {
            if (this.state == 3)
                this.headView.resetState(0, animate);
            if (this.refreshMode == 6)
            {
                this.refreshMode = 5;
                clearHeadView();
                setHeaderTargetHeight(0);
                this.headerHeight = 0;
                this.headView.resetState(0, animate);
            }
            // The refresh time is saved only for animated finishes. A queued resetRunnable always
            // passes animate true.
            if (animate)
                this.headView.saveRefreshTime();
        }
    }

    public void triggerRefresh(boolean isUserAction, String source)
    {
        // A request while already refreshing is ignored. Opening the header to its refresh height
        // makes it ready, which sends stopRefresh down its refresh branch.
        if (this.state == 3)
            return;
        if (this.headView != null)
        {
            // Expects reloadAndShowRefresh to make the header ready, so that stopRefresh opens it.
            this.headView.reloadAndShowRefresh();
            stopRefresh(isUserAction, source);
        }
    }

    /**
     * Creates the header, makes this layout its state listener and pins it to the top, below the
     * status bar plus a dimension resource. Each call adds another header view.
     */
    public void initHeadView()
    {
        this.headView = new PullHeadView(this.context);
        this.headView.setTranspantBg();
        this.headView.setTextColor(Color.parseColor("#ffffff"));
        this.headView.setStateListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = ImmersiveHelper.statusBarHeight
                + AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165915);
        addView(this.headView, params);
        this.state = 0;
        this.touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    }

    @Override
    public void reload()
    {
        // Returns to idle. Mode 5 collapses the header fully; mode 6 drops only the pending drag
        // and keeps headerHeight as the base for the next pull.
        this.state = 0;
        if (this.refreshMode == 5)
        {
            this.refreshMode = 5;
            this.state = 0;
            resetHeader();
        }
        else
        {
            this.pendingHeight = 0;
        }
    }

    public void clearHeadView()
    {
        if (this.headView != null)
            this.headView.resetExtraHeight();
    }

    /**
     * Consulted on every touch event; returning false passes the event through untouched.
     */
    public static abstract interface PullDownChecker
    {
        public abstract boolean canPullDownRefresh();
    }

    /**
     * Because it refuses every capture, ViewDragHelper moves no child, and the pull is handled
     * entirely in dispatchTouchEvent.
     */
    private class DragCallback extends ViewDragHelper.Callback
    {
        private DragCallback()
        {
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            return super.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public int getViewVerticalDragRange(View child)
        {
            // Reports the layout's full height as the vertical drag range.
            return BixinWrapLayout.this.getHeight();
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel)
        {
            super.onViewReleased(child, xvel, yvel);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            return false;
        }
    }

    private class RefreshRunnable
    implements Runnable
    {
        public boolean animate = true;

        private RefreshRunnable()
        {
        }

        @Override
        public void run()
        {
            // Runs on the UI thread through post and collapses the header.
            BixinWrapLayout.this.finishRefresh(this.animate);
        }
    }
}
