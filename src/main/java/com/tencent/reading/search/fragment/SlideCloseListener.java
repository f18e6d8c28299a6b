/*
 * Callback contract with exactly one method for implementers to supply.
 */
package com.tencent.reading.search.fragment;

/**
 * 外部滑动关闭事件监听器。
 */
public interface SlideCloseListener {

    /**
     * Passes no arguments and returns nothing, so the implementer decides what closing does.
     */
    void onSlideClose();
}
