/*
 * Callback that takes an Item and its position; FilmTvCardAdapter invokes it on a debounced card
 * tap.
 */
package com.tencent.reading.video.immersive.flimtv.listener;

import com.tencent.reading.model.pojo.Item;

public interface OnItemClickListener {
    void onItemClick(Item item, int position);
}
