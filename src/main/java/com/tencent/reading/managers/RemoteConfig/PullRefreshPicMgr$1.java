/*
 * Task that passes the pull-down version from a new RemoteConfig to the manager's helper for a
 * version check. A null config is skipped.
 */
package com.tencent.reading.managers.RemoteConfig;

import com.tencent.reading.model.pojo.RemoteConfig;

class PullRefreshPicMgr$1 implements Runnable {
    final PullRefreshPicMgr manager;
    final RemoteConfig newConfig;

    PullRefreshPicMgr$1(PullRefreshPicMgr pullRefreshPicMgr, RemoteConfig remoteConfig) {
        this.manager = pullRefreshPicMgr;
        this.newConfig = remoteConfig;
    }

    @Override
    public void run() {
        try {
            if (this.newConfig != null) {
                this.manager.helper.checkVersion(this.newConfig.getPullDownVer());
            }
        } catch (Throwable th) {
            this.manager.helper.onError();
        }
    }
}
