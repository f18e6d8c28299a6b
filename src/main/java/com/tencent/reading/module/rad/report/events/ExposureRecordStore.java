/*
 * Keeps a per-ad exposure timestamp in the sp_rad_exp SharedPreferences file, keyed by the
 * upper-cased id. markExposed stores the current time, trimming first when the key is new so the
 * entry count stays under a cap. isExposed reports whether the stored time is newer than the
 * expiry boundary. trimCache and findOldestKey delete malformed or expired keys and, when asked,
 * the oldest remaining one. Limits come from the report config held by RadConfig: its retention
 * value sets the boundary and its report interval value serves as the cap.
 */
package com.tencent.reading.module.rad.report.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExposureRecordStore {

    private SharedPreferences prefs;

    private ExposureRecordStore() {
        prefs = AppGlobals.getApplication().getSharedPreferences("sp_rad_exp", Context.MODE_PRIVATE);
    }

    private static final class SingletonHolder {
        public static final ExposureRecordStore INSTANCE = new ExposureRecordStore();
    }

    public static ExposureRecordStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String toKey(String id) {
        if (id == null) {
            return "";
        }
        return id.toUpperCase();
    }

    /**
     * A key is valid only when it splits on "--" into exactly four parts whose second part parses
     * as a long, the shape buildKey produces. For example, "AB--12--0--3" is valid, but
     * "AB--x--0--3" and "AB" are not. Invalid keys are deleted by the next scan.
     */
    private boolean isInvalidKey(String key) {
        if (!TextUtils.isEmpty(key) && key.contains("--")) {
            String[] parts = key.split("--", 4);
            if (parts.length == 4) {
                try {
                    Long.parseLong(parts[1]);
                    return false;
                } catch (Exception e) {
                    return true;
                }
            }
        }
        return true;
    }

    private void removeKeys(Iterable<String> keys) {
        SharedPreferences.Editor edit = null;
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (edit == null) {
                edit = prefs.edit();
            }
            edit.remove(key);
        }
        if (edit != null) {
            edit.apply();
        }
    }

    /**
     * Collects invalid keys and keys older than the expiry boundary while tracking the oldest live
     * key. The scan stops once findCount keys are collected, so the oldest key covers only the
     * entries visited. Collected keys are deleted before returning.
     */
    private Pair<String, Long> findOldestKey(Map<String, ?> all, int findCount) {
        Set<String> removes = new HashSet<>();
        long oldestMillis = Long.MAX_VALUE;
        String oldestKey = "";
        for (String key : all.keySet()) {
            if (isInvalidKey(key)) {
                removes.add(key);
                continue;
            }
            long value = parseLong(all.get(key));
            if (value < getExpireBoundary()) {
                removes.add(key);
            } else if (value < oldestMillis) {
                oldestMillis = value;
                oldestKey = key;
            }
            if (removes.size() >= findCount) {
                break;
            }
        }

        removeKeys(removes);
        return new Pair<>(oldestKey, oldestMillis);
    }

    private long parseLong(Object v) {
        try {
            if (v == null) {
                return -1;
            }
            return Long.parseLong(String.valueOf(v));
        } catch (Exception e) {

        }
        return -1;
    }

    public long getExpireBoundary() {
        // Retention is multiplied by 1000, so it is read as seconds: 1,209,600 puts the boundary
        // 14 days before now. The result is clamped at 0.
        return Math.max(0L, System.currentTimeMillis() - RadConfig.getInstance().reportConfig.getRetentionMillis() * 1000L);
    }

    public String buildKey(String id, long weiboId, int imageIndex, int frameIndex) {
        return StringUtils2.nullToEmpty(id) + "--" + weiboId + "--" + imageIndex + "--" + frameIndex;
    }

    public void markExposed(String id) {
        if (RadConfig.getInstance().reportConfig.getReportIntervalMillis() <= 0) {
            return;
        }

        // A new key triggers trimCache(true) before the write, so room is made before the count
        // grows. An existing key only has its time refreshed.
        final String key = toKey(id);
        if (!prefs.contains(key)) {
            trimCache(true);
        }
        long value = System.currentTimeMillis();
        prefs.edit().putLong(key, value).apply();

    }

    public boolean isExposed(String id) {
        final String key = toKey(id);
        long reportIntervalMillis = RadConfig.getInstance().reportConfig.getRetentionMillis();
        if (reportIntervalMillis <= 0) {
            return false;
        }
        // A missing key reads as -1. That is never above the boundary, which is at least 0, so the
        // key counts as not exposed.
        long value = prefs.getLong(key, -1);
        return value > getExpireBoundary();

    }

    public void trimCache(boolean needMore) {
        long maxCount = RadConfig.getInstance().reportConfig.getReportIntervalMillis();
        Map<String, ?> all = prefs.getAll();
        long DiffCount = all.size();
        if (DiffCount < maxCount && needMore) {
            return;
        }
        // Without needMore, every entry is scanned. With it, only enough removals to drop below
        // the cap are sought. Example: a cap of 10000 with 10000 entries gives findCount 1.
        int findCount = !needMore ? Integer.MAX_VALUE : (int) (DiffCount - maxCount + 1);
        Pair<String, Long> oldest = findOldestKey(all, findCount);
        if (!needMore) {
            return;
        }
        // apply updates the in-memory map at once, so this re-read reflects the removals. If the
        // count is still at or above the cap, the oldest live key found earlier is removed.
        all = prefs.getAll();
        int count = all.size();
        if (count > 0 && count >= maxCount) {
            prefs.edit().remove(oldest.first).apply();
        }
    }

}
