/*
 * Calls refresh() on the remote config helper wherever this runnable is run.
 */
package com.tencent.reading.utils;

class SplashRefreshRunnable implements Runnable {
    final NewsRemoteConfigHelper newsRemoteConfigHelper;

    SplashRefreshRunnable(NewsRemoteConfigHelper newsRemoteConfigHelper) {
        this.newsRemoteConfigHelper = newsRemoteConfigHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.newsRemoteConfigHelper.refresh();
    }
}
