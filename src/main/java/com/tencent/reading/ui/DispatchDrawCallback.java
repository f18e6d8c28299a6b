package com.tencent.reading.ui;

/**
 * Told by a view's dispatchDraw when it has drawn its children: {@link #onDispatchDraw()} for the
 * first frame after the callback is set, {@link #onPostDispatchDraw()} for each frame after it,
 * which most callers don't need.
 */
public interface DispatchDrawCallback {

    void onDispatchDraw();

    default void onPostDispatchDraw() {
    }
}
