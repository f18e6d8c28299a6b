/*
 * Applies an item's stored divider level to its divider view when that view is a
 * WeiboStyleDivider, and ignores any other view type.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;

public class WeiboStyleDividerUpdater implements WeiboStyleConfig {
        @Override
    public void updateDivider(ViewGroup parent, View divider, Item item, int apiLevel) {
        // Reads -1 when no level was stored for the item.
        int dividerLevel = ItemExtras.getDividerLevel(item);
        if (divider instanceof WeiboStyleDivider) {
            WeiboStyleDivider weiboStyleDivider = (WeiboStyleDivider) divider;
            weiboStyleDivider.setState(dividerLevel);
        }
    }
}
