/*
 * Background thread for the system-player capture: once its looper is ready, it installs on the
 * host a new capture handler bound to that looper.
 */
package com.tencent.reading.ui.view.player;

import android.os.HandlerThread;
import android.os.Looper;

class VideoScreenShotMgr$SysMediaPlayerScreenCaptureCompact$2 extends HandlerThread {
    final SysScreenCaptureHost host;

    VideoScreenShotMgr$SysMediaPlayerScreenCaptureCompact$2(SysScreenCaptureHost sysScreenCaptureHost, String str) {
        super(str);
        this.host = sysScreenCaptureHost;
    }

    @Override // android.os.HandlerThread
    protected void onLooperPrepared() {
        this.host.captureHandler = new SysScreenCaptureHandler(this, Looper.myLooper());
    }
}
