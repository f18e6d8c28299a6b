package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

import com.tencent.reading.ui.view.PullRefreshGifView;

/**
 * Adapts a DLOnGifFinishListener to PullRefreshGifView's gif-finished callback. With a null delegate,
 * onGifFinished does nothing.
 */
public class OnGifFinishListenerIns implements PullRefreshGifView.GifFinishListener {
    private DLOnGifFinishListener delegate;

    public OnGifFinishListenerIns(DLOnGifFinishListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onGifFinished() {
        if (delegate != null) {
            delegate.onReset();
        }
    }
}
