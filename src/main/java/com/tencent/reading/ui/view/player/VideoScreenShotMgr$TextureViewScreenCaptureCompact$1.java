/*
 * Delivers a finished capture: when run, it passes the host's capture tag and the bitmap to the
 * host's callback, or does nothing if no callback is set then.
 */
package com.tencent.reading.ui.view.player;

import android.graphics.Bitmap;

class VideoScreenShotMgr$TextureViewScreenCaptureCompact$1 implements Runnable {
    final TextureScreenCaptureHost host;
    final Bitmap retBitmap;

    VideoScreenShotMgr$TextureViewScreenCaptureCompact$1(TextureScreenCaptureHost textureScreenCaptureHost, Bitmap bitmap) {
        this.host = textureScreenCaptureHost;
        this.retBitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.host.captureCallback != null) {
            this.host.captureCallback.onCaptured(this.host.captureTag, this.retBitmap);
        }
    }
}
