/*
 * Reports a failed capture: when run, it passes the host's capture tag to the callback's failure
 * method, or does nothing if no callback is set.
 */
package com.tencent.reading.ui.view.player;

class VideoScreenShotMgr$TextureViewScreenCaptureCompact$2 implements Runnable {
    final TextureScreenCaptureHost host;

    VideoScreenShotMgr$TextureViewScreenCaptureCompact$2(TextureScreenCaptureHost textureScreenCaptureHost) {
        this.host = textureScreenCaptureHost;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.host.captureCallback != null) {
            this.host.captureCallback.onCaptureFailed(this.host.captureTag);
        }
    }
}
