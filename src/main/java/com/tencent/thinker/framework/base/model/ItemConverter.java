/*
 * Turns legacy Items into the Parcelable Item and derives a string render key from an item's
 * render type, JS URL and article type.
 */
package com.tencent.thinker.framework.base.model;

import android.text.TextUtils;

public class ItemConverter {

    /**
     * The argument must be non-null because its fields are read directly, and the result keeps a
     * reference to it as mOldItem.
     */
    public static Item fromOldItem(com.tencent.reading.model.pojo.Item item) {
        Item retItem = new Item();
        retItem.mOldItem = item;
        retItem.mTitle = item.title;
        retItem.mId = item.id;
        retItem.mArticleType = item.getArticletype();
        return retItem;
    }

    public static String renderKey(com.tencent.reading.model.pojo.Item item) {
        int renderType = item.renderType;
        String jsUrl = item.jsUrl;
        String shareItemType = item.getArticletype();
        // A positive renderType with a non-empty jsUrl gives renderType 3 → "3_", while renderType
        // 0 or an empty jsUrl falls back to the article type.
        return renderType > 0 && !TextUtils.isEmpty(jsUrl) ? renderType + "_" : shareItemType;
    }

    /**
     * renderKey under the name its list and redirect callers use.
     */
    public static String getOldRenderKey(com.tencent.reading.model.pojo.Item item) {
        return renderKey(item);
    }

    public static String renderKeyOf(Item item) {
        // A null Item yields null; otherwise the key comes from its wrapped legacy item.
        if (item == null) {
            return null;
        }
        return renderKey(item.mOldItem);
    }
}
