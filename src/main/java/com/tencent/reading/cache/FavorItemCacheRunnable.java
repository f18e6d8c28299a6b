/*
 * Adds an array of items to the owning FavorItemCache, keyed by item id. A null or empty array
 * does nothing.
 */
package com.tencent.reading.cache;

import com.tencent.reading.model.pojo.Item;

class FavorItemCacheRunnable implements Runnable {

    final FavorItemCache this$0;

    final Item arrayItems[];

    final boolean isLoadMoreItems;

    FavorItemCacheRunnable(FavorItemCache favoritemcache, Item items[], boolean loadMore) {
        super();
        this$0 = favoritemcache;
        arrayItems = items;
        isLoadMoreItems = loadMore;
    }

    public void run() {
        if(arrayItems == null || arrayItems.length <= 0)
            return;
        // Load-more items overwrite any entry with the same id. Other loads keep existing entries
        // and add only ids that are not cached yet.
        if(isLoadMoreItems) {
            for(int j = 0; j < arrayItems.length; j++)
                this$0.put(arrayItems[j].getId(), arrayItems[j]);

        } else {
            for(int i = 0; i < arrayItems.length; i++)
                if(!this$0.contains(arrayItems[i].getId()))
                    this$0.put(arrayItems[i].getId(), arrayItems[i]);

        }
    }
}
