/*
 * Runnable whose only step is asking the wrapped FullScreenPicMgr's helper to refresh, on
 * whichever thread runs it.
 */
package com.tencent.reading.managers.RemoteConfig;

class FullScreenPicMgr$2 implements Runnable {
    final FullScreenPicMgr manager;

    FullScreenPicMgr$2(FullScreenPicMgr fullScreenPicMgr) {
        this.manager = fullScreenPicMgr;
    }

    @Override
    public void run() {
        this.manager.helper.refresh();
    }
}
