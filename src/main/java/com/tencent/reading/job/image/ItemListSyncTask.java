/*
 * Runnable that hands a whole item list to the loader's preloadItemList and silently drops any
 * exception it raises.
 */
package com.tencent.reading.job.image;

import java.util.List;

class ItemListSyncTask implements Runnable {
    final ImagePreLoader owner;
    final List itemList;

    ItemListSyncTask(ImagePreLoader loader, List lst) {
        owner = loader;
        itemList = lst;
    }

    public void run() {
        try {
            owner.preloadItemList(itemList);
        } catch (Exception e) {
        }
    }
}
