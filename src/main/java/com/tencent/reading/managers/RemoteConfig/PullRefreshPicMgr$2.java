/*
 * Runnable whose only step is asking the wrapped PullRefreshPicMgr's helper to refresh when it
 * runs.
 */
package com.tencent.reading.managers.RemoteConfig;

class PullRefreshPicMgr$2 implements Runnable {
    final PullRefreshPicMgr manager;

    PullRefreshPicMgr$2(PullRefreshPicMgr pullRefreshPicMgr) {
        this.manager = pullRefreshPicMgr;
    }

    @Override
    public void run() {
        this.manager.helper.refresh();
    }
}
