/*
 * Keeps a persisted map, in a private SharedPreferences file, from upper-cased exposure keys to
 * the time each was last recorded, so callers can ask whether a key was seen within the configured
 * expiry window. Before a new key is stored, trimCache makes room: collectExpiredKeys deletes
 * malformed and expired entries, and if the store is still at or above the configured size, the
 * oldest surviving entry it saw is removed. Expiry seconds and cache size are read from RadConfig
 * on every call, so configuration changes apply at once.
 */
package com.tencent.reading.module.rad.report.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Exposure cache for advertisement.
 */
public class ExposureCache {

    private SharedPreferences prefs;

    /**
     * The holder class is first initialized by the first getInstance call, so the
     * SharedPreferences file is opened only then.
     */
    private static final class InstanceHolder {
        private static final ExposureCache INSTANCE = new ExposureCache();
    }

    public static ExposureCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ExposureCache() {
        prefs = AppGlobals.getApplication().getSharedPreferences("sp_rad_exp", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as -1, and the window start is never below 0, so unknown keys are never
     * recent. Example: expiry 60 s, now 100000 ms, window start 40000; a stored 50000 gives true
     * and 30000 gives false.
     */
    public boolean isRecentlyExposed(String key) {
        key = normalizeKey(key);
        long expiration = RadConfig.getInstance().getReportConfig().getExposureExpireSeconds();
        if (expiration <= 0) {
            return false;
        }
        return prefs.getLong(key, -1) > getWindowStartMillis();
    }

    public void recordExposure(String key) {
        long size = RadConfig.getInstance().getReportConfig().getExposureCacheSize();
        // A size of zero or less turns recording off entirely.
        if (size <= 0) {
            return;
        }
        key = normalizeKey(key);
        // Re-recording an existing key only refreshes its time and does not count against the
        // size, so no trimming is needed.
        if (!prefs.contains(key)) {
            // make room before a new key is added
            trimCache(true);
        }
        long time = System.currentTimeMillis();
        prefs.edit().putLong(key, time).apply();
    }

    private String normalizeKey(String key) {
        // Null keys share the single empty-string entry, and upper-casing makes keys that differ
        // only in case share one entry.
        if (null == key) {
            return "";
        }
        return key.toUpperCase();
    }

    public long getWindowStartMillis() {
        long expiration = RadConfig.getInstance().getReportConfig().getExposureExpireSeconds() * 1000L;
        // Clamped at 0 so a large expiry cannot produce a negative start. With expiry 0 the start
        // is the current time.
        return Math.max(0, System.currentTimeMillis() - expiration);
    }

    public void trimCache(boolean aggressive) {
        long size = RadConfig.getInstance().getReportConfig().getExposureCacheSize();

        Map<String, ?> all = prefs.getAll();
        long cacheSize = all.size();

        // In aggressive mode the scan runs only when the store is full. Non-aggressive mode always
        // scans every key and deletes all expired or malformed ones.
        if (cacheSize < size && aggressive) {
            // nothing to do
            return;
        }

        // Aggressive mode stops after enough removals to fall one below the size: with size 100
        // and 100 stored keys the limit is 1.
        Pair<String, Long> expirations = collectExpiredKeys(all, aggressive ? (int) (cacheSize - size + 1) : Integer.MAX_VALUE);

        if (!aggressive) {
            return;
        }

        // Re-read after removals; apply updates the in-memory map at once, so the count reflects
        // the deletions.
        cacheSize = prefs.getAll().size();
        if (cacheSize > 0 && cacheSize >= size) {
            // remove key-value pair with the oldest recorded time
            String ancient = expirations.first;
            prefs.edit().remove(ancient).apply();
        }
    }

    /**
     * Returns the key and time of the oldest entry that was neither expired nor malformed, or the
     * empty string and Long.MAX_VALUE if none was seen. The limit check runs only after a
     * well-formed key, so malformed keys skip it.
     */
    private Pair<String, Long> collectExpiredKeys(Map<String, ?> all, int limit) {
        Set<String> expired = new HashSet<>();
        String ancient = "";
        long sooner = Long.MAX_VALUE;
        Iterator<String> iterator = all.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (isMalformedKey(key)) {
                expired.add(key);
                continue;
            }
            // Values that are not numbers parse to -1, which is below any window start, so they
            // count as expired.
            long time = parseTime(all.get(key));
            if (time < getWindowStartMillis()) {
                expired.add(key);
            } else if (time < sooner) {
                ancient = key;
                sooner = time;
            }
            if (expired.size() >= limit) {
                break;
            }
        }
        removeKeys(expired);
        return new Pair<>(ancient, sooner);
    }

    private void removeKeys(Iterable<String> iterable) {
        // The editor is created only when there is a non-empty key, and all removals go out in one
        // apply.
        SharedPreferences.Editor editor = null;
        Iterator<String> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (null == editor) {
                editor = prefs.edit();
            }
            editor.remove(key);
        }
        if (null != editor) {
            editor.apply();
        }
    }

    private long parseTime(Object val) {
        if (null == val) {
            return -1;
        }
        try {
            // Going through String.valueOf lets stored Long values and numeric strings both parse.
            return Long.parseLong(String.valueOf(val));
        } catch (Exception ignored) {
        }
        return -1;
    }

    private boolean isMalformedKey(String key) {
        boolean incorrect = true;
        if (!TextUtils.isEmpty(key) && key.contains("--")) {
            // The split limit of 4 means at least three separators are needed, and any further
            // ones stay in the last part. For example, "N1--123--1--0" gives four parts whose
            // second, 123, parses, so the key is well-formed.
            String[] subkeys = key.split("--", 4);
            if (4 == subkeys.length) {
                try {
                    Long.parseLong(subkeys[1]);
                    incorrect = false;
                } catch (Exception ignored) {
                }
            }
        }
        return incorrect;
    }

    public String buildKey(String newsId, long timestamp, int exposure, int impression) {
        // Produces the four-part layout that isMalformedKey accepts, with the timestamp second so
        // it parses as a long.
        return StringFormatUtils.nullToEmpty(newsId)
                + "--" + timestamp + "--" + exposure + "--" + impression;
    }

}
