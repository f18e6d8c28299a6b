/*
 * Declares controls a sliding widget offers callers: slide direction, disabling, left-edge-only
 * opening, dragging, dim mask, and querying whether sliding is disabled.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

public interface SlidingControl {
    public void setSlideDirection(int direction);
    public void disableSlide(boolean disable);
    public void setOnlyLeftEdge(boolean mayOpenOnlyLeftEdge);
    public void setDraggable(boolean mayDrag);
    public boolean isSlideDisable();
    public void setNeedDimMaskView(boolean dim);
}
