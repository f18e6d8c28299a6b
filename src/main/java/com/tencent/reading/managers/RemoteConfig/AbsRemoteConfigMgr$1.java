/*
 * Background task that prepares the wrapped manager for a download. It then fetches the manager's
 * image URLs, or applies its config items directly when there are no images.
 */
package com.tencent.reading.managers.RemoteConfig;

import com.tencent.reading.log.LogUploader;

class AbsRemoteConfigMgr$1 implements Runnable {
    final AbsRemoteConfigMgr manager;

    AbsRemoteConfigMgr$1(AbsRemoteConfigMgr absRemoteConfigMgr) {
        this.manager = absRemoteConfigMgr;
    }

    @Override
    public void run() {
        try {
            this.manager.prepareDownload();
            if (this.manager.imageUrls.size() > 0) {
                AbsRemoteConfigMgr.downloadImages(this.manager, this.manager.imageUrls);
            } else {
                this.manager.applyConfigs(this.manager.items);
            }
        } catch (Exception e) {
            LogUploader.logError(this.manager.tag, "startDownloadImage error", e);
        }
        // Runs even after a caught exception. onFinished is skipped while pendingList still holds
        // entries.
        if (this.manager.pendingList.size() <= 0) {
            this.manager.onFinished();
        }
    }
}
