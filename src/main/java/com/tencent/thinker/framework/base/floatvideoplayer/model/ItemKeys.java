/*
 * Builds Item keys from hash codes.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.model;

import com.tencent.reading.model.pojo.Item;

/**
 * 获取Item的标识
 */
public class ItemKeys {

    public static String idOf(Item item) {
        // A null item gives an empty string.
        return item != null ? String.valueOf(item.hashCode()) : "";
    }

}
