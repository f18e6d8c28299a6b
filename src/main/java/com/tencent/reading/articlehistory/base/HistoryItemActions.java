/*
 * Operations a history presenter offers: opening an item, refreshing, preparing loaded items,
 * reporting whether history is recorded and its channel id, and releasing subscriptions.
 */
package com.tencent.reading.articlehistory.base;

import android.app.Activity;
import android.content.Intent;

import com.tencent.reading.model.pojo.Item;

import java.util.List;
import java.util.Map;

public interface HistoryItemActions {
    void openItem(int position, Activity host, Intent intent, Item item, Map<String, String> extra);

    void refresh();

    boolean isRecordingHistory();

    void processItems(List<Item> items);

    void dispose();

    String getChannelId();
}
