package com.tencent.reading.webview.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * The layer over the web page that holds the selection handles. While a handle is dragged, it
 * hands the touch events to its DragController; its children are placed by
 * MyAbsoluteLayout.LayoutParams, which the drag moves.
 */
@SuppressWarnings("deprecation")
public class DragLayer extends MyAbsoluteLayout implements DragSource {

    private DragController dragController;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController controller) {
        this.dragController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (dragController != null && dragController.isDragging()) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Children inflated from a layout get the position type that the selection code reads.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) super.generateLayoutParams(attrs);
        return new MyAbsoluteLayout.LayoutParams(params.width, params.height, params.x, params.y);
    }
}
