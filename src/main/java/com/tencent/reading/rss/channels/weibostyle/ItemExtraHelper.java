/*
 * Stores and reads typed side values in an Item's mExtraValues map under fixed string keys. Each
 * named setter goes through putExtra, which creates the map on its first write. Each getter goes
 * through one of three readers that check the stored value's runtime type and fall back to null,
 * an empty string or a caller-given default. Readers never create the map, so reading an item that
 * was never written just returns the fallback.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.utils.CollectionUtils;

import java.util.HashMap;

public class ItemExtraHelper {
    public static void setZhuantiShareInfo(Item item, ZhuantiShareInfo zhuantiShareInfo) {
        putExtra(item, "key_zhuanti_share_info", zhuantiShareInfo);
    }

    public static ZhuantiShareInfo getZhuantiShareInfo(Item item) {
        return getExtraValue(item, "key_zhuanti_share_info", ZhuantiShareInfo.class);
    }

    public static void setRelatedZhuantiType(Item item, String type) {
        putExtra(item, "key_related_zhuanti_type", type);
    }

    public static String getRelatedZhuantiType(Item item) {
        return getExtraString(item, "key_related_zhuanti_type");
    }

    public static void setRelatedZhuantiTimestamp(Item item, String timestamp) {
        putExtra(item, "key_related_zhuanti_timestamp", timestamp);
    }

    public static String getRelatedZhuantiTimestamp(Item item) {
        return getExtraString(item, "key_related_zhuanti_timestamp");
    }

    public static void setRecommendShowType(Item item, int showType) {
        putExtra(item, "key_recommend_show_type", Integer.valueOf(showType));
    }

    public static void setDividerLevel(Item item, int level) {
        putExtra(item, "key_divider_level", Integer.valueOf(level));
    }

    public static void setTopIndex(Item item, int index) {
        putExtra(item, "key_top_index", Integer.valueOf(index));
    }

    /**
     * Returns -1 when no level was set or the stored value is not an Integer; for example, after
     * setDividerLevel(item, 2) this yields 2.
     */
    public static int getDividerLevel(Item item) {
        return getExtraInt(item, "key_divider_level", -1);
    }

    public static int getTopIndex(Item item) {
        return getExtraInt(item, "key_top_index", -1);
    }

    public static String getBossArea(Item item) {
        return getExtraString(item, "key_boss_area");
    }

    public static void setBossArea(Item item, String area) {
        putExtra(item, "key_boss_area", area);
    }

    /**
     * Returns null for a null item, an empty map, an empty key, a missing key or a value of
     * another class; the unchecked cast is reached only after cls.isInstance passes, so it cannot
     * throw.
     */
    public static <T> T getExtraValue(Item item, String key, Class<T> cls) {
        if (item == null || CollectionUtils.isEmpty(item.mExtraValues) || TextUtils.isEmpty(key)) {
            return null;
        }
        Object value = item.mExtraValues.get(key);
        if (!cls.isInstance(value)) {
            return null;
        }
        return (T) value;
    }

    public static String getExtraString(Item item, String key) {
        if (item == null || CollectionUtils.isEmpty(item.mExtraValues) || TextUtils.isEmpty(key)) {
            return "";
        }
        Object value = item.mExtraValues.get(key);
        // Only String values pass; a stored Integer 3 yields "" rather than "3".
        return value instanceof String ? String.valueOf(value) : "";
    }

    public static int getExtraInt(Item item, String key, int defaultValue) {
        if (item == null || CollectionUtils.isEmpty(item.mExtraValues) || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        Object value = item.mExtraValues.get(key);
        return value instanceof Integer ? ((Integer) value).intValue() : defaultValue;
    }

    public static void putExtra(Item item, String key, Object value) {
        // A null value is skipped rather than stored, so this cannot clear a key; a value under an
        // existing key is overwritten.
        if (item != null && !TextUtils.isEmpty(key) && value != null) {
            if (item.mExtraValues == null) {
                item.mExtraValues = new HashMap<>();
            }
            item.mExtraValues.put(key, value);
        }
    }

    public static void putExtras(Item item, HashMap<String, String> hashMap) {
        if (item != null && !CollectionUtils.isEmpty(hashMap)) {
            if (item.mExtraValues == null) {
                item.mExtraValues = new HashMap<>();
            }
            // Entries whose keys match earlier extras overwrite them, including keys written
            // through putExtra.
            item.mExtraValues.putAll(hashMap);
        }
    }
}
