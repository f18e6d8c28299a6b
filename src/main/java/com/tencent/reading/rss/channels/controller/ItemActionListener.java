/*
 * Listener contract for key presses, item actions, plain actions, per-channel status checks and
 * tag changes.
 */
package com.tencent.reading.rss.channels.controller;

import com.tencent.reading.model.pojo.Item;

public interface ItemActionListener {

    boolean onKeyAction(int keyCode);

    boolean onItemAction(Item item, int action);

    void onAction();

    boolean onStatusCheck(String channelId);

    void onTagChanged(String tag);
}
