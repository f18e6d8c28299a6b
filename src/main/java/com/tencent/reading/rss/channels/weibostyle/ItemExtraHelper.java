package com.tencent.reading.rss.channels.weibostyle;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.utils.CollectionUtils;

import java.util.HashMap;

/**
 * Typed access to the per-item extras map. Each value has one fixed string key, so a getter and
 * its setter must use the same key.
 */
public class ItemExtraHelper {
    public static void setZhuantiShareInfo(Item item, ZhuantiShareInfo zhuantiShareInfo) {
        putExtra(item, "key_zhuanti_share_info", zhuantiShareInfo);
    }

    public static ZhuantiShareInfo getZhuantiShareInfo(Item item) {
        return getExtraValue(item, "key_zhuanti_share_info", ZhuantiShareInfo.class);
    }

    public static void setRelatedZhuantiType(Item item, String str) {
        putExtra(item, "key_related_zhuanti_type", str);
    }

    public static String getRelatedZhuantiType(Item item) {
        return getExtraString(item, "key_related_zhuanti_type");
    }

    public static void setRelatedZhuantiTimestamp(Item item, String str) {
        putExtra(item, "key_related_zhuanti_timestamp", str);
    }

    public static String getRelatedZhuantiTimestamp(Item item) {
        return getExtraString(item, "key_related_zhuanti_timestamp");
    }

    public static void setRecommendShowType(Item item, int i) {
        putExtra(item, "key_recommend_show_type", Integer.valueOf(i));
    }

    public static void setDividerLevel(Item item, int i) {
        putExtra(item, "key_divider_level", Integer.valueOf(i));
    }

    public static void setTopIndex(Item item, int i) {
        putExtra(item, "key_top_index", Integer.valueOf(i));
    }

    /**
     * Returns -1 when the level was never set or was stored as something other than an Integer.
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

    public static void setBossArea(Item item, String str) {
        putExtra(item, "key_boss_area", str);
    }

    /**
     * Returns null when the item, map or key is missing or empty, or when the stored value is not
     * an instance of cls. A wrongly typed value therefore reads as absent instead of throwing.
     */
    public static <T> T getExtraValue(Item item, String str, Class<T> cls) {
        if (item == null || CollectionUtils.isEmpty(item.mExtraValues) || TextUtils.isEmpty(str)) {
            return null;
        }
        Object obj = item.mExtraValues.get(str);
        if (!cls.isInstance(obj)) {
            return null;
        }
        return (T) obj;
    }

    /**
     * Returns an empty string, never null, for any missing or non-String value.
     */
    public static String getExtraString(Item item, String str) {
        if (item == null || CollectionUtils.isEmpty(item.mExtraValues) || TextUtils.isEmpty(str)) {
            return "";
        }
        Object obj = item.mExtraValues.get(str);
        return obj instanceof String ? String.valueOf(obj) : "";
    }

    public static int getExtraInt(Item item, String str, int i) {
        if (item == null || CollectionUtils.isEmpty(item.mExtraValues) || TextUtils.isEmpty(str)) {
            return i;
        }
        Object obj = item.mExtraValues.get(str);
        return obj instanceof Integer ? ((Integer) obj).intValue() : i;
    }

    /**
     * Null values and empty keys are dropped silently, so an extra cannot be cleared through this
     * method. The map is created on the first write.
     */
    public static void putExtra(Item item, String str, Object obj) {
        if (item != null && !TextUtils.isEmpty(str) && obj != null) {
            if (item.mExtraValues == null) {
                item.mExtraValues = new HashMap<>();
            }
            item.mExtraValues.put(str, obj);
        }
    }

    public static void putExtras(Item item, HashMap<String, String> hashMap) {
        if (item != null && !CollectionUtils.isEmpty(hashMap)) {
            if (item.mExtraValues == null) {
                item.mExtraValues = new HashMap<>();
            }
            // Entries from hashMap overwrite existing extras with the same key.
            item.mExtraValues.putAll(hashMap);
        }
    }
}
