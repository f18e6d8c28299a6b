/*
 * Background loader for cached favorites. It reads the stored index entries, shows up to the first
 * 20 cached items with message 512, and for a guest user fetches the items the cache lacks. A
 * logged-in user always gets message 1024 afterwards, whatever the cache holds; a guest with no
 * cached index gets message 4.
 */
package com.tencent.reading.ui;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.task.TaskManager;

class FavoritesListActivity$14 implements Runnable {

    final FavoritesListActivity this$0;


    FavoritesListActivity$14(FavoritesListActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        this.this$0.cacheEntries = this.this$0.cacheManager.loadIndexEntries();
        if (this.this$0.cacheEntries != null) {
            // The last index entry becomes the anchor that loadFromLastEntry pages after.
            this.this$0.lastEntry = (com.tencent.reading.cache.FavorEntry) this.this$0.cacheEntries.get(this.this$0.cacheEntries.size() - 1);
            this.this$0.offset = 0;
            this.this$0.pageEnd = this.this$0.offset + 20;
            this.this$0.pageResult = this.this$0.cacheManager.getPage(this.this$0.offset, this.this$0.pageEnd);
            this.this$0.items = this.this$0.pageResult.getItems();
            if (this.this$0.items != null && this.this$0.items.size() > 0) {
                this.this$0.handler.sendEmptyMessage(512);
            }

            if (!this.this$0.userInfo.isAvailable() && this.this$0.pageResult.getMissingIds() != null && this.this$0.pageResult.getMissingIds().length() > 0) {
                this.this$0.loading = true;
                // isLoadMore sends the item response to handleLoadMoreItems, which replaces the
                // first page rather than appending.
                this.this$0.isLoadMore = true;
                HttpCommand command = ApiRequestFactory.getInstance().getFavorListItems(this.this$0.pageResult.getMissingIds());
                TaskManager.sendRequest(command, this.this$0);
            }
        } else if (!this.this$0.userInfo.isAvailable()) {
            this.this$0.handler.sendEmptyMessage(4);
        }

        if (this.this$0.userInfo.isAvailable()) {
            this.this$0.handler.sendEmptyMessage(1024);
        }

    }
}
