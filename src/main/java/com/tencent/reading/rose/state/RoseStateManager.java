package com.tencent.reading.rose.state;

/**
 * 直播间列表的视图状态: the contract of the live-room cells that the cell pool keeps and hands
 * out again, so that a pooled view takes the room's current view mode.
 */
public final class RoseStateManager {

    private RoseStateManager() {
    }

    /** A cell view that the pool recycles; it redraws itself in the given view mode. */
    public interface RecyclableView {
        void applyTheme(int mode);
    }
}
