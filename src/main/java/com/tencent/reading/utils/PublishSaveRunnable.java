/*
 * Writes a publish object to the cache under the publish prefix plus its send-request id, and when
 * send is true passes it to sendComment.
 */
package com.tencent.reading.utils;

import com.tencent.reading.constants.AppConfig;
import com.tencent.reading.model.pojo.PublishHelperObject;

class PublishSaveRunnable implements Runnable {
    final PublishHelperObject helperObject;
    final PublishManager publishManager;
    final boolean send;

    PublishSaveRunnable(PublishManager publishManager, PublishHelperObject helperObject, boolean send) {
        this.publishManager = publishManager;
        this.helperObject = helperObject;
        this.send = send;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The write comes before sending, so the cached copy exists even when sending is not
        // requested.
        CacheUtils.writeObject(this.helperObject, AppConfig.PUBLISH_CACHE_PREFIX + this.helperObject.getSendRequestID());
        if (this.send) {
            this.publishManager.sendComment(this.helperObject);
        }
    }
}
