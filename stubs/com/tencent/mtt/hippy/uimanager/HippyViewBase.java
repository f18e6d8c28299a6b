/*
 * Stand-in for the Hippy engine's native view contract (the engine's renderer is not rebuilt): a
 * view keeps the gesture dispatcher the engine gives it.
 */
package com.tencent.mtt.hippy.uimanager;

public interface HippyViewBase {
    NativeGestureDispatcher getGestureDispatcher();

    void setGestureDispatcher(NativeGestureDispatcher dispatcher);
}
