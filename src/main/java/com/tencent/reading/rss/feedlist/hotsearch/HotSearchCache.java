/*
 * Persists one long per channel and search word in a private preferences file, recording when the
 * word was first seen and whether it was seen again. recordSearch prunes stale entries before
 * updating the word's record. shouldShow reads the record without pruning, so after a repeat a
 * word stays hidden until a later recordSearch removes its expired entry.
 */
package com.tencent.reading.rss.feedlist.hotsearch;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArraySet;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;

import java.util.Map;
import java.util.Set;

/**
 * desc: 热搜词记录缓存
 */
public class HotSearchCache {

    private final SharedPreferences prefs;
    /** 毫秒过期时间 */
    private final long expireTimeMs;

    public HotSearchCache() {
        prefs = AppGlobals.getApplication().getSharedPreferences("HotSearchSharePref", Context.MODE_PRIVATE);
        // The config value is multiplied by 1000, so a setting of 3600 gives 3,600,000 ms; zero or
        // negative disables pruning in removeExpired.
        expireTimeMs = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSearchWordExpireTime() * 1000L;
    }

    private static String buildKey(String channel, String query) {
        // Channel and encoded query are joined with an underscore, so the same pair always maps to
        // the same key.
        return channel + "_" + HotSearchItemData.Companion.encode(query);
    }

    private void removeExpired(long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return;
        }
        final Map<String, ?> map = prefs.getAll();
        if (map == null || map.isEmpty()) {
            return;
        }
        Set<String> removeSet = null;
        // The clock is read once, only when the first Long entry is met, so every entry is
        // compared against the same instant.
        long curMS = 0;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Long) {
                long valLong = (Long) value;
                if (curMS == 0) {
                    curMS = System.currentTimeMillis();
                }
                // Example: stored 1,000,000, now 1,500,000, expiry 600,000 gives an age of
                // 500,000, below the limit, so the entry stays; at now 1,700,000 it would be
                // removed. A set flag bit shifts the age by at most 1 ms.
                if (curMS - valLong < expireTimeMs) {
                    continue;
                }
            }
            // 过期或非 Long 类型的记录都会被移除
            if (removeSet == null) {
                removeSet = new ArraySet<>(5);
            }
            removeSet.add(key);
        }
        // Keys are gathered first and removed through a single editor, so all removals go out in
        // one asynchronous apply.
        if (removeSet != null) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : removeSet) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    public void recordSearch(IHotSearchItemData<Item> hotSearchItemData) {
        removeExpired(expireTimeMs);
        String key = buildKey(hotSearchItemData.getChannel(), hotSearchItemData.getSearchData());
        // -1 marks an absent key; stored values are never negative because the mask below clears
        // the sign bit.
        long oldValue = prefs.getLong(key, -1);
        long value;
        // 首次记录保存时间戳(最低位清零)，再次记录时置最低位
        if (oldValue < 0) {
            // Example: a first call at 1,001 stores 1,000 with bit 0 cleared; a second call stores
            // 1,001; further calls leave 1,001 since the bit is already set.
            value = System.currentTimeMillis() & 0x7FFFFFFFFFFFFFFEL;
        } else {
            value = oldValue | 0x1;
        }
        prefs.edit().putLong(key, value).apply();
    }

    public boolean shouldShow(String channel, String data) {
        String key = buildKey(channel, data);
        long value = prefs.getLong(key, -1);
        // True when there is no record (-1) or the word was recorded once (bit 0 clear), so 1,000
        // gives true; after a second recordSearch the value is 1,001 and this returns false.
        return value < 0 || (value & 0x1) == 0;
    }
}
