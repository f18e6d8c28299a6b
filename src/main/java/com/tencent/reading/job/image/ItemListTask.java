/*
 * Runnable that preloads each Item of a channel's list in order through the loader's preloadItem,
 * passing true as the third argument. Any exception, including one from a non-Item element,
 * silently stops the loop.
 */
package com.tencent.reading.job.image;

import com.tencent.reading.model.pojo.Item;

import java.util.List;

/** 预加载频道列表中的条目 **/
class ItemListTask implements Runnable {
    final ImagePreLoader owner;
    final List itemList;
    final String channel;

    ItemListTask(ImagePreLoader loader, List lst, String c) {
        owner = loader;
        itemList = lst;
        channel = c;
    }

    public void run() {
        try {
            for (int i = 0; i < itemList.size(); i++) {
                Item item = (Item) itemList.get(i);
                owner.preloadItem(channel, item, true);
            }
        } catch (Exception e) {
        }
    }
}
