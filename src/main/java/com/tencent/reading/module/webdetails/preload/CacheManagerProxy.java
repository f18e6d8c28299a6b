/*
 * Computes expiry times in milliseconds for preload items. setExpiredAt makes a fresh expiry
 * counted from now. expiredAt rebuilds a stored expiry for a requested max age by first working
 * back to the time the entry was created. Both use the configured maxCacheSeconds when it is
 * positive and the given default otherwise, and an item's own cacheSeconds takes precedence
 * whenever it parses.
 */
package com.tencent.reading.module.webdetails.preload;

import android.text.TextUtils;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;

import java.util.Date;

public class CacheManagerProxy implements ICacheHolder {
    @Override
    public long expiredAt(long defaultCacheSeconds, long maxAgeSeconds, long expiredAt, String cacheSeconds, PreloadItem cacheable) {
        long createdAt;
        KBConfigData.Data kBConfigData = LuaController.getInstance().getKBConfigData();
        long lifetimeSeconds = (kBConfigData == null || kBConfigData.maxCacheSeconds <= 0) ? defaultCacheSeconds : kBConfigData.maxCacheSeconds;
        PagePreloadController.log("expiredAt: " + cacheable + " " + lifetimeSeconds + " " + maxAgeSeconds + " " + new Date(expiredAt) + " " + cacheSeconds);
        // With maxAgeSeconds 0, the stored expiry is returned unchanged.
        if (maxAgeSeconds != 0) {
            long parsedSeconds = -1;
            if (!TextUtils.isEmpty(cacheSeconds)) {
                try {
                    parsedSeconds = Long.parseLong(cacheSeconds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failed parse leaves -1 and takes the lifetime branch, and so does the literal
            // "-1". Example: stored T+600000 with "600" gives createdAt T, and maxAge 300 then
            // gives T+300000.
            if (parsedSeconds != -1) {
                createdAt = expiredAt - (1000 * parsedSeconds);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                long lifetimeMillis = lifetimeSeconds * 1000;
                // Example: with a 3600 s lifetime, a stored expiry of now+4000000 is at least
                // now+3600000.
                if (expiredAt >= currentTimeMillis + lifetimeMillis) {
                    // the stored expiry lies beyond the allowed lifetime, so treat the entry as expired
                    return System.currentTimeMillis() - 1;
                }
                // Example: a stored expiry of now+1800000 with a 3600 s lifetime gives createdAt
                // now-1800000; maxAge 600 then gives now-1200000, which has already passed.
                createdAt = expiredAt - lifetimeMillis;
            }
            // recompute the expiry from the time the entry was stored, using the requested max age
            expiredAt = createdAt + (maxAgeSeconds * 1000);
        }
        return expiredAt;
    }

    @Override
    public long setExpiredAt(long defaultCacheSeconds, String cacheSeconds, PreloadItem cacheable) {
        KBConfigData.Data kBConfigData = LuaController.getInstance().getKBConfigData();
        if (kBConfigData != null && kBConfigData.maxCacheSeconds > 0) {
            defaultCacheSeconds = kBConfigData.maxCacheSeconds;
        }
        // The default path is used when cacheSeconds is empty or fails to parse.
        long expiredAt = System.currentTimeMillis() + (defaultCacheSeconds * 1000);
        if (!TextUtils.isEmpty(cacheSeconds)) {
            try {
                // A negative cacheSeconds is clamped to 0, so the item expires now. Example: "120"
                // gives now+120000.
                expiredAt = Math.max(0L, Long.parseLong(cacheSeconds) * 1000) + System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PagePreloadController.log("expiredAt: " + cacheable + " " + defaultCacheSeconds + " " + new Date(expiredAt) + " " + cacheSeconds);
        return expiredAt;
    }
}
