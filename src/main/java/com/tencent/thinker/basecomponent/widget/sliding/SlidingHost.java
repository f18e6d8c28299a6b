package com.tencent.thinker.basecomponent.widget.sliding;

/**
 * A page that wraps its content in a SlidingLayout: the settings its callers change on the slide.
 */
public interface SlidingHost {
    void disableSlide(boolean disable);

    boolean isSlideDisable();

    void setDraggable(boolean draggable);

    void setNeedDimMaskView(boolean needDimMaskView);

    void setOnlyLeftEdge(boolean isOnlyLeftEdge);

    /**
     * @param slideDirection 1 右滑、4 下滑、8 上滑退出，可组合
     */
    void setSlideDirection(int slideDirection);
}
