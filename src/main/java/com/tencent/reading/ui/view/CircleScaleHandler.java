package com.tencent.reading.ui.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Redraw timer of {@link CircleScaleView}: message 1 advances one ring and queues the next step
 * after the delay the view returns, or stops when it returns -1 (last ring, no repeat). Holds the
 * view weakly, so a pending step does not keep it alive.
 */
class CircleScaleHandler extends Handler {
    private final WeakReference<CircleScaleView> viewRef;

    CircleScaleHandler(CircleScaleView view) {
        this.viewRef = new WeakReference<CircleScaleView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        CircleScaleView view = viewRef.get();
        if (view == null || msg.what != 1) {
            return;
        }
        long delay = view.nextFrameDelay();
        if (delay >= 0) {
            sendEmptyMessageDelayed(1, delay);
        }
    }
}
