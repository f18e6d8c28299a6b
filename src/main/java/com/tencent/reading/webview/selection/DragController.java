package com.tencent.reading.webview.selection;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a dragged view inside its drag layer with the finger. The layer hands its touch events
 * here while a drag runs; the view keeps the offset at which it was grabbed, and its
 * MyAbsoluteLayout position follows the finger until the finger lifts.
 */
public class DragController {

    public enum DragBehavior {
        MOVE
    }

    private final List<DragLayer> dropTargets = new ArrayList<>();
    private DragListener listener;
    private View dragView;
    private boolean dragging;
    private float touchOffsetX;
    private float touchOffsetY;
    private boolean grabbed;

    public DragController(Context context) {
        // The drag needs no context of its own; the layer's views carry theirs.
    }

    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    public void addDropTarget(DragLayer target) {
        if (target != null && !dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Starts dragging the view; it must be a child of a MyAbsoluteLayout (the drag layer).
     */
    public void startDrag(View view, DragSource source, Object info, DragBehavior behavior) {
        if (view == null || !(view.getLayoutParams() instanceof MyAbsoluteLayout.LayoutParams)) {
            return;
        }
        dragView = view;
        dragging = true;
        grabbed = false;
        if (listener != null) {
            listener.onDragStart(source, info, behavior);
        }
    }

    /**
     * A touch event from the drag layer, in its coordinates. Returns true while a drag runs.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        MyAbsoluteLayout.LayoutParams params = (MyAbsoluteLayout.LayoutParams) dragView.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!grabbed) {
                    // The first event of the drag fixes where on the view the finger holds it.
                    grabbed = true;
                    touchOffsetX = event.getX() - params.x;
                    touchOffsetY = event.getY() - params.y;
                    break;
                }
                params.x = (int) (event.getX() - touchOffsetX);
                params.y = (int) (event.getY() - touchOffsetY);
                dragView.setLayoutParams(params);
                ViewGroup parent = (ViewGroup) dragView.getParent();
                if (parent != null) {
                    parent.requestLayout();
                }
                if (listener != null) {
                    listener.onDragMove();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void endDrag() {
        dragging = false;
        dragView = null;
        if (listener != null) {
            listener.onDragEnd();
        }
    }
}
