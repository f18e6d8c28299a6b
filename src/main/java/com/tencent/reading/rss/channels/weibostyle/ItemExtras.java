/*
 * Stores and reads typed values in an item's mExtraValues map under fixed keys, giving list code a
 * place for per-item state such as a cached top index, report area, share info, show type, related
 * topic info and divider level. Each named accessor delegates to a generic helper. The helpers
 * create the map on first write. On read, they return a default when the item, map or key is
 * missing or when the stored value has another type. Writes never remove entries, because null
 * values and empty keys are ignored.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.utils.ListUtils;

import java.util.HashMap;

/**
 * 用于微博列表扩展字段的封装。
 *
 */

public class ItemExtras {

    /**
     * 获取列表顶部索引
     */
    public static int getTopIndex(Item item) {
        // Returns -1 when no index was stored or when the stored value is not an Integer.
        return getIntExtra(item, ExtraKeys.KEY_TOP_INDEX, -1);
    }

    /**
     * 设置列表顶部索引
     */
    public static void setTopIndex(Item item, int topIndex) {
        // The int is boxed to Integer, the only type getIntExtra accepts back.
        putExtra(item, ExtraKeys.KEY_TOP_INDEX, topIndex);
    }

    /**
     * 获取boss上报area字段
     */
    public static String getBossArea(Item item) {
        return getStringExtra(item, ExtraKeys.KEY_BOSS_AREA);
    }

    /**
     * 设置boss 上报area字段
     */
    public static void setBossArea(Item item, String bossArea) {
        putExtra(item, ExtraKeys.KEY_BOSS_AREA, bossArea);
    }

    /**
     * 获取专题分享信息
     */
    public static ZhuantiShareInfo getZhuantiShareInfo(Item item) {
        return getExtra(item, ExtraKeys.KEY_ZHUANTI_SHARE_INFO, ZhuantiShareInfo.class);
    }

    /**
     * 设置专题分享信息
     */
    public static void setZhuantiShareInfo(Item item, ZhuantiShareInfo zhuantiShareInfo) {
        // putExtra ignores a null share info, so any earlier value stays in place.
        putExtra(item, ExtraKeys.KEY_ZHUANTI_SHARE_INFO, zhuantiShareInfo);
    }

    /**
     * 设置推荐热点条目的显示类型
     */
    public static void setRecommendShowType(Item item, int recommendShowType) {
        putExtra(item, ExtraKeys.KEY_RECOMMEND_SHOW_TYPE, recommendShowType);
    }

    /**
     * 获取相关的专题类型
     */
    public static String getRelatedZhuantiType(Item item) {
        return getStringExtra(item, ExtraKeys.KEY_RELATED_ZHUANTI_TYPE);
    }

    /**
     * 设置相关的专题类型
     */
    public static void setRelatedZhuantiType(Item item, String relatedZhuantiType) {
        putExtra(item, ExtraKeys.KEY_RELATED_ZHUANTI_TYPE, relatedZhuantiType);
    }

    /**
     * 获取相关的专题时间戳
     */
    public static String getRelatedZhuantiTimestamp(Item item) {
        return getStringExtra(item, ExtraKeys.KEY_RELATED_ZHUANTI_TIMESTAMP);
    }

    /**
     * 设置相关的专题时间戳
     */
    public static void setRelatedZhuantiTimestamp(Item item, String relatedZhuantiTimestamp) {
        putExtra(item, ExtraKeys.KEY_RELATED_ZHUANTI_TIMESTAMP, relatedZhuantiTimestamp);
    }

    /**
     * 获取分割线级别
     */
    public static int getDividerLevel(Item item) {
        // An unset level reads as -1, and WeiboStyleDividerUpdater hands that value straight to
        // the divider view.
        return getIntExtra(item, ExtraKeys.KEY_DIVIDER_LEVEL, -1);
    }

