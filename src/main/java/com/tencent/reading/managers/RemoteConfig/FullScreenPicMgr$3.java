/*
 * Second Runnable with the same single step: asking the wrapped FullScreenPicMgr's helper to
 * refresh when it runs.
 */
package com.tencent.reading.managers.RemoteConfig;

class FullScreenPicMgr$3 implements Runnable {
    final FullScreenPicMgr manager;

    FullScreenPicMgr$3(FullScreenPicMgr fullScreenPicMgr) {
        this.manager = fullScreenPicMgr;
    }

    @Override
    public void run() {
        this.manager.helper.refresh();
    }
}
