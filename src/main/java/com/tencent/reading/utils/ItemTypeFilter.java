/*
 * Classifies an Item by its article type string, matched against fixed lists for list, ad and
 * special items, plus a render check for JS items; a null item never matches.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

import java.util.Arrays;

/**
 * 根据ItemType过滤一些Item的判断类
 */
public class ItemTypeFilter {
    /**
     * Matching is exact string equality, so "0" and "00" differ; the three arrays share no value,
     * so an item falls into at most one of these categories.
     */
    private static final String[] listTypes = new String[]{"0", "12", "18", "333", "35", "20", "39", "1101", "1201", "1501", "1801", "2101", "1901", "40001", "222", "888", "205", "31", "local_discover_item", "206", "403", "2501"};
    private static final String[] adTypes = new String[]{"6", "16", "86", "87", "600"};
    private static final String[] specialTypes = new String[]{"1"};

    /**
     * 是否是列表Item
     */
    public static boolean isListType(Item item) {
        // Arrays.asList wraps the array for the lookup; a null article type is simply not found,
        // giving false.
        return item != null && Arrays.asList(listTypes).contains(item.getArticletype());
    }

    /**
     * 是否是广告Item
     */
    public static boolean isAdType(Item item) {
        return item != null && Arrays.asList(adTypes).contains(item.getArticletype());
    }

    /**
     * 是否是特殊类型的Item
     */
    public static boolean isSpecialType(Item item) {
        return item != null && Arrays.asList(specialTypes).contains(item.getArticletype());
    }

    /**
     * 是否是JS渲染Item
     */
    public static boolean isJsRenderItem(Item item) {
        // A JS item needs a non-empty jsUrl plus either renderType 1 or article type "9999"; e.g.
        // renderType 1 with an empty jsUrl returns false.
        return item != null &&
                (item.renderType == 1 || "9999".equals(item.getArticletype())) &&
                !TextUtils.isEmpty(item.jsUrl);
    }
}
