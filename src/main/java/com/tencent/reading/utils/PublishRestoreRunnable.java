/*
 * Reads a cached publish object by send-request id into the manager's publishObject, then routes
 * it through the same audio, photo and send choices as PublishDispatchRunnable.
 */
package com.tencent.reading.utils;

import com.tencent.reading.constants.AppConfig;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.shareprefrence.PublishAudioPrefs;

class PublishRestoreRunnable implements Runnable {
    final PublishManager publishManager;
    final String sendRequestId;

    PublishRestoreRunnable(PublishManager publishManager, String sendRequestId) {
        this.publishManager = publishManager;
        this.sendRequestId = sendRequestId;
    }

    @Override // java.lang.Runnable
    public void run() {
        Object object = CacheUtils.readObject(AppConfig.PUBLISH_CACHE_PREFIX + this.sendRequestId);
        // A null result or any other type leaves the current publishObject untouched, so an object
        // already set on the manager is still routed.
        if (object instanceof PublishHelperObject) {
            this.publishManager.publishObject = (PublishHelperObject) object;
        }
        // If nothing was cached and none was set, nothing happens.
        if (this.publishManager.publishObject != null) {
            if (this.publishManager.publishObject.isHadAttachedAudio()) {
                String url = PublishAudioPrefs.getUploadedUrl(this.publishManager.publishObject.getAttachedLocalAudioPath());
                // No stored URL for the audio path means the audio is uploaded first. Otherwise
                // the comment is sent directly, and any attached photo is not uploaded on this
                // path.
                if (url == null || url.length() <= 0) {
                    this.publishManager.uploadAudio(this.publishManager.publishObject);
                    return;
                } else {
                    this.publishManager.sendComment(this.publishManager.publishObject);
                    return;
                }
            }
            if (this.publishManager.publishObject.isHadAttachedPhoto()) {
                this.publishManager.uploadPhoto(this.publishManager.publishObject);
            } else {
                this.publishManager.sendComment(this.publishManager.publishObject);
            }
        }
    }
}
