package com.tencent.reading.guide.dialog.base;

/**
 * Receives a float's visibility changes; MsgDisplayPolicy records one show per true call.
 */
public interface VisibilityCallback {
    void onVisibilityChanged(boolean visible);
}
