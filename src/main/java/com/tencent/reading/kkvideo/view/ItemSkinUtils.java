/*
 * Reads skin overrides from an item's replace_skin collection; a null item or an empty collection
 * means no skin, and lookups then return an empty string.
 */
package com.tencent.reading.kkvideo.view;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.CollectionUtils;

public class ItemSkinUtils {
    public static boolean hasSkin(Item item) {
        return (item == null || CollectionUtils.isEmpty(item.replace_skin)) ? false : true;
    }

    public static String getArticleLikeSkin(Item item) {
        return getSkinValue(item, "article_like");
    }

    public static String getSkinValue(Item item, String key) {
        return hasSkin(item) ? item.replace_skin.get(key) : "";
    }
}
