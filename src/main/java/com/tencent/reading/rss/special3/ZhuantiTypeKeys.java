/*
 * Makes a string type key from an item's zhuantiType, for example "zhuanti_type_5", with a fixed
 * key for null.
 */
package com.tencent.reading.rss.special3;

import com.tencent.reading.model.pojo.Item;

public class ZhuantiTypeKeys {
    public static String getTypeKey(Item item) {
        if (item == null) {
            return "zhuanti_type_null";
        }
        return "zhuanti_type_" + item.zhuantiType;
    }
}
