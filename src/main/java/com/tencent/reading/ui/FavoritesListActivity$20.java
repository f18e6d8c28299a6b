/*
 * Background task that replaces the first page with fetched items: it resets the window to 0..20,
 * merges the array into it with flag true, clears loading and posts message 512.
 */
package com.tencent.reading.ui;

import com.tencent.reading.model.pojo.Item;

class FavoritesListActivity$20 implements Runnable {

	final FavoritesListActivity this$0;
	final Item[] val$arrayItems;


	FavoritesListActivity$20(FavoritesListActivity activity, Item[] items) {
		this.this$0 = activity;
		this.val$arrayItems = items;
	}

	@Override
	public void run() {
		this.this$0.offset = 0;
		this.this$0.pageEnd = this.this$0.offset + 20;
		this.this$0.items = this.this$0.cacheManager.mergeItems(this.this$0.offset, this.this$0.pageEnd, this.val$arrayItems, true);
		this.this$0.loading = false;
		this.this$0.handler.sendEmptyMessage(512);
	}
}
