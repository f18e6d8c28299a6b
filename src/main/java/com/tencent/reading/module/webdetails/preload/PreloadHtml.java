/*
 * A serializable preload item holding an HTML page's content under its id. Expiry is worked out by
 * PreloadItem.ExpiryHelper from the stored expiry and cache_seconds.
 */
package com.tencent.reading.module.webdetails.preload;

import android.text.TextUtils;

import java.io.Serializable;

public class PreloadHtml implements PreloadItem, Serializable {
    /**
     * A fixed serialVersionUID keeps copies serialized to disk readable as long as the class stays
     * compatible.
     */
    private static final long serialVersionUID = 5831206528641565918L;
    public String bPreload = "0";
    public String cache_seconds;
    public String content;
    public String id;
    /**
     * Milliseconds; it stays 0 until one of the setExpiredAt methods runs.
     */
    private long mExpiredAt;

    @Override
    public long expiredAt(long maxAgeSeconds) {
        return PreloadItem.ExpiryHelper.computeExpiredAt(maxAgeSeconds, this.mExpiredAt, this.cache_seconds, this);
    }

    @Override
    public String getCacheKey() {
        return this.id;
    }

    @Override
    public void markPreloaded(boolean preloaded) {
        // Sets bPreload to "1" whatever the argument is.
        this.bPreload = "1";
    }

    @Override
    public void setExpiredAt() {
        setExpiredAt(PreloadItem.ExpiryHelper.computeExpiredAtFromNow(this.cache_seconds, this));
    }

    @Override
    public void setExpiredAt(long expiredAt) {
        this.mExpiredAt = expiredAt;
    }

    @Override
    public String toString() {
        return "PreloadHtml{id='" + this.id + "', mExpiredAt=" + this.mExpiredAt + ", cache_seconds='" + this.cache_seconds + "', bPreload='" + this.bPreload + "'}";
    }

    @Override
    public boolean valid() {
        // Valid only when both id and content are non-empty.
        return (TextUtils.isEmpty(this.id) || TextUtils.isEmpty(this.content)) ? false : true;
    }
}
