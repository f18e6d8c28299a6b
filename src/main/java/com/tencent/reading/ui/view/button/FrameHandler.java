package com.tencent.reading.ui.view.button;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs an AnimationController's next frame on the main thread when its delayed message arrives.
 */
class FrameHandler extends Handler {
    FrameHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AnimationController.MSG_NEXT_FRAME && msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
