/*
 * Callbacks that the column adapters fire: exposure on each bind, click on tap.
 */
package com.tencent.reading.kdcolumn.channel.adapter;

import com.tencent.reading.model.pojo.Item;

public interface ItemActionListener {
    void onItemClick(Item item);

    void onItemExpose(Item item);
}
