/*
 * Callback for taps on feed items, passing the tapped Item, its list and mini-card positions and a
 * style code; two variants also carry a type or a flag.
 */
package com.tencent.reading.hotspot.feeds;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

public interface ItemActionListener {
    public void onItemClick(View view, Item item, int position, int miniCardPosition, String style);
    public void onItemClickWithType(View view, Item item, int position, int miniCardPosition, String style, String type);
    public void onItemClickWithFlag(View v, Item item, int position, int miniCardPosition, String style, String type, boolean zhuanTiOpengif);
}
