/*
 * Sets a divider's state to the level that ItemExtraHelper derives from the item. Dividers that
 * are not a WeiboStyleDivider are left unchanged.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;

public class WeiboDividerBinder implements DividerBinder {

    @Override
    public void bindDivider(ViewGroup parent, View divider, Item item, int position) {
        int level = ItemExtraHelper.getDividerLevel(item);
        if (divider instanceof WeiboStyleDivider) {
            ((WeiboStyleDivider) divider).setState(level);
        }
    }

}