    /**
     * 设置分割线级别
     */
    public static void setDividerLevel(Item item, int level) {
        putExtra(item, ExtraKeys.KEY_DIVIDER_LEVEL, level);
    }


    //--------------------------------------------- 工具方法 start -----------------------------------------------------

    public static String getStringExtra(Item item, String key) {
        // Defaults to an empty string rather than null. A non-String value, such as an Integer,
        // also yields "".
        String result = "";
        if (item != null) {
            HashMap<String, Object> extraValues = item.mExtraValues;
            if (!ListUtils.isEmpty(extraValues) && !TextUtils.isEmpty(key)) {
                Object value = extraValues.get(key);
                if (value instanceof String) {
                    result = String.valueOf(value);
                }
            }
        }
        return result;
    }

    public static int getIntExtra(Item item, String key, int defaultValue) {
        int result = defaultValue;
        if (item != null) {
            HashMap<String, Object> extraValues = item.mExtraValues;
            if (!ListUtils.isEmpty(extraValues) && !TextUtils.isEmpty(key)) {
                Object value = extraValues.get(key);
                // Only a boxed Integer matches. A Long or a numeric String under the same key
                // gives defaultValue, so "3" stored as text reads back as -1 for the top index.
                if (value instanceof Integer) {
                    result = (int) value;
                }
            }
        }
        return result;
    }

    /**
     * Copies every pair and overwrites existing keys, creating the map lazily. The values are
     * Strings, so they can only be read back through getStringExtra or through getExtra with
     * String.class.
     */
    public static void putAllExtras(Item item, HashMap<String, String> values) {
        if (item != null && !ListUtils.isEmpty(values)) {
            if (item.mExtraValues == null) {
                item.mExtraValues = new HashMap<>();
            }
            item.mExtraValues.putAll(values);
        }
    }

    public static void putExtra(Item item, String key, Object value) {
        // A null value or an empty key makes this a no-op, so an existing entry cannot be cleared
        // through this method.
        if (item != null && !TextUtils.isEmpty(key) && value != null) {
            if (item.mExtraValues == null) {
                item.mExtraValues = new HashMap<>();
            }
            item.mExtraValues.put(key, value);
        }
    }

    public static <T> T getExtra(Item item, String key, Class<T> type) {
        T result = null;
        if (item != null) {
            HashMap<String, Object> extraValues = item.mExtraValues;
            if (!ListUtils.isEmpty(extraValues) && !TextUtils.isEmpty(key)) {
                Object value = extraValues.get(key);
                // isInstance is false for null and for other types, so the unchecked cast only
                // runs on a matching value, and a mismatch returns null instead of throwing
                // ClassCastException.
                if (type.isInstance(value)) {
                    result = (T) value;
                }
            }
        }
        return result;
    }

    //--------------------------------------------- 工具方法 end -----------------------------------------------------

    /**
     * 微博流使用的扩展字段的key值
     */
    private class ExtraKeys {
        /**
         * 缓存的列表顶部索引
         */
        private static final String KEY_TOP_INDEX = "key_top_index";

        /**
         * boss 域
         */
        private static final String KEY_BOSS_AREA = "key_boss_area";

        /**
         * 专题分享信息
         */
        private static final String KEY_ZHUANTI_SHARE_INFO = "key_zhuanti_share_info";

        /**
         * 推荐热点条目的显示类型
         */
        private static final String KEY_RECOMMEND_SHOW_TYPE = "key_recommend_show_type";

        /**
         * 相关的专题类型
         */
        private static final String KEY_RELATED_ZHUANTI_TYPE = "key_related_zhuanti_type";

        /**
         * 相关的专题时间戳
         */
        private static final String KEY_RELATED_ZHUANTI_TIMESTAMP = "key_related_zhuanti_timestamp";

        /**
         * 分割线级别
         */
        private static final String KEY_DIVIDER_LEVEL = "key_divider_level";
    }

}
