/*
 * Sends one ping event, then either evicts the ad cache entries it names or queues it for retry.
 * Events without a body go as GET, others as POST. When reportTime is set, the status and any
 * nonzero retry count are appended to the URL or body. On failure the retry count rises and the
 * event goes back to PingHandler as message 7.
 */
package com.tencent.reading.tad.report;

import android.text.TextUtils;

import com.tencent.reading.tad.cache.AdCacheManager;
import com.tencent.reading.tad.utils.AdDownloadUtil;

class PingHandler$SendRunnable implements Runnable {
    private PingEvent pingEvent;

    public PingHandler$SendRunnable(PingEvent pingEvent) {
        this.pingEvent = pingEvent;
    }

    @Override
    public void run() {
        if (this.pingEvent != null) {
            if (TextUtils.isEmpty(this.pingEvent.postBody)) {
                this.pingEvent.method = "GET";
                if (this.pingEvent.reportTime) {
                    // Example: status 2 with retryCount 1 appends "&st=2&rt=1". The event's own
                    // url or postBody field is changed in place.
                    this.pingEvent.url += "&st=" + this.pingEvent.status;
                    if (this.pingEvent.retryCount > 0) {
                        this.pingEvent.url += "&rt=" + this.pingEvent.retryCount;
                    }
                }
            } else {
                this.pingEvent.method = "POST";
                if (this.pingEvent.reportTime) {
                    this.pingEvent.postBody += "&st=" + this.pingEvent.status;
                    if (this.pingEvent.retryCount > 0) {
                        this.pingEvent.postBody += "&rt=" + this.pingEvent.retryCount;
                    }
                }
            }
            if (AdDownloadUtil.sendPing(this.pingEvent)) {
                if (!TextUtils.isEmpty(this.pingEvent.cacheKeys)) {
                    // cacheKeys is a comma-separated list; empty pieces, such as the middle of
                    // "a,,b", are skipped.
                    String[] keys = this.pingEvent.cacheKeys.split(",");
                    int length = keys.length;
                    for (int i = 0; i < length; i++) {
                        String cacheKey = keys[i];
                        if (!TextUtils.isEmpty(cacheKey)) {
                            AdCacheManager.getInstance().evict(cacheKey);
                        }
                    }
                    return;
                }
                return;
            }
            PingEvent pingEvent = this.pingEvent;
            // The count is raised before the event is handed back, so the next send reports the
            // new retry number.
            pingEvent.retryCount++;
            PingHandler.sInstance.obtainMessage(7, this.pingEvent).sendToTarget();
        }
    }
}
