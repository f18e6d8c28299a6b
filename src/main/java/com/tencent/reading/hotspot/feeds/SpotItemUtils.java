/*
 * Null-tolerant readers on Item: the display title prefers a non-empty subTitle over title, and
 * the hot-tag icon is empty when the item or its hot_tag is null.
 */
package com.tencent.reading.hotspot.feeds;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

public class SpotItemUtils {

    public static String getDisplayTitle(Item item) {
        if (item == null) {
            return "";
        }
        return TextUtils.isEmpty(item.subTitle) ? item.title : item.subTitle;
    }

    public static String getHotTagIcon(Item item) {
        if (item == null) {
            return "";
        }
        if (item.hot_tag != null) {
            return item.hot_tag.icon;
        }
        return "";
    }

}
