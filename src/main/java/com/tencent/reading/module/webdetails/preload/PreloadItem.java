/*
 * Contract for entries the preload cache can store: a cache key, a validity check and an expiry
 * time in epoch milliseconds, where 0 means none is set. ExpiryHelper hands expiry calculations to
 * the ICacheHolder service obtained from the app manifest.
 */
package com.tencent.reading.module.webdetails.preload;

import com.tencent.common.manifest.AppManifest;

public interface PreloadItem {
    String getCacheKey();

    boolean valid();

    long expiredAt(long createdAt);

    void setExpiredAt(long expiredAt);

    void setExpiredAt();

    void markPreloaded(boolean preloaded);

    class ExpiryHelper {

        /**
         * The default cache lifetime is 3600 seconds, one hour, passed to the service with every
         * calculation.
         */
        private static long defaultCacheSeconds = 60 * 60;

        // createdAt 缓存的创建时间，expiredAt 缓存的过期时间，cache_seconds 缓存到秒数
        public static long computeExpiredAt(long createdAt, long expiredAt, String cache_seconds, PreloadItem item) {
            return AppManifest.getInstance().queryService(ICacheHolder.class).
                    expiredAt(defaultCacheSeconds, createdAt, expiredAt, cache_seconds, item);
        }

        public static long computeExpiredAtFromNow(String cache_seconds, PreloadItem item) {
            return AppManifest.getInstance().queryService(ICacheHolder.class).
                    setExpiredAt(defaultCacheSeconds, cache_seconds, item);
        }
    }
}
