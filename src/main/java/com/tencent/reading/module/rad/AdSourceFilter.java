/*
 * Reports whether an item's extra-info ad source string equals the decimal text of either of two
 * fixed numeric codes.
 */
package com.tencent.reading.module.rad;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

public class AdSourceFilter {
    public static boolean isSpecialAdSource(Item item) {
        // A missing item, missing extra info or empty source counts as not special.
        if (item == null || item.extraInfo == null || TextUtils.isEmpty(item.extraInfo.eAdSource)) {
            return false;
        }
        return TextUtils.equals(item.extraInfo.eAdSource, String.valueOf(32768)) || TextUtils.equals(item.extraInfo.eAdSource, String.valueOf(268435456));
    }
}
