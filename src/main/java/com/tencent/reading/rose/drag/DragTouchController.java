/*
 * Turns vertical finger drags into movement of dragView between minOffset and maxOffset, and keeps
 * translateTarget positioned relative to it. onTouchDispatch handles each event. A down resets
 * state and calls updateBounds. A move past the touch slop that is more vertical than horizontal
 * moves the view through moveTo and applyOffset. Up or cancel ends the drag. onInterceptTouch
 * reports isDragging, so once a drag starts the gesture is claimed. Listener calls are skipped
 * when no DragListener is set.
 */
package com.tencent.reading.rose.drag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.reading.rose.view.RoseRootLayout;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.AppGlobals;

public class DragTouchController implements TouchInterceptor {
    protected Context context;
    protected RoseScrollListener container;
    protected float downY;
    protected View dragView;
    protected float lastY;
    protected DragListener listener;
    protected int minOffset;
    protected int maxOffset;
    protected int currentOffset;
    private float touchSlop;
    private int screenHeight;
    protected boolean hasMoved;
    private boolean isDragging;
    private View translateTarget;
    private float downX;
    private boolean isDisabled;

    public interface DragListener {
        void onDragStart();

        void onDragMove();

        void onDragEnd();
    }

    public DragTouchController(Context context2, RoseScrollListener fragmentHost, DragListener dragListener, View view, View view2) {
        this.context = context2;
        this.container = fragmentHost;
        this.dragView = view;
        this.listener = dragListener;
        this.translateTarget = view2;
        this.touchSlop = (float) ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    }

    /**
     * Clamps into [minOffset, maxOffset]: e.g. -900 with bounds -800 and 0 becomes -800. Returns
     * false without moving when the clamped value equals the current Y, so a drag held against a
     * bound stops reporting moves.
     */
    private boolean moveTo(int i) {
        int min = Math.min(Math.max(i, this.minOffset), this.maxOffset);
        if (((float) min) == this.dragView.getY()) {
            return false;
        }
        this.dragView.setY((float) min);
        applyOffset(min);
        this.hasMoved = true;
        return true;
    }

    /**
     * Runs on every down, so minOffset follows the container's height at that moment and
     * currentOffset restarts from the view's actual Y.
     */
    protected void updateBounds() {
        this.minOffset = this.screenHeight - this.container.getHeight();
        this.currentOffset = (int) this.dragView.getY();
    }

    protected void applyOffset(int i) {
        // dragView must implement RoseRootLayout.MinHeightProvider or this cast throws. Example: a
        // measured height of 600, an offset of -200 and a min height of 100 give a translation of
        // 300.
        this.translateTarget.setTranslationY((float) ((this.dragView.getMeasuredHeight() + i) - ((RoseRootLayout.MinHeightProvider) this.dragView).getMinHeight()));
    }

    @Override // com.tencent.reading.ui.view.TouchInterceptor
    public boolean onInterceptTouch(MotionEvent motionEvent, boolean lastIntercept) {
        return this.isDragging;
    }

    protected void onTouchDown() {
    }

    protected void onTouchUp() {
    }

    @Override // com.tencent.reading.ui.view.TouchInterceptor
    public boolean onTouchDispatch(MotionEvent motionEvent, boolean lastDispatch) {
        boolean moved = false;
        if (this.isDisabled) {
            return false;
        }
        // Masking strips the pointer index bits so the action can be compared against the plain
        // action constants.
        int action = MotionEvent.ACTION_MASK & motionEvent.getAction();
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.isDragging = false;
                DragListener dragListener = this.listener;
                if (dragListener != null) {
                    dragListener.onDragEnd();
                }
                onTouchUp();
            } else if (action == MotionEvent.ACTION_MOVE) {
                float dx = rawX - this.downX;
                float dy = rawY - this.downY;
                float deltaY = rawY - this.lastY;
                // lastY advances even when the event is not dispatched, so the next delta is
                // measured from this event.
                this.lastY = rawY;
                if (!lastDispatch) {
                    return false;
                }
                // Before a drag starts, the vertical distance must reach touchSlop and exceed the
                // horizontal one. With slop 8, dx 3 and dy 12 pass, dx 10 and dy 12 pass, and dx
                // 12 and dy 12 fail.
                if (!this.isDragging && (Math.abs(dx) >= Math.abs(dy) || Math.abs(dy) < this.touchSlop)) {
                    return false;
                }
                // deltaY covers only the step since the last event, so the distance spent passing
                // the slop is never applied. currentOffset keeps this unclamped sum, not the
                // clamped Y.
                int newOffset = (int) (((float) this.currentOffset) + deltaY);
                if (moveTo(newOffset)) {
                    this.isDragging = true;
                    DragListener dragListener2 = this.listener;
                    if (dragListener2 != null) {
                        dragListener2.onDragMove();
                    }
                    this.currentOffset = newOffset;
                    moved = true;
                }
                return moved;
            }
        } else {
            this.isDragging = false;
            this.downX = rawX;
            this.downY = rawY;
            this.lastY = rawY;
            updateBounds();
            DragListener dragListener3 = this.listener;
            if (dragListener3 != null) {
                dragListener3.onDragStart();
            }
            onTouchDown();
            // hasMoved is cleared after the hooks run, so during this gesture only moveTo can set
            // it.
            this.hasMoved = false;
        }
        return false;
    }
}
