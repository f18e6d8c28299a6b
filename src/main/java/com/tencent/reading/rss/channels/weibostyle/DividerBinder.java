/*
 * Contract for styling a list divider view from the item shown at a given position.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;

public interface DividerBinder {

    void bindDivider(ViewGroup parent, View divider, Item item, int position);
}
