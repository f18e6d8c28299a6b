/*
 * Task that hands the full-screen version from a new RemoteConfig to the manager's helper for a
 * version check. A null config does nothing.
 */
package com.tencent.reading.managers.RemoteConfig;

import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.log.LogUploader;

class FullScreenPicMgr$1 implements Runnable {
    final FullScreenPicMgr manager;
    final RemoteConfig newConfig;

    FullScreenPicMgr$1(FullScreenPicMgr fullScreenPicMgr, RemoteConfig remoteConfig) {
        this.manager = fullScreenPicMgr;
        this.newConfig = remoteConfig;
    }

    @Override
    public void run() {
        try {
            if (this.newConfig != null) {
                this.manager.helper.checkVersion(this.newConfig.getFullScreenVer());
            }
        } catch (Throwable th) {
            this.manager.helper.onError();
            LogUploader.logError(FullScreenPicMgr.TAG, "checkVersion error", th);
        }
    }
}
