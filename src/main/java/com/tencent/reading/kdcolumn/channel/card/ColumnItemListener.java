/*
 * Callbacks the column card adapters fire when a card is bound or clicked.
 */
package com.tencent.reading.kdcolumn.channel.card;

import com.tencent.reading.model.pojo.Item;

public interface ColumnItemListener {
    void onItemClick(Item item);

    void onItemShow(Item item);
}
