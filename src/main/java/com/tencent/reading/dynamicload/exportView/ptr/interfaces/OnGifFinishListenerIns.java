package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

import com.tencent.reading.ui.view.PullRefreshGifView;

/**
 * Adapts a DLOnGifFinishListener to PullRefreshGifView's reset callback. With a null delegate,
 * onReset does nothing.
 */
public class OnGifFinishListenerIns implements PullRefreshGifView.OnResetListener {
    private DLOnGifFinishListener delegate;

    public OnGifFinishListenerIns(DLOnGifFinishListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReset() {
        if (delegate != null) {
            delegate.onReset();
        }
    }
}
