/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.tencent.reading.video.immersive.flimtv.listener;

public interface OnFinishListener {
    void onFinish();
}
