/*
 * Task that checks each image URL against the manager's cache directory. Only when every URL
 * passes does it apply the config items and notify the listener. onFinished is called whatever the
 * outcome, including after a logged exception.
 */
package com.tencent.reading.managers.RemoteConfig;

import com.tencent.reading.log.LogUploader;

class AbsRemoteConfigMgr$2 implements Runnable {
    final AbsRemoteConfigMgr manager;

    AbsRemoteConfigMgr$2(AbsRemoteConfigMgr absRemoteConfigMgr) {
        this.manager = absRemoteConfigMgr;
    }

    @Override
    public void run() {
        try {
            // An empty URL list applies nothing and skips the listener.
            if (this.manager.imageUrls.size() > 0) {
                int i = 0;
                for (String checkImage : this.manager.imageUrls) {
                    if (AbsRemoteConfigMgr.checkImage(this.manager, checkImage, this.manager.cacheDir)) {
                        i++;
                    }
                }
                // Example: with three URLs of which two pass, i = 2 < 3, so the configs stay
                // unapplied and onSuccess is not called.
                if (i >= this.manager.imageUrls.size()) {
                    this.manager.applyConfigs(this.manager.items);
                    if (this.manager.listener != null) {
                        this.manager.listener.onSuccess();
                    }
                }
            }
        } catch (Exception e) {
            LogUploader.logError(this.manager.tag, "processData error", e);
        }
        this.manager.onFinished();
    }
}
