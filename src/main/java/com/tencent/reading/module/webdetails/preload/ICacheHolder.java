/*
 * Service contract for expiry-time calculations on preload items, resolved through the app
 * manifest by PreloadItem.ExpiryHelper.
 */
package com.tencent.reading.module.webdetails.preload;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface ICacheHolder {
    long expiredAt(long defaultCache, long time, long seconds, String cache_seconds, PreloadItem item);

    long setExpiredAt(long defaultCache, String cache_seconds, PreloadItem item);
}
