/*
 * Caches a publish object under the publish prefix plus its send-request id, then routes it. Audio
 * without an uploaded URL is uploaded first, audio with one is sent, a photo is uploaded, and
 * otherwise the comment is sent.
 */
package com.tencent.reading.utils;

import com.tencent.reading.constants.AppConfig;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.shareprefrence.PublishAudioPrefs;

class PublishDispatchRunnable implements Runnable {
    final PublishHelperObject helperObject;
    final PublishManager publishManager;

    PublishDispatchRunnable(PublishManager publishManager, PublishHelperObject helperObject) {
        this.publishManager = publishManager;
        this.helperObject = helperObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The object is written before any upload starts, so the same key can later be read back
        // by PublishRestoreRunnable.
        CacheUtils.writeObject(this.helperObject, AppConfig.PUBLISH_CACHE_PREFIX + this.helperObject.getSendRequestID());
        // Audio is checked before photo, so an object with both never reaches uploadPhoto here.
        if (this.helperObject.isHadAttachedAudio()) {
            String url = PublishAudioPrefs.getUploadedUrl(this.helperObject.getAttachedLocalAudioPath());
            // A null or empty URL for the local audio path means the audio has not been uploaded
            // yet.
            if (url == null || url.length() <= 0) {
                this.publishManager.uploadAudio(this.helperObject);
                return;
            } else {
                this.publishManager.sendComment(this.helperObject);
                return;
            }
        }
        if (this.helperObject.isHadAttachedPhoto()) {
            this.publishManager.uploadPhoto(this.helperObject);
        } else {
            this.publishManager.sendComment(this.helperObject);
        }
    }
}
