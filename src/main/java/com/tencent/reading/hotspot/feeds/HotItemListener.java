/*
 * Reports exposure and clicks of entries in a hot-spot card, each with the view, item, position,
 * childPosition and card type. Clicks add the clicked area, and one click overload adds a fromCard
 * flag.
 */
package com.tencent.reading.hotspot.feeds;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * 热点卡片中条目的曝光与点击回调
 */
public interface HotItemListener {

    void onItemExposure(View view, Item item, int position, int childPosition, String cardType);

    void onItemClick(View view, Item item, int position, int childPosition, String cardType, String clickArea);

    void onItemClick(View view, Item item, int position, int childPosition, String cardType, String clickArea, boolean fromCard);
}
