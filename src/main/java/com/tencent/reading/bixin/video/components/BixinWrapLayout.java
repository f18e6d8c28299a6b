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

/**
 * Wraps a layout so a downward drag shows a PullHeadView header and can start a refresh. The
 * header is null until initHeadView() runs, and touchSlop is 0 until then.
 */
public class BixinWrapLayout extends RelativeLayout implements Reloadable
{
    protected int activePointerId;
    private boolean actionDownPending;
    private BixinWrapLayout.PullDownChecker checker;
    private Context context;
    protected boolean dispatchEnabled = true;
    private ViewDragHelper dragHelper;
    private int headerHeight;
    protected PullHeadView headView;
    private int pendingHeight;
    private int refreshMode = 5;
    protected PullRefreshListView.RefreshListener refreshListener;
    private BixinWrapLayout.RefreshRunnable resetRunnable = new BixinWrapLayout.RefreshRunnable();
    private float startX;
    private float startY;
    private int state;
    protected int touchSlop;

    public BixinWrapLayout(Context paramContext)
    {
        super(paramContext);
        init(paramContext);
    }

    public BixinWrapLayout(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    public BixinWrapLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    private boolean canPullDown()
    {
        boolean bool;
        if (this.checker != null)
            bool = this.checker.canPullDownRefresh();
        else
            bool = false;
        return bool;
    }

    private void init(Context paramContext)
    {
        this.dragHelper = ViewDragHelper.create(this, 1.0F, new BixinWrapLayout.DragCallback());
        this.context = paramContext;
    }

    private void resetHeader()
    {
        setHeaderHeight(0);
        clearHeadView();
        setHeaderTargetHeight(0);
        this.headerHeight = 0;
    }

    /**
     * Returns true only when a refresh started (state 3). Pending resets are removed first so at
     * most one is queued.
     */
    private boolean stopRefresh(boolean paramBoolean, String paramString)
    {
        if (this.headView.isReadyToRefresh())
        {
            removeCallbacks(this.resetRunnable);
            this.headView.startOpenAnimation(paramBoolean);
            this.state = 3;
            if (this.refreshListener != null)
                this.refreshListener.onRefresh(paramBoolean, paramString, true);
        }
        else
        {
            removeCallbacks(this.resetRunnable);
            post(this.resetRunnable);
            if (this.refreshMode == 5)
                this.headView.resetState(0, false);
            else
                this.headView.resetStateImmediately(0, false);
        }
        boolean bool = true;
        if (this.state != 3)
            bool = false;
        return bool;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        // Without a checker, or with dispatch disabled, every event passes through unchanged.
        if (canPullDown() && this.dispatchEnabled)
        {
            // While refreshing only the touch start is tracked
            if (this.state == 3)
            {
                this.activePointerId = MotionEventCompat.getPointerId(paramMotionEvent, 0);
                this.startY = paramMotionEvent.getY();
                this.startX = paramMotionEvent.getX();
                return super.dispatchTouchEvent(paramMotionEvent);
            }
            // Masking with 0xFF drops the pointer index, so the secondary-pointer actions 5 and 6
            // match their cases.
            switch (0xFF & paramMotionEvent.getAction())
            {
            case 0:
                this.activePointerId = MotionEventCompat.getPointerId(paramMotionEvent, 0);
                this.startY = paramMotionEvent.getY();
                this.startX = paramMotionEvent.getX();
                this.state = 1;
                this.actionDownPending = true;
                break;
            case 1:
            case 3:
                this.activePointerId = -1;
                if (this.state == 2)
                {
                    // The release is turned into a cancel so children do not treat the end of a
                    // pull as a tap. stopRefresh then either starts a refresh or resets the
                    // header.
                    paramMotionEvent.setAction(3);
                    stopRefresh(true, "pull_down");
                }
                else if (this.state == 4)
                {
                    stopRefresh(true, "");
                }
                break;
            case 2:
                // After up or cancel the active pointer is -1, so stray moves are ignored until
                // the next down.
                if (this.activePointerId == -1)
                    break;
                if (this.state == 0)
                    this.state = 1;
                if (this.state == 1)
                {
                    int m = MotionEventCompat.findPointerIndex(paramMotionEvent, this.activePointerId);
                    if (m != -1)
                    {
                        float f4 = MotionEventCompat.getY(paramMotionEvent, m);
                        int n = (int)(f4 - this.startY);
                        int i1 = (int)(MotionEventCompat.getX(paramMotionEvent, m) - this.startX);
                        // The gesture is claimed only when it travels at least touchSlop
                        // vertically and more vertically than horizontally. Otherwise state 0
                        // hands it back to the children.
                        if ((Math.abs(n) < this.touchSlop) || (Math.abs(n) < Math.abs(i1)))
                        {
                            this.state = 0;
                            return super.dispatchTouchEvent(paramMotionEvent);
                        }
                        if (n > 0)
                        {
                            // Downward drag starts the pull: cancel the children's gesture
                            this.startY = f4;
                            this.state = 2;
                            // The same event object is sent down as a cancel and then handled as a
                            // pull move below.
                            paramMotionEvent.setAction(3);
                            super.dispatchTouchEvent(paramMotionEvent);
                        }
                    }
                }
                if (this.state == 2)
                {
                    removeCallbacks(this.resetRunnable);
                    int k = MotionEventCompat.findPointerIndex(paramMotionEvent, this.activePointerId);
                    if (k != -1)
                    {
                        float f3 = MotionEventCompat.getY(paramMotionEvent, k);
                        int i2 = (int)(f3 - this.startY);
                        this.startY = f3;
                        if (this.refreshMode == 5)
                        {
                            if (this.headView != null)
                                this.headView.refreshAll();
                            // The header follows half the finger travel. After a total drag of
                            // 120px, headerHeight is 120 and the header is 60px.
                            this.headerHeight += i2;
                            setHeaderHeight(this.headerHeight / 2);
                        }
                        else
                        {
                            // In the other mode the committed headerHeight stays fixed and only
                            // half of the new travel is added. With headerHeight 80 and
                            // pendingHeight 40, the header is 100px.
                            this.pendingHeight += i2;
                            setHeaderHeight(this.headerHeight + this.pendingHeight / 2);
                        }
                        return true;
                    }
                }
                else if (this.state == 4)
                {
                    int j = MotionEventCompat.findPointerIndex(paramMotionEvent, this.activePointerId);
                    if (j != -1)
                    {
                        this.startY = MotionEventCompat.getY(paramMotionEvent, j);
                        // In state 4 the first move after a down is sent to the children as a
                        // down, so they see a gesture start.
                        if (this.actionDownPending)
                        {
                            this.actionDownPending = false;
                            paramMotionEvent.setAction(0);
                        }
                    }
                }
                if (this.state == 0)
                {
                    int i3 = MotionEventCompat.findPointerIndex(paramMotionEvent, this.activePointerId);
                    if (i3 != -1)
                    {
                        float f2 = MotionEventCompat.getY(paramMotionEvent, i3);
                        // startY follows the finger while idle, so a later switch to pulling
                        // measures from the current position.
                        this.startY = f2;
                    }
                }
                break;
            case 5:
            {
                int i = MotionEventCompat.getActionIndex(paramMotionEvent);
                // A new pointer becomes the active one, and startY is rebased to it so the delta
                // does not jump.
                this.startY = MotionEventCompat.getY(paramMotionEvent, i);
                this.activePointerId = MotionEventCompat.getPointerId(paramMotionEvent, i);
                break;
            }
            case 6:
                handlePointerUp(paramMotionEvent);
                break;
            default:
                break;
            }
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
    {
        // tryCaptureView always returns false, so the helper never captures a child.
        return this.dragHelper.shouldInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        this.dragHelper.processTouchEvent(paramMotionEvent);
        // All events reaching this view are consumed.
        return true;
    }

    public void setCallback(BixinWrapLayout.PullDownChecker paramPullDownChecker)
    {
        this.checker = paramPullDownChecker;
    }

    public void setDispatchTouchEvent(boolean paramBoolean)
    {
        this.dispatchEnabled = paramBoolean;
    }

    protected void setHeaderHeight(int paramInt)
    {
        if (this.headView != null)
        {
            this.headView.cancelCloseTimer();
            this.headView.setHeaderHeight(paramInt);
            if (paramInt == 0)
                this.headView.setAlpha(1.0F);
            else
                this.headView.setAlpha(2.3F * ((float) paramInt / PullHeadView.maxPullHeight));
        }
    }

    protected void setHeaderTargetHeight(int paramInt)
    {
        if (this.headView != null)
            this.headView.setTargetHeight(paramInt);
    }

    public void setOnRefreshListener(PullRefreshListView.RefreshListener paramRefreshListener)
    {
        this.refreshListener = paramRefreshListener;
    }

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
    protected void handlePointerUp(MotionEvent paramMotionEvent)
    {
        // Only the active pointer's release matters. The remaining pointer is index 1 when index 0
        // left, else index 0, and startY is rebased so the next move has no jump.
        int i = MotionEventCompat.getActionIndex(paramMotionEvent);
        if (MotionEventCompat.getPointerId(paramMotionEvent, i) == this.activePointerId)
        {
            int j;
            if (i == 0)
                j = 1;
            else
                j = 0;
            this.startY = MotionEventCompat.getY(paramMotionEvent, j);
            this.activePointerId = MotionEventCompat.getPointerId(paramMotionEvent, j);
        }
    }

    public void finishRefresh(boolean paramBoolean)
    {
        if (this.headView != null)
        {
            if (this.state == 3)
                this.headView.resetState(0, paramBoolean);
            // Mode 6 is put back to 5 and its kept header height cleared. The header then
            // collapses fully on the next pull.
            if (this.refreshMode == 6)
            {
                this.refreshMode = 5;
                clearHeadView();
                setHeaderTargetHeight(0);
                this.headerHeight = 0;
                this.headView.resetState(0, paramBoolean);
            }
            // The refresh time is saved only for animated finishes. A queued resetRunnable always
            // passes animate true.
            if (paramBoolean)
                this.headView.saveRefreshTime();
        }
    }

    public void triggerRefresh(boolean paramBoolean, String paramString)
    {
        // A request while already refreshing is ignored. Opening the header to its refresh height
        // makes it ready, which sends stopRefresh down its refresh branch.
        if (this.state == 3)
            return;
        if (this.headView != null)
        {
            this.headView.reloadAndShowRefresh();
            stopRefresh(paramBoolean, paramString);
        }
    }

    public void initHeadView()
    {
        this.headView = new PullHeadView(this.context);
        this.headView.setTranspantBg();
        this.headView.setTextColor(Color.parseColor("#ffffff"));
        this.headView.setStateListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(10);
        // The header sits below the status bar plus a fixed dimension.
        params.topMargin = ImmersiveHelper.statusBarHeight
                + AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165915);
        addView(this.headView, params);
        this.state = 0;
        // touchSlop is read here, so touch handling depends on this method having run.
        this.touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    }

    @Override
    public void reload()
    {
        this.state = 0;
        // Mode 5 clears all header sizing. Other modes keep headerHeight and drop only the
        // uncommitted travel.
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

    public static abstract interface PullDownChecker
    {
        public abstract boolean canPullDownRefresh();
    }

    private class DragCallback extends ViewDragHelper.Callback
    {
        private DragCallback()
        {
        }

        @Override
        public int clampViewPositionVertical(View paramView, int paramInt1, int paramInt2)
        {
            return super.clampViewPositionVertical(paramView, paramInt1, paramInt2);
        }

        @Override
        public int getViewVerticalDragRange(View paramView)
        {
            return BixinWrapLayout.this.getHeight();
        }

        @Override
        public void onViewReleased(View paramView, float paramFloat1, float paramFloat2)
        {
            super.onViewReleased(paramView, paramFloat1, paramFloat2);
        }

        @Override
        public boolean tryCaptureView(View paramView, int paramInt)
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
            BixinWrapLayout.this.finishRefresh(this.animate);
        }
    }
}
