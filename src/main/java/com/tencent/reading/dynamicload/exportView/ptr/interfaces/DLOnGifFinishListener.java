package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

/**
 * Told when a pull-to-refresh header's animation has finished and the header is reset.
 */
public interface DLOnGifFinishListener {
    void onReset();
}
