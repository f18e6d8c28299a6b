package com.tencent.reading.rose.drag;

/**
 * A live-room header that follows the room's list: it is told how far the list has scrolled and
 * the smallest top margin it may shrink to.
 */
public interface RoseScrollListener {

    void setMinTopMargin(int minTopMargin);

    void onScroll(int scrolledY);

    /**
     * The header's own height, as its View reports it.
     */
    int getHeight();
}
